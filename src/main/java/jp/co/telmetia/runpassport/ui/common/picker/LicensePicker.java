/*
 * A form picker for choosing several licenses, and the full-screen list it opens. LicensePicker
 * opens LicensePickerFragment inside PickerActivity, passing an int token and the current
 * selection. The fragment loads the license list from the API and lets the user toggle rows. On
 * the registration button it pushes the chosen list, carrying that token, into the static subject
 * that getStaticResultSubject hands back to the picker. The fragment's selection survives
 * recreation through Icepick.
 */
package jp.co.telmetia.runpassport.ui.common.picker;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvabex.lib.app.BaseActivity;
import com.ixvabex.lib.widget.picker.BasePicker;
import com.mirario.api.app.BaseApiRecyclerFragment;
import com.jakewharton.rxbinding.view.RxView;

import icepick.Icepick;
import icepick.State;

import java.util.ArrayList;
import java.util.List;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.RunPassportApi;
import jp.co.telmetia.runpassport.api.model.License;
import jp.co.telmetia.runpassport.databinding.FragmentLicensePickerBinding;
import jp.co.telmetia.runpassport.databinding.ListItemLicensePickerBinding;
import jp.co.telmetia.runpassport.ui.common.ApiRecyclerFragment;

import retrofit2.Response;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class LicensePicker extends BasePicker<ArrayList<License>> {

	/**
	 * Static and a BehaviorSubject, so every LicensePicker shares it, and a result emitted while
	 * no picker is listening is held and replayed to the next subscriber. Only the latest result
	 * is kept.
	 */
	private static final BehaviorSubject<Result<ArrayList<License>>> sResultSubject = BehaviorSubject.create();

	public LicensePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected BehaviorSubject<Result<ArrayList<License>>> getStaticResultSubject() {
		return sResultSubject;
	}

	@Override
	protected void showPickerScreen(int token) {
		// getContext() must be a BaseActivity here, because any other Context fails the cast.
		// getSelected() becomes the fragment's starting selection.
		LicensePickerFragment.show((BaseActivity) getContext(), token, getSelected());
	}

	@Override
	protected String itemToString(ArrayList<License> item) {
		// Joins each License's toString with commas, so [A, B] gives "A, B". An empty list gives
		// null rather than an empty string.
		return !item.isEmpty() ? TextUtils.join(", ", item) : null;
	}

	@BaseActivity.ActionBarTitle(R.string.license)
	public static class LicensePickerFragment extends ApiRecyclerFragment<List<License>, License, ListItemLicensePickerBinding> {

		/**
		 * Argument keys written by show and read back in onViewCreated and the click handler.
		 */
		private static final String ARG_TOKEN = "token";
		private static final String ARG_SELECTED = "selected";

		// バックグラウンドでもstateを維持したいので、アノテーションをつけておく
		@State
		ArrayList<License> mSelectedItems;

		/**
		 * The list last delivered by bindResponse, in server order. It stays null until the API
		 * call returns, which the click handler checks for.
		 */
		private List<License> mLicenses;

		public static void show(BaseActivity activity, int token, ArrayList<License> selected) {
			LicensePickerFragment picker = new LicensePickerFragment();

			Bundle args = new Bundle();
			args.putInt(ARG_TOKEN, token);
			args.putSerializable(ARG_SELECTED, selected);
			picker.setArguments(args);

			// Shows the fragment modally inside PickerActivity, which gives it a white window
			// background.
			activity.modalContents(PickerActivity.class, picker, null);
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			// Restores mSelectedItems after recreation. Because this runs before onViewCreated, a
			// restored selection wins over the one passed in the arguments.
			Icepick.restoreInstanceState(this, savedInstanceState);
		}

		@Override
		public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);

			Icepick.saveInstanceState(this, outState);
		}

		@Override
		public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			FragmentLicensePickerBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_license_picker, container, false);
			// The base fragment's own list view is placed into listContainer, so the inflated
			// layout holds both that list and btnRegistration.
			binding.listContainer.addView(super.onCreateContentView(inflater, container, savedInstanceState));

			// The result keeps the server's list order, not the tap order. For example, with the
			// list A, B, C, tapping C then A gives [A, C]. Before the list has loaded, the selection
			// is kept as it is. Blocking only walks an in-memory list.
			RxView.clicks(binding.btnRegistration).subscribe(ignored -> {
				ArrayList<License> sortedSelectedItems = new ArrayList<>();
				Observable.from(mLicenses != null ? mLicenses : mSelectedItems)
						.filter(license -> mSelectedItems.contains(license))
						.collect(() -> sortedSelectedItems, ArrayList::add)
						.toBlocking().subscribe();

				// The token given to show travels with the result so the receiving side can tell
				// which request it answers.
				sResultSubject.onNext(new Result<>(getArguments().getInt(ARG_TOKEN), sortedSelectedItems));
				// Dismissed only after emitting, so the result is already in the subject when the
				// screen closes.
				modalDismiss();
			});

			return binding.getRoot();
		}

		@Override
		public void onViewCreated(View view, Bundle savedInstanceState) {
			super.onViewCreated(view, savedInstanceState);

			getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));

			// Pull-to-refresh is turned off for this list.
			getSwipeRefreshLayout().setEnabled(false);

			int padding = getResources().getDimensionPixelSize(R.dimen.license_list_side_margin);
			// Side padding insets the rows, and SCROLLBARS_OUTSIDE_OVERLAY draws the scrollbar
			// inside that padding at the view's edge.
			getRecyclerView().setPadding(padding, 0, padding, 0);
			getRecyclerView().setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

			// Runs only when Icepick restored nothing. It falls back to the selection passed to
			// show, then to an empty list, so later contains, add and remove calls never see null.
			if (mSelectedItems == null) {
				mSelectedItems = (ArrayList<License>) getArguments().getSerializable(ARG_SELECTED);
				if (mSelectedItems == null) {
					mSelectedItems = new ArrayList<>();
				}
			}
		}

		@Override
		protected Observable<Response<List<License>>> callApi(final License lastItem, final int count) {
			// lastItem and count are ignored, so every call fetches the whole license list.
			return RunPassportApi.sharedService().getLicenses();
		}

		@Override
		protected boolean bindResponse(BaseApiRecyclerFragment<List<License>, License, ListItemLicensePickerBinding>.ApiListAdapter adapter, List<License> licenses) {
			// Kept so the click handler can order the result by server order.
			mLicenses = licenses;
			adapter.addAll(licenses);

			return false;
		}

		@Override
		protected ListItemLicensePickerBinding onCreateListItemBinding(ViewGroup parent) {
			return DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.list_item_license_picker, parent, false);
		}

		@Override
		protected void onBindListItem(ListItemLicensePickerBinding binding, int position, final License item) {
			binding.setLicense(item);
			// The check state is recomputed from mSelectedItems on every bind, so recycled rows
			// show the right state. contains matches through License.equals.
			binding.checkedLabel.setChecked(mSelectedItems.contains(item));
		}

		@Override
		protected void onItemClicked(ListItemLicensePickerBinding binding, License item) {
			super.onItemClicked(binding, item);

			// Toggles membership and sets the checkbox directly without rebinding the row. With
			// [A] selected, tapping B gives [A, B], and tapping A again gives [B].
			if (!mSelectedItems.contains(item)) {
				mSelectedItems.add(item);
				binding.checkedLabel.setChecked(true);
			} else {
				mSelectedItems.remove(item);
				binding.checkedLabel.setChecked(false);
			}
		}
	}
}
