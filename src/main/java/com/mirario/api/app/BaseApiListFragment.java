/*
 * Loads pages of items from an Observable of HTTP responses supplied by a subclass and shows them
 * in a ListView wrapped in a pull-to-refresh layout. Reaching the bottom, becoming visible, a
 * swipe and retries all go through requestApi, which lets one request run at a time and passes the
 * last item and page index to callApi. On success, bindResponse fills the shared adapter and
 * reports whether more pages exist. That flag, the page counter and a scroll lock are shared by
 * the scroll listener and the response handler. Failures show a full-screen error when the list is
 * empty and a retry alert otherwise.
 */
package com.mirario.api.app;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.ixvabex.lib.app.BaseListFragment;
import com.ixvabex.lib.dialog.RxAlertDialog;
import com.ixvabex.lib.utils.SystemInfo;
import com.mirario.api.ApiBuilder;
import com.mirario.api.R;
import com.trello.rxlifecycle.android.FragmentEvent;

import icepick.Icepick;
import icepick.State;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public abstract class BaseApiListFragment<RESPONSE, LISTITEM> extends BaseListFragment {

    /**
     * Saved adapter position of the first visible row and that row's pixel top, kept across state
     * saves by Icepick; null means there is nothing to restore.
     */
    @State
    Integer mSavedFirstVisiblePosition;
    @State
    Integer mSavedFirstViewTop;

    /**
     * Page size passed as count to every callApi request.
     */
    private static final int API_GET_COUNT = 20;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ArrayAdapter<LISTITEM> mListAdapter;
    /**
     * While this subscription is still subscribed, requestApi returns at once, so only one request
     * runs at a time.
     */
    private Subscription mApiSubscription;
    /**
     * Index of the next page to request; it is reset to 0 by a successful refresh and goes up by
     * one after each successful bind, so after the first load and one scroll load it is 2.
     */
    private int mApiPageCount = 0;
    /**
     * Null until the first successful response; the footer is shown while it is null, but scroll
     * loading waits until a page reports true.
     */
    private Boolean mHasNext;
    private View mFooterProgressView;
    /**
     * Set while the code scrolls the list itself, so that reaching the bottom then does not start
     * another request.
     */
    private boolean mDisableLoadOnScroll;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the saved scroll fields so restoreListPosition can use them once the list is
        // rebuilt.
        Icepick.restoreInstanceState(this, savedInstanceState);
        // The adapter is created once per fragment instance and outlives the view, so loaded items
        // survive a destroy and recreate of the view.
        mListAdapter = createListAdapter();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The position can only be read while the view exists; otherwise the fields keep whatever
        // they already hold.
        if (getView() != null) {
            storeListPosition();
        }
        Icepick.saveInstanceState(this, outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View listFragmentView = super.onCreateView(inflater, container, savedInstanceState);

        // The refresh layout becomes the fragment's root view, and a swipe calls refreshItems(),
        // which ignores the cache.
        mSwipeRefreshLayout = new ListFragmentSwipeRefreshLayout(container.getContext());
        mSwipeRefreshLayout.setOnRefreshListener(() -> refreshItems());
        mSwipeRefreshLayout.addView(listFragmentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return mSwipeRefreshLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView lv = getListView();

        //마지막 item 아래에도 divider 를 표시하기 위해 사용함
        lv.setFooterDividersEnabled(false);
        // Footer dividers are disabled, so this unselectable footer, one divider high and drawn
        // with a new copy of the divider, puts a line under the last item.
        View lastDivider = new View(getActivity());
        if (lv.getDivider() != null) {
            // Older platforms set the background through setBackgroundDrawable instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                lastDivider.setBackground(lv.getDivider().getConstantState().newDrawable());
            } else {
                lastDivider.setBackgroundDrawable(lv.getDivider().getConstantState().newDrawable());
            }
        } else {
            lastDivider.setBackgroundColor(Color.TRANSPARENT);
        }
        lastDivider.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lv.getDividerHeight()));
        lv.addFooterView(lastDivider, null, false);
        //마지막 위치 끝

        mFooterProgressView = createFooterProgressView();
        // The progress footer is added while more pages may exist, so once the last page is known
        // it is not added again when the view is recreated.
        if (mHasNext == null || mHasNext) {
            lv.addFooterView(mFooterProgressView);
        }

        //다음 page를 불러오기 위해 Scroll 체크함
        addOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // An idle scroll state releases the lock set by code-driven scrolls.
                if (scrollState == SCROLL_STATE_IDLE) {
                    mDisableLoadOnScroll = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With 20 items and two footer views, totalItemCount is 22, so first visible 15
                // plus 7 visible rows gives 22 and loads the next page; header and footer views
                // are subtracted so an empty list never triggers a load.
                if (mHasNext != null
                        && mHasNext
                        && mDisableLoadOnScroll == false
                        && (totalItemCount - ((ListView) view).getHeaderViewsCount() - ((ListView) view).getFooterViewsCount()) > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    requestNewItems(true);
                }
            }
        });
        // When items survive from before, the adapter is reattached and the position restored
        // without a request; otherwise the first page loads only if the fragment is visible, and
        // setUserVisibleHint loads it later.
        if (mListAdapter.getCount() > 0) {
            setListAdapter(mListAdapter);
            restoreListPosition();
        } else if (getUserVisibleHint()) {
            requestNewItems(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Leaving the adapter detached lets setUserVisibleHint see that the first page still needs
        // loading, and the view fields are dropped with their hierarchy.
        setListAdapter(null);
        mFooterProgressView = null;
        mSwipeRefreshLayout = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Runs before super so getUserVisibleHint still returns the old value; only a resumed
        // fragment with no attached adapter turning from hidden to visible loads its first page.
        if (getListAdapter() == null && isResumed() && isVisibleToUser && getUserVisibleHint() == false) {
            requestNewItems(false);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * A refresh that must ignore the cache treats a cached response as a network error.
     */
    public void refreshItems() {
        //ignore : 무조건 api를 call 하도록
        requestApi(/*refresh*/true, /*ignore*/true);
    }

    public void refreshItems(boolean ignoreCache) {
        requestApi(/*refresh*/true, /*ignore*/ignoreCache);
    }

    /**
     * Hides the list and detaches the adapter, so the next successful response attaches it again,
     * and the next page request starts from page 0.
     */
    public void clearItems(boolean animate) {
        if (animate) {
            setListShown(false);
        } else {
            setListShownNoAnimation(false);
        }
        setListAdapter(null);
        mListAdapter.clear();
        mApiPageCount = 0;
    }

    /**
     * Called for every response that is not rejected as cached, successful or not, before any
     * binding.
     */
    protected void onRetrofitResponse(Response<RESPONSE> response) {
        //Nothing
    }

    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    /**
     * The default adapter hands each row to getListItemView.
     */
    protected ArrayAdapter<LISTITEM> createListAdapter() {
        return new ApiListAdapter();
    }

    /*
        canChildScrollUp()에서 리스트 최상단인지를 확인하기 위해 사용.
        여기서 return true 해주면 당겨도 refresh 되지 않음
     */
    private class ListFragmentSwipeRefreshLayout extends SwipeRefreshLayout {
        public ListFragmentSwipeRefreshLayout(Context context) {
            super(context);
        }

        @Override
        public boolean canChildScrollUp() {
            // When the list is hidden, this returns false, so a pull can still refresh; when it is
            // visible, a pull refreshes only at the top of the list.
            final ListView listView = getListView();
            return listView.getVisibility() == View.VISIBLE
                    ? ViewCompat.canScrollVertically(listView, -1)
                    : false;
        }
    }

    private class ApiListAdapter extends ArrayAdapter<LISTITEM> {

        public ApiListAdapter() {
            // Resource id 0 is passed because getView is overridden and no row layout is inflated
            // by the adapter.
            super(getActivity(), 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getListItemView(getItem(position), position, convertView, parent);
        }
    }

    /*
     call api
     >> 메소드를 호출하면 onRetrofitResponse() 메소드를 자동으로 호출함.
     */
    protected void requestNewItems(boolean ignoreCache) {
        requestApi(/*refresh*/false, /*ignore*/ignoreCache);
    }

    private void storeListPosition() {
        ListView lv = getListView();
        // Saves only when the list holds real items; the top of the first child can be negative
        // when it is partly scrolled off.
        if (lv != null && lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() > 0) {
            mSavedFirstVisiblePosition = getListView().getFirstVisiblePosition();
            final View firstView = getListView().getChildAt(0);
            if (firstView != null) {
                mSavedFirstViewTop = firstView.getTop();
            }
        }
    }

    private void restoreListPosition() {
        ListView lv = getListView();
        if (lv != null && mSavedFirstVisiblePosition != null && mSavedFirstViewTop != null) {
            lv.setSelectionFromTop(mSavedFirstVisiblePosition, mSavedFirstViewTop);
        }
        // The saved values are used once and cleared even if not applied, so later page loads do
        // not jump back.
        mSavedFirstVisiblePosition = null;
        mSavedFirstViewTop = null;
    }


    /*
    BaseApiListFragment에서 호출하고 싶은 메소드를 override 해서 사용함.
    각각의 원하는 value list들을 call 함.
     */
    protected abstract Observable<Response<RESPONSE>> callApi(LISTITEM lastItem, int page, int count);

    /*
    Response 결과를 parsing 해서 리스트 형태로 저장함.
     */
    protected abstract boolean bindResponse(ArrayAdapter<LISTITEM> listAdapter, RESPONSE response);

    /*
    listViewItem을 생성하는 메소드.
    원하는 view showing 해주기 위해 사용.
     */
    protected abstract View getListItemView(LISTITEM listItem, int position, View convertView, ViewGroup parent);

    /**
     * The onRetry given here reloads only when the device reports an internet connection.
     */
    protected abstract View createErrorView(Action1<Void> onRetry);

    /**
     * Called each time the full-screen error is shown, after the error view is in place.
     */
    protected abstract void updateErrorMessage(String errorMessage);

    /*
    Response 가 성공하지 못한 경우
    showAlert is false when the list is empty (the error fills the screen), true when items exist.
     */
    protected abstract boolean handleErrorResponse(Response<RESPONSE> errorResponse, boolean showAlert);


    //call api
    private void requestApi(boolean refresh, boolean ignoreCache) {
        // Drops the call while a request is still running, including retries and scroll loads.
        if (mApiSubscription != null && mApiSubscription.isUnsubscribed() == false) {
            return;
        }

        // Refresh shows the swipe spinner, and a next-page load shows the footer progress.
        hideErrorView();
        if (refresh) {
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        } else {
            showFooterProgressView();
        }

        LISTITEM lastItem = null;
        if (refresh == false && mListAdapter.getCount() > 0) {
            lastItem = mListAdapter.getItem(mListAdapter.getCount() - 1);
        }
        // The subscription ends when the view is destroyed, so callbacks do not run against
        // released views.
        mApiSubscription = callApi(lastItem, refresh ? 0 : mApiPageCount, API_GET_COUNT)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(
                        //Response
                        response -> {
                            mSwipeRefreshLayout.setRefreshing(false);
                            //ignore : true && cache : true
                            if (ignoreCache && ApiBuilder.isCachedResponse(response)) {
                                showNetworkError(refresh, ignoreCache);
                            } else {
                                //override 한 Response 값에 따라다름.
                                onRetrofitResponse(response);

                                /*response 값이 성공한 경우, 즉 http code 2xx 인 경우
                                 */
                                if (response.isSuccessful()) {

                                    //새로 refresh 하는 경우 page count 를 0부터 다시 시작
                                    if (refresh) {
                                        // The old items are cleared only after a refresh succeeds,
                                        // so they stay visible during the refresh and after a
                                        // failed one.
                                        mListAdapter.clear();
                                        mApiPageCount = 0;
                                    }
                                    mHasNext = bindResponse(mListAdapter, response.body());

                                    //다음 page 까지 불러왔으니 count 하나 더.
                                    mApiPageCount++;

                                    //다음 page 가 없다면 footer progress view 를 hide해줌.
                                    if (mHasNext == false) {
                                        // The footer is removed from the list, so it no longer
                                        // counts toward totalItemCount in the scroll check.
                                        hideFooterProgressView();
                                    }

                                    // Only the first successful load attaches the adapter; later
                                    // pages just add to it.
                                    if (getListAdapter() == null) {
                                        setListAdapter(mListAdapter);
                                    }

                                    //저장해 두었던 list 위치가 있으면 복원한다.
                                    restoreListPosition();

                                /*response 값이 성공하지 못한 경우
                                    ex) code 400 ~
                                 */
                                } else {
                                    //response code 가 실패인 경우에도 기존에 item 이 있는 경우에는 dialog 로 띄움.
                                    if (mListAdapter.getCount() == 0) {
                                        // With an empty list, the error fills the screen in place
                                        // of the list.
                                        if (handleErrorResponse(response, false) == false) {
                                            showFullscreenError(getString(R.string.error_alert_message_other));
                                        }
                                    } else {
                                        // With items shown, the footer is scrolled away and a
                                        // positive alert button repeats the same kind of request
                                        // that failed.
                                        scrollHideFooterProgressView();
                                        if (handleErrorResponse(response, true) == false) {
                                            RxAlertDialog.showServerErrorAlert(getActivity())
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
                                }
                            }
                        },
                        exception -> {
                            // Any error emitted by the Observable is shown the same way as a lost
                            // connection.
                            mSwipeRefreshLayout.setRefreshing(false);
                            showNetworkError(refresh, ignoreCache);
                        });
    }

    protected void notifyDataSetChanged() {
        mListAdapter.notifyDataSetChanged();
    }

    protected View createFooterProgressView() {
        ProgressBar progressBar = new ProgressBar(getActivity());
        // The bottom padding of one divider height keeps the spinner apart from the divider line.
        progressBar.setPadding(0, 0, 0, getListView().getDividerHeight());
        FrameLayout frame = new FrameLayout(getActivity());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        frame.addView(progressBar, lp);
        return frame;
    }

    //page이동을 위한 Progress
    protected void showFooterProgressView() {
        // This only changes visibility and does not add the footer back.
        mFooterProgressView.setVisibility(View.VISIBLE);
    }

    //page의 마지막 일때 Progress 가 화면에서 보이지 않도록 하기 위함.
    protected void hideFooterProgressView() {
        getListView().removeFooterView(mFooterProgressView);
    }

    protected View getFooterProgressView() {
        return mFooterProgressView;
    }

    protected void showFullscreenError(String errorMessage) {
        View errorView = getErrorView();
        if (errorView == null) {
            // The retry is a cache-skipping next-page request; without a connection it does
            // nothing and the error stays on screen.
            errorView = createErrorView(v -> {
                if (SystemInfo.isConnectInternet(getActivity())) {
                    requestNewItems(true);
                }
            });
        }
        showErrorView(errorView);
        updateErrorMessage(errorMessage);
        // INVISIBLE keeps the footer's space while hiding the spinner.
        mFooterProgressView.setVisibility(View.INVISIBLE);
    }

    private void scrollHideFooterProgressView() {
        ListView lv = getListView();
        // When the last row is on screen, the list scrolls up by its visible height; with a 1000px
        // list and a last child top of 900, it scrolls by -100, locking scroll loading so this
        // scroll does not start a request.
        if (lv.getLastVisiblePosition() == getListView().getCount() - 1) {
            mDisableLoadOnScroll = true;
            final int offset = lv.getHeight() - lv.getChildAt(getListView().getChildCount() - 1).getTop();
            lv.smoothScrollBy(-offset, 0);
        }
    }

    private void scrollShowFooterProgressView() {
        // The lock is set before jumping to the last row, so the jump does not fire a second
        // request next to requestNewItems.
        mDisableLoadOnScroll = true;
        getListView().setSelection(getListView().getCount() - 1);
    }

    private void showNetworkError(boolean refresh, boolean ignoreCache) {
        //mListAdapter.getCount() : listview 내의 item 들의 개수
        if (mListAdapter.getCount() == 0) {
            // With an empty list, the offline message fills the screen; otherwise an alert offers
            // retry, which repeats a refresh or next-page request.
            showFullscreenError(getString(R.string.error_view_message_no_internet));
        } else {
            scrollHideFooterProgressView();
            RxAlertDialog.showAlert(getActivity()
                    , getString(R.string.error)
                    , getString(R.string.error_view_message_no_internet)
                    , getString(R.string.retry)
                    , getString(R.string.ok)
            ).subscribe(button -> {
                //retry button을 clicked 한 경우에는 한번 더 api call 을 하도록.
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
