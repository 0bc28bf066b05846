/*
 * Loads a list of pickers through the inherited API request flow, keeps one of them selected, and
 * passes each selection to the subclass via onSelectPicker, all under a swipe-to-refresh layout.
 * The content below is either a child fragment placed in a frame or, when the subclass returns no
 * fragment, a view that takes the frame's place. Tapping the picker header lays a balloon list
 * over the whole window, and choosing an entry there updates the header and closes the list. A
 * non-null mFilterPickerBinding is what marks that overlay as open.
 */
package jp.co.telmetia.runpassport.ui.sidemenu;

import android.databinding.DataBindingUtil;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ixvabex.lib.dialog.RxAlertDialog;
import com.ixvabex.lib.widget.utils.ViewTreeObserverHelper;
import com.jakewharton.rxbinding.view.RxView;

import java.util.List;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.model.picker.Picker;
import jp.co.telmetia.runpassport.databinding.FragmentBasePickerApiBinding;
import jp.co.telmetia.runpassport.databinding.ListItemStampFilterPickerBinding;
import jp.co.telmetia.runpassport.databinding.ViewStampbookFilterPickerBinding;
import jp.co.telmetia.runpassport.ui.common.ApiProgressFragment;
import jp.co.telmetia.runpassport.ui.common.utils.SwipeRefreshLayoutUtils;

import rx.Observable;

public abstract class BasePickerApiFragment<PICKER extends Picker> extends ApiProgressFragment<List<PICKER>> {

	private FragmentBasePickerApiBinding mBinding;

	private ViewStampbookFilterPickerBinding mFilterPickerBinding;

	/**
	 * Kept across reloads: bindApiResponse looks it up in each new list by equals, so a refresh
	 * keeps the same entry selected.
	 */
	private PICKER mSelected;

	private FilterAdapter mFilterAdapter;

	@Override
	public final View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mBinding = FragmentBasePickerApiBinding.inflate(inflater, container, false);
		return mBinding.getRoot();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		mBinding.refreshLayout.setOnRefreshListener(() -> BasePickerApiFragment.this.request(true));

		RxView.clicks(mBinding.picker).subscribe(unused -> openFilterPicker());

		// After a restore the child fragment manager already holds the fragment in the frame, so
		// nothing is added a second time.
		if (getContentFragment() == null) {
			FragmentManager fm = getChildFragmentManager();
			Fragment fragment = onCreatePickerContentFragment(fm);
			if (fragment != null) {
				fm.beginTransaction().replace(R.id.contents_fragment_frame, fragment).commit();
			} else {
				// With no fragment, the frame is removed and the subclass's view is added in its
				// place; a subclass returning null here has to override onCreatePickerContentView,
				// whose default returns null.
				mBinding.refreshLayout.removeView(mBinding.contentsFragmentFrame);
				mBinding.refreshLayout.addView(onCreatePickerContentView(mBinding.refreshLayout));
			}
		}
		// after the content is in place: the refresh layout takes its first child as the content then
		SwipeRefreshLayoutUtils.setupCustomDesign(mBinding.refreshLayout);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Both bindings are dropped with the view, so a later openFilterPicker builds a fresh
		// overlay.
		mBinding = null;
		mFilterPickerBinding = null;
	}

	@Override
	public boolean onBackPressed() {
		// While the overlay is open, back only closes it and is reported as handled.
		if (closeFilterPicker()) {
			return true;
		}
		return super.onBackPressed();
	}

	@Override
	protected void bindApiResponse(List<PICKER> pickers) {
		mFilterAdapter = new FilterAdapter(pickers);
		if (pickers.size() > 0) {
			// Example: with B selected and a new list [A, B, C], index 1 is found and mSelected
			// becomes the new list's own B object, which getView compares by reference; if B is
			// gone, A is chosen. An empty list leaves the selection and content unchanged and does
			// not call onSelectPicker.
			if (mSelected != null && pickers.contains(mSelected)) {
				mSelected = pickers.get(pickers.indexOf(mSelected));
			} else {
				mSelected = pickers.get(0);
			}
			mBinding.setSelectedPicker(mSelected);
			onSelectPicker(mSelected);
		}
	}

	@Override
	protected void onRequestCompleted() {
		super.onRequestCompleted();
		mBinding.refreshLayout.setRefreshing(false);
	}

	@Override
	protected Observable<RxAlertDialog.Button> showInternetConnectionErrorAlert() {
		// Pressing retry (Positive) keeps the refresh spinner showing; any other button hides it.
		return RxAlertDialog.showAlert(getActivity(), getString(R.string.error), getString(R.string.error_view_message_no_internet), getString(R.string.retry), getString(R.string.ok))
				.doOnNext(button -> mBinding.refreshLayout.setRefreshing(button == RxAlertDialog.Button.Positive));
	}

	protected PICKER getSelectedPicker() {
		return mSelected;
	}

	protected void setSwipeRefreshEnabled(boolean enabled) {
		mBinding.refreshLayout.setEnabled(enabled);
	}

	protected Fragment getContentFragment() {
		return getChildFragmentManager().findFragmentById(R.id.contents_fragment_frame);
	}

	protected FilterAdapter getFilterAdapter() {
		return mFilterAdapter;
	}

	abstract protected Fragment onCreatePickerContentFragment(FragmentManager fm);

	protected View onCreatePickerContentView(ViewGroup parent) {
		return null;
	}

	abstract protected void onSelectPicker(PICKER picker);

	private void openFilterPicker() {
		if (mFilterPickerBinding == null) {
			mBinding.picker.setSelected(true);

			// The overlay goes on the decor view so it covers the whole window, not just this
			// fragment.
			final ViewGroup parent = (ViewGroup) getActivity().getWindow().getDecorView();
			mFilterPickerBinding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.view_stampbook_filter_picker, parent, false);
			mFilterPickerBinding.list.setAdapter(mFilterAdapter);
			mFilterPickerBinding.list.setOnItemClickListener((p, v, position, id) -> {
				mSelected = mFilterAdapter.getItem(position);
				mBinding.setSelectedPicker(mSelected);
				mBinding.executePendingBindings();
				// Measured after executePendingBindings so the count text is the new choice's;
				// e.g. frame 300 px, count padding 8, text 40 gives the label a maximum of 252 px.
				float countTextWidth = mBinding.pikerCount.getPaint().measureText(mBinding.pikerCount.getText().toString());
				mBinding.pikerLabel.setMaxWidth(mBinding.pikerLabelFrame.getWidth() - mBinding.pikerCount.getPaddingLeft() - (int) countTextWidth);
				onSelectPicker(mSelected);
				closeFilterPicker();
			});
			Point size = new Point();
			getActivity().getWindowManager().getDefaultDisplay().getSize(size);
			// Height is the display height in pixels from getSize.
			parent.addView(mFilterPickerBinding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, size.y);
			// Runs after layout because the pivot needs the list's measured width: the balloon
			// grows from its top centre over 200 ms while the backdrop fades in over 600 ms. Only
			// then do taps on the backdrop close the overlay.
			ViewTreeObserverHelper.runAfterLayout(mFilterPickerBinding.balloon, () -> {
				mFilterPickerBinding.background.setAlpha(0f);
				mFilterPickerBinding.background.animate().alpha(1f).setDuration(600);

				mFilterPickerBinding.balloon.setPivotY(0f);
				mFilterPickerBinding.balloon.setPivotX(mFilterPickerBinding.list.getWidth() / 2);
				mFilterPickerBinding.balloon.setScaleX(0f);
				mFilterPickerBinding.balloon.setScaleY(0f);
				mFilterPickerBinding.balloon.setAlpha(0f);
				mFilterPickerBinding.balloon.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(200);
				RxView.clicks(mFilterPickerBinding.getRoot()).subscribe(unused -> closeFilterPicker());
			});
		}
	}

	private boolean closeFilterPicker() {
		if (mFilterPickerBinding != null) {
			mBinding.picker.setSelected(false);

			final ViewGroup parent = (ViewGroup) getActivity().getWindow().getDecorView();
			// The list is disabled so no second choice can be made during the close animation. The
			// binding stays non-null until the fade ends, so openFilterPicker does nothing in that
			// time and another close call just restarts the animations and returns true.
			mFilterPickerBinding.list.setEnabled(false);
			mFilterPickerBinding.balloon.animate().scaleX(0f).scaleY(0f).alpha(0f).setDuration(200);
			mFilterPickerBinding.background.animate().alpha(0f).setDuration(600).withEndAction(() -> {
				parent.removeView(mFilterPickerBinding.getRoot());
				mFilterPickerBinding = null;
			});
			return true;
		} else {
			return false;
		}
	}

	protected class FilterAdapter extends ArrayAdapter<PICKER> {

		public FilterAdapter(List<PICKER> pickers) {
			super(BasePickerApiFragment.this.getActivity(), android.R.layout.simple_list_item_1, android.R.id.text1, pickers);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ListItemStampFilterPickerBinding binding;
			if (convertView == null) {
				binding = DataBindingUtil.inflate(LayoutInflater.from(BasePickerApiFragment.this.getActivity()), R.layout.list_item_stamp_filter_picker, parent, false);
				// Keep the label from overlapping the count once the cell has been laid out
				RxView.globalLayouts(binding.count).subscribe(unused -> {
					// Example: a 400 px cell with 16 px padding on each side and a 24 px compound
					// left padding gives 344; a 50 px count leaves the label 294. The width is
					// only set when it changes, since setting it triggers another layout pass and
					// this listener again.
					int width = binding.cell.getWidth() - binding.cell.getPaddingLeft() - binding.cell.getPaddingRight() - binding.label.getCompoundPaddingLeft();
					if (binding.label.getMaxWidth() != width - binding.count.getWidth()) binding.label.setMaxWidth(width - binding.count.getWidth());
				});
			} else {
				binding = DataBindingUtil.bind(convertView);
			}
			PICKER picker = getItem(position);
			binding.setItem(picker);
			// Compared by reference; this works because bindApiResponse points mSelected at the
			// instance from this same list.
			binding.setSelected(picker == mSelected);

			return binding.getRoot();
		}
	}

}
