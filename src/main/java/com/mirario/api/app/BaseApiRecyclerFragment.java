/*
 * Shows an API-backed, paged list inside a pull-to-refresh container and loads the next page when
 * the user scrolls to the end. Subclasses supply the API call, response binding, item views and
 * error handling through the abstract methods. Both refreshes and next-page loads go through
 * requestApi, and mApiSubscription keeps only one request running at a time. mHasNext records
 * whether more pages exist and decides whether the footer spinner stays attached. The first
 * visible position and its pixel offset are kept in the saved state and reapplied on resume or
 * after a successful load.
 */
package com.mirario.api.app;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.ixvabex.lib.app.BaseRecyclerFragment;
import com.ixvabex.lib.dialog.RxAlertDialog;
import com.ixvabex.lib.utils.SystemInfo;
import com.ixvabex.lib.utils.rx.Optional;
import com.ixvabex.lib.widget.recycler.ArrayRecyclerAdapter;
import com.ixvabex.lib.widget.recycler.DataBindingViewHolder;
import com.mirario.api.ApiBuilder;
import com.mirario.api.R;
import com.trello.rxlifecycle.android.FragmentEvent;

import icepick.Icepick;
import icepick.State;

import java.util.ArrayList;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public abstract class BaseApiRecyclerFragment<RESPONSE, LISTITEM, LISTITEMBINDING extends ViewDataBinding>
		extends BaseRecyclerFragment {
	/**
	 * Page size passed to callApi for every request, for both refreshes and next-page loads.
	 */
	private static final int API_GET_COUNT = 20;

	private ApiListAdapter mListAdapter;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private Subscription mApiSubscription;
	private Boolean mHasNext; //해당 API로 요청 시작하기 전 null, 존재하다면 true, 아니면 false를 설정
	private View mFooterProgressView;
	/**
	 * Set to true by the error and retry scroll helpers so the scroll they start cannot trigger
	 * another load; it is cleared only when scrolling becomes idle.
	 */
	private boolean mDisableLoadOnScroll;

	/**
	 * Written by storeListPosition and consumed, then nulled, by restoreListPosition; null means
	 * there is nothing to restore.
	 */
	@State Integer mSavedFirstVisiblePosition;
	@State Integer mmSavedFirstVisibleViewTop;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Icepick.restoreInstanceState(this, savedInstanceState);
		// The adapter is created once per fragment instance, so its items outlive onDestroyView
		// and are reattached in onViewCreated without a new request.
		mListAdapter = new ApiListAdapter();
	}

	@Override public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// storeListPosition reads the RecyclerView, so it runs only while a view exists; otherwise
		// the previously saved values are written unchanged.
		if (getView() != null) {
			storeListPosition();
		}
		Icepick.saveInstanceState(this, outState);
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View listFragmentView = super.onCreateContentView(inflater, container, savedInstanceState);

		// Wraps the parent's content view so that a pull gesture starts a refresh that bypasses
		// the cache.
		mSwipeRefreshLayout = new ListFragmentSwipeRefreshLayout(container.getContext());
		mSwipeRefreshLayout.setOnRefreshListener(() -> refreshItems(true));
		mSwipeRefreshLayout.addView(listFragmentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return mSwipeRefreshLayout;
	}

	@Override public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		mFooterProgressView = createFooterProgressView();
		// The footer is attached while the paging state is unknown (null) or more pages exist;
		// once a response reported no next page, recreated views omit it.
		if (mHasNext == null || mHasNext) {
			addFooterView(mFooterProgressView);
		}
		getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					//스크롤이 없을동안만 무한스크롤 재개
					mDisableLoadOnScroll = false;
				}
			}

			@Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				RecyclerView.LayoutManager layoutManager = getRecyclerView().getLayoutManager();
				// Loads only if at least one real item exists besides headers and footers and the
				// last adapter position is visible. Example: 1 header, 20 items and 1 footer give
				// itemCount 22, so the load fires once position 21 is visible.
				if (layoutManager instanceof LinearLayoutManager
						&& mHasNext != null && mHasNext
						&& !mDisableLoadOnScroll
						&& layoutManager.getItemCount() - getHeaderViewsCount() - getFooterViewsCount() > 0
						&& ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition()
						>= layoutManager.getItemCount() - 1) {
					//mDisableLoadOnScroll 값을 써서 중복 요청을 피한다.
					requestNewItems(true);
				}
			}
		});

		// Items kept from an earlier view are shown at once without animation. Otherwise the first
		// load happens only if the fragment is visible; setUserVisibleHint covers the case where
		// it becomes visible later.
		if (mListAdapter.getItemCount() > 0) {
			setRecyclerAdapter(mListAdapter);
			setContentShown(true, false);
		} else if (getUserVisibleHint()) {
			requestNewItems(false);
			mSavedFirstVisiblePosition = null; //저장된 position을 버림
		}
	}

	@Override public void onDestroyView() {
		super.onDestroyView();
		// With the adapter detached, the null check in requestApi reattaches it and shows the
		// content after the next successful load.
		setRecyclerAdapter(null);
		mFooterProgressView = null;
		mSwipeRefreshLayout = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		restoreListPosition();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		//아직 내용이 없을 때 화면에 보여지게 되면 요청한다.
		if (!isContentShown()) {
			// Only the change from hidden to visible while resumed starts a load; this runs before
			// super, so getUserVisibleHint still returns the old value.
			if (isResumed() && isVisibleToUser && !getUserVisibleHint()) {
				requestNewItems(false);
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	public void refreshItems() {
		requestApi(true, true);
	}

	public void refreshItems(boolean ignoreCache) {
		requestApi(true, ignoreCache);
	}

	protected SwipeRefreshLayout getSwipeRefreshLayout() {
		return mSwipeRefreshLayout;
	}

	protected void requestNewItems(boolean ignoreCache) {
		requestApi(false, ignoreCache);
	}

	protected void onItemClicked(LISTITEMBINDING binding, LISTITEM data) {
		//Override this
	}

	/**
	 * lastItem is null for a refresh or an empty list, otherwise it is the current last item, so
	 * implementations can request the page after it.
	 */
	abstract protected Observable<Response<RESPONSE>> callApi(LISTITEM lastItem, int getCount);
	/**
	 * Adds the response's items to the adapter and returns whether another page exists; requestApi
	 * stores the result in mHasNext.
	 */
	abstract protected boolean bindResponse(ApiListAdapter adapter, RESPONSE response);
	abstract protected LISTITEMBINDING onCreateListItemBinding(ViewGroup parent);
	abstract protected void onBindListItem(LISTITEMBINDING binding, int position, LISTITEM data);
	/**
	 * A true result means the subclass handled the error itself, which suppresses the default
	 * full-screen error or alert.
	 */
	abstract protected boolean handleErrorResponse(Response<RESPONSE> response, boolean showAlert);
	abstract protected View createErrorView(Action1<Void> retryAction);
	abstract protected void updateErrorMessage(String message);

	private void storeListPosition() {
		RecyclerView rv = getRecyclerView();
		if (rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0) {
			RecyclerView.LayoutManager lm = rv.getLayoutManager();
			if (lm != null && lm instanceof LinearLayoutManager) {
				mSavedFirstVisiblePosition = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
				// Keeping the child's top offset lets the restore return to the same pixel
				// position, not just the same item.
				mmSavedFirstVisibleViewTop = lm.findViewByPosition(mSavedFirstVisiblePosition).getTop();
			}
		}
	}

	private void restoreListPosition() {
		RecyclerView rv = getRecyclerView();
		if (rv != null && rv.getLayoutManager() != null && mSavedFirstVisiblePosition != null) {
			RecyclerView.LayoutManager lm = rv.getLayoutManager();
			if (lm != null && lm instanceof LinearLayoutManager) {
				((LinearLayoutManager) lm).scrollToPositionWithOffset(mSavedFirstVisiblePosition, mmSavedFirstVisibleViewTop);
			} else {
				// Reached only for non-linear layout managers, which restore by position alone.
				rv.getLayoutManager().scrollToPosition(mSavedFirstVisiblePosition);
			}
		}
		//저장된 위치를 지운다.
		mSavedFirstVisiblePosition = null;
		mmSavedFirstVisibleViewTop = null;
	}

	private void requestApi(boolean refresh, boolean ignoreCache) {
		// A call made while a request is still subscribed is ignored, so repeated scroll events or
		// pulls cannot start parallel requests.
		if (mApiSubscription == null || mApiSubscription.isUnsubscribed()) {
			hideErrorView();
			if (refresh) {
				if (mSwipeRefreshLayout != null) {
					mSwipeRefreshLayout.setRefreshing(true);
				}
			} else {
				showFooterProgressView();
			}
			LISTITEM lastItem = null;
			if (!refresh && mListAdapter.getItemCount() > 0) {
				lastItem = mListAdapter.getItem(mListAdapter.getItemCount() - 1);
			}
			// bindUntilEvent unsubscribes at DESTROY_VIEW, so the callbacks below never touch a
			// destroyed view, and the unsubscribed state lets the next view issue a new request.
			mApiSubscription = callApi(lastItem, API_GET_COUNT)
					.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
					.subscribe(response -> {
						mSwipeRefreshLayout.setRefreshing(false);
						// When fresh data was required but the response came from cache, it is
						// treated as a network failure instead of showing stale data.
						if (ignoreCache && ApiBuilder.isCachedResponse(response)) {
							showNetworkError(refresh, ignoreCache);
						} else if (response.isSuccessful()) {
							if (refresh) {
								// A refresh replaces the list: old items are cleared before the
								// new page is bound, and the list returns to the top.
								mListAdapter.clear();
								getRecyclerView().scrollToPosition(0);
							}
							mHasNext = bindResponse(mListAdapter, response.body());
							//If the response does not have next page, remove progressView
							if (!mHasNext) {
								hideFooterProgressView();
							}
							// The first successful load attaches the adapter and shows the content
							// with animation.
							if (getRecyclerAdapter() == null) {
								setRecyclerAdapter(mListAdapter);
								setContentShown(true, true);
							}
							restoreListPosition();
						} else {
							// With no items, a full-screen error is shown; with items, they stay,
							// the footer is scrolled out of view and a retry alert is offered.
							if (mListAdapter.getItemCount() == 0) {
								if (!handleErrorResponse(response, false)) {
									showFullscreenError(getString(R.string.error_alert_message_other));
								}
							} else {
								scrollHideFooterProgressView();
								if (!handleErrorResponse(response, true)) {
									RxAlertDialog.showServerErrorAlert(getActivity())
											.subscribe(button -> {
												// Retry repeats the same kind of request with the
												// same cache flag; for a page load, the list first
												// scrolls back to the footer.
												if (button == RxAlertDialog.Button.Positive) {
													if (refresh) {
														refreshItems(ignoreCache);
													} else {
														scrollShowFooterProgressView();
														requestNewItems(ignoreCache);
													}
												}
											});
								}
							}
						}
					}, throwable -> {
						// Any thrown error, not only connectivity loss, is reported as a network
						// error.
						mSwipeRefreshLayout.setRefreshing(false);
						showNetworkError(refresh, ignoreCache);
					});
		}
	}

	/**
	 * A centered spinner in a full-width frame; RecyclerView.LayoutParams are needed because it is
	 * added as a list item.
	 */
	protected View createFooterProgressView() {
		ProgressBar progressBar = new ProgressBar(getActivity());
		FrameLayout frame = new FrameLayout(getActivity());
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		frame.addView(progressBar, lp);
		frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return frame;
	}

	protected void showFooterProgressView() {
		// Only changes visibility, so it does not re-add a footer that hideFooterProgressView
		// removed.
		mFooterProgressView.setVisibility(View.VISIBLE);
	}

	protected void hideFooterProgressView() {
		removeFooterView(mFooterProgressView);
	}

	protected View getFooterProgressView() {
		return mFooterProgressView;
	}

	protected void showFullscreenError(String message) {
		View errorView = getErrorView();
		if (errorView == null) {
			// The error view is created once and reused; its retry reloads, bypassing the cache,
			// only when connected, and otherwise does nothing.
			errorView = createErrorView(v -> {
				if (SystemInfo.isConnectInternet(getActivity())) {
					requestNewItems(true);
				}
			});
		}
		showErrorView(errorView);
		updateErrorMessage(message);
		// INVISIBLE hides the spinner but keeps its space in the layout.
		mFooterProgressView.setVisibility(View.INVISIBLE);
	}

	private void scrollHideFooterProgressView() {
		RecyclerView.LayoutManager layoutManager = getRecyclerView().getLayoutManager();
		if (layoutManager instanceof LinearLayoutManager
				&& ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() ==
				layoutManager.getItemCount() - 1) {
			mDisableLoadOnScroll = true;
			// The offset is how far the last child reaches into the view. Example: height 1000 and
			// footer top 900 give an offset of 100, and scrolling by -100 moves the footer just
			// out of sight.
			int offset = getRecyclerView().getHeight() - layoutManager.getChildAt(layoutManager.getChildCount() - 1).getTop();
			if (((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.VERTICAL) {
				getRecyclerView().smoothScrollBy(0, -offset);
			} else {
				getRecyclerView().smoothScrollBy(-offset, 0);
			}
		}
	}

	private void scrollShowFooterProgressView() {
		RecyclerView.LayoutManager layoutManager = getRecyclerView().getLayoutManager();
		if (layoutManager instanceof LinearLayoutManager) {
			mDisableLoadOnScroll = true;
			// Scrolls to the footer so its spinner shows during the retry; the flag stops this
			// scroll from firing a second load alongside requestNewItems.
			layoutManager.scrollToPosition(layoutManager.getItemCount() - 1);
		}
	}

	private void showNetworkError(boolean refresh, boolean ignoreCache) {
		// Uses the same empty and non-empty split as the error-response branch in requestApi.
		if (mListAdapter.getItemCount() == 0) {
			showFullscreenError(getString(R.string.error_view_message_no_internet));
		} else {
			scrollHideFooterProgressView();
			RxAlertDialog.showAlert(getActivity(), getString(R.string.error),
					getString(R.string.error_view_message_no_internet),
					getString(R.string.retry), getString(R.string.ok))
					.subscribe(button -> {
						if (button == RxAlertDialog.Button.Positive) {
							if (refresh) {
								refreshItems(ignoreCache);
							} else {
								scrollShowFooterProgressView();
								requestNewItems(ignoreCache);
							}
						}
					});
		}
	}

	/**
	 * Starts with an empty list; each view holder carries a data binding built by the subclass.
	 */
	public class ApiListAdapter extends ArrayRecyclerAdapter<LISTITEM, DataBindingViewHolder<LISTITEMBINDING>> {
		public ApiListAdapter() {
			super(new ArrayList<>());
		}

		@Override
		public DataBindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new DataBindingViewHolder<>(onCreateListItemBinding(parent));
		}

		@SuppressWarnings("unchecked")
		@Override public void onBindViewHolder(DataBindingViewHolder<LISTITEMBINDING> holder, int position) {
			// Binding happens only when the holder has a binding; a null binding leaves the row
			// unbound.
			Optional.ofNullable(holder.getBinding()).subscribe(binding -> {
				outer().onBindListItem(binding, position, getItem(position));
				binding.executePendingBindings();
				binding.getRoot().setOnClickListener(v -> {
					// The position is looked up at click time rather than captured, so clicks stay
					// correct after items shift; header views are subtracted to index the item
					// list.
					int truePosition = outer().getRecyclerView().getChildAdapterPosition(v);
					outer().onItemClicked(binding, getItem(truePosition - outer().getHeaderViewsCount()));
				});
			});
		}

		private BaseApiRecyclerFragment outer() {
			return BaseApiRecyclerFragment.this;
		}
	}

	private class ListFragmentSwipeRefreshLayout extends SwipeRefreshLayout {
		public ListFragmentSwipeRefreshLayout(Context context) {
			super(context);
		}

		@Override
		public boolean canChildScrollUp() {
			RecyclerView rv = BaseApiRecyclerFragment.this.getRecyclerView();
			// Pull-to-refresh starts only when the visible list is already at its top; when the
			// list is hidden, for example behind the error view, the gesture is always allowed.
			return rv.getVisibility() == View.VISIBLE ? ViewCompat.canScrollVertically(rv, -1) : false;
		}
	}
}
