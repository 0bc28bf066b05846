/*
 * Builds a fragment whose content is a vertical LinearLayout holding a RecyclerView, with fixed
 * views above and below the list and scrolling header and footer rows supplied by a wrapping
 * adapter. Subclasses pass their adapter to setRecyclerAdapter, which places it inside the wrapper
 * and shows the content. When that adapter has no items, a one-row adapter showing a
 * subclass-built empty view takes the list's place. A data observer on the wrapper keeps the empty
 * view and the host activity's quick-return flag in step with item counts. The wrapper exists only
 * between onViewCreated and onDestroyView, so header, footer and adapter calls belong in that
 * window.
 */
package com.ixvabex.lib.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.ixvabex.lib.widget.recycler.HeaderViewRecyclerAdapter;
import com.ixvabex.lib.widget.utils.ViewTreeObserverHelper;

public abstract class BaseRecyclerFragment extends BaseProgressFragment {
    RecyclerView mRecyclerView;
    private LinearLayout mRootLayout;
    /**
     * Outer adapter that puts header and footer views around the subclass adapter; it is the
     * list's adapter except while the empty view is shown.
     */
    private HeaderViewRecyclerAdapter mWrappingAdapter;

    /**
     * Non-null exactly while the one-row placeholder adapter built in showEmptyView is on the
     * list.
     */
    private View mEmptyView;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
        mRecyclerView = new RecyclerView(getActivity());
        // All pointers of a gesture go to the first touched row, so two rows cannot be pressed at
        // once.
        mRecyclerView.setMotionEventSplittingEnabled(false);

        mRootLayout = new LinearLayout(getActivity());
        mRootLayout.setOrientation(LinearLayout.VERTICAL);
        // Zero height with weight 1 lets the list take whatever height the fixed header and footer
        // views leave.
        mRootLayout.addView(mRecyclerView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                1
        ));

        return mRootLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The wrapper starts with no inner adapter; setRecyclerAdapter supplies it.
        mWrappingAdapter = new HeaderViewRecyclerAdapter(null);
        mWrappingAdapter.registerAdapterDataObserver(mDataObserver);

        if (getActivity() instanceof BaseQuickRetrunToolbarModalActivity) {
            final AppBarLayout appBarLayout =
                    ((BaseQuickRetrunToolbarModalActivity) getActivity()).getAppBarLayout();
            // The app bar has no height before layout, so the progress view's bottom padding is
            // set only once the bar is measured.
            ViewTreeObserverHelper.runAfterLayout(
                    appBarLayout,
                    () -> getProgressView().setPadding(0, 0, 0, appBarLayout.getHeight())
            );
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mEmptyView != null) {
            onDestroyEmptyView(getRecyclerView());
            mEmptyView = null;
        }

        // Unregistering before the fields are cleared keeps later notifications from reaching an
        // observer that reads them.
        mWrappingAdapter.unregisterAdapterDataObserver(mDataObserver);
        mWrappingAdapter = null;
        mRootLayout = null;
        mRecyclerView = null;
    }

    /**
     * Returning null means showEmptyView shows nothing and the list stays as it is.
     */
    protected View onCreateEmptyView(ViewGroup parent) {
        return null;
    }

    protected void onDestroyEmptyView(ViewGroup parent) {
    }

    protected RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    protected void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(layoutManager);
        }
    }

    /**
     * Detaches the previous inner adapter, then puts the new one in the wrapper. A list with 0
     * items gets the placeholder; with 5 items and an empty view showing, the wrapper is put back.
     * A null adapter only hides an empty view. Does nothing before the view exists.
     */
    protected void setRecyclerAdapter(RecyclerView.Adapter adapter) {
        if (mRecyclerView != null) {
            if (mWrappingAdapter.getAdapter() != null) {
                mWrappingAdapter.getAdapter().onDetachedFromRecyclerView(mRecyclerView);
            }

            mWrappingAdapter.setAdapter(adapter);
            if (adapter != null) {
                adapter.onAttachedToRecyclerView(mRecyclerView);

                // An empty view already shown keeps the list; with items, showEmptyView below puts
                // the wrapper back.
                if (mEmptyView == null) {
                    mRecyclerView.setAdapter(mWrappingAdapter);
                }

                final boolean empty = (adapter.getItemCount() == 0);
                showEmptyView(empty);

                setContentShown(true, true);

                // One-shot listener: checks quick return on the first draw, then removes itself
                mRecyclerView.getViewTreeObserver().addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
                    @Override
                    public void onDraw() {
                        checkQuickReturnEnabled();
                        // ViewTreeObserver rejects removing a draw listener during draw dispatch,
                        // so removal is posted; the view may be destroyed before it runs.
                        new Handler().post(() -> {
                            if (mRecyclerView != null)
                                mRecyclerView.getViewTreeObserver().removeOnDrawListener(this);
                        });
                    }
                });
            } else {
                if (mEmptyView != null) {
                    showEmptyView(false);
                }
            }
        }
    }

    protected RecyclerView.Adapter getRecyclerAdapter() {
        return mRecyclerView != null ? mWrappingAdapter.getAdapter() : null;
    }

    protected void addHeaderView(View headerView) {
        addHeaderView(mWrappingAdapter.getHeaderCount(), headerView);
    }

    /**
     * Headers come first, so the header index is also the adapter position to notify.
     */
    protected void addHeaderView(int index, View headerView) {
        mWrappingAdapter.addHeaderView(index, headerView);
        if (mRecyclerView.getAdapter() != null) {
            mWrappingAdapter.notifyItemInserted(index);
        }
    }

    protected void removeHeaderView(View headerView) {
        // The position is read before removal, after which the header can no longer be found.
        int position = mWrappingAdapter.indexOfHeader(headerView);
        mWrappingAdapter.removeHeaderView(headerView);
        if (position != -1 && mRecyclerView.getAdapter() != null) {
            mWrappingAdapter.notifyItemRemoved(position);
        }
    }

    protected void clearHeaderViews() {
        mWrappingAdapter.clearHeaderViews();
    }

    protected int getHeaderViewsCount() {
        return mWrappingAdapter.getHeaderCount();
    }

    protected void addFooterView(View footerView) {
        addFooterView(mWrappingAdapter.getFooterCount(), footerView);
    }

    protected void addFooterView(int index, View footerView) {
        mWrappingAdapter.addFooterView(index, footerView);
        if (mRecyclerView.getAdapter() != null) {
            // Footers follow headers and wrapped items: with 2 headers, 10 items and index 0,
            // position 12 is notified.
            mWrappingAdapter.notifyItemInserted(
                    mWrappingAdapter.getHeaderCount() + mWrappingAdapter.getWrappedItemCount() + index);
        }
    }

    protected void removeFooterView(View footerView) {
        // No change is notified here; the footer view is detached from the list directly if it is
        // one of its children.
        mWrappingAdapter.removeFooterView(footerView);
        if (mRecyclerView.indexOfChild(footerView) != -1) {
            mRecyclerView.removeView(footerView);
        }
    }

    protected void clearFooterViews() {
        mWrappingAdapter.clearFooterViews();
    }

    protected int getFooterViewsCount() {
        return mWrappingAdapter.getFooterCount();
    }

    protected void addFixedHeaderView(View headerView) {
        // Fixed views sit in the root layout outside the scrolling list; index 0 puts this one
        // above any earlier fixed header.
        mRootLayout.addView(headerView, 0);
    }

    protected void addFixedFooterView(View footerView) {
        mRootLayout.addView(footerView, mRootLayout.getChildCount());
    }

    /**
     * Quick return is enabled only when the last row is not fully visible: with 20 items and row 7
     * last fully visible, 19 > 7 enables it; with 5 items all visible, 4 > 4 disables it. The
     * count comes from the list's current adapter, which is the one-row placeholder while the
     * empty view shows.
     */
    final void checkQuickReturnEnabled() {
        final Activity activity = getActivity();
        if (activity instanceof BaseQuickRetrunToolbarModalActivity) {
            final RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
            if (lm instanceof LinearLayoutManager) {
                final int lastCompletelyPosition =
                        ((LinearLayoutManager) lm).findLastCompletelyVisibleItemPosition();
                ((BaseQuickRetrunToolbarModalActivity) activity).setEnableQuickRetrun(
                        mRecyclerView.getAdapter().getItemCount() - 1 > lastCompletelyPosition);
            }
        }
    }

    /**
     * Only full changes, inserts and removals are handled; the empty view is judged from the
     * wrapped count alone, so headers and footers never keep it away.
     */
    private RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            if (isContentShown()) {
                checkQuickReturnEnabled();
                showEmptyView(mWrappingAdapter.getWrappedItemCount() == 0);
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            if (isContentShown()) {
                checkQuickReturnEnabled();
                showEmptyView(mWrappingAdapter.getWrappedItemCount() == 0);
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            if (isContentShown()) {
                checkQuickReturnEnabled();
                showEmptyView(mWrappingAdapter.getWrappedItemCount() == 0);
            }
        }
    };

    /**
     * Creates the empty view once and swaps it in, or restores the wrapper and releases the view;
     * repeated calls with the same flag do nothing.
     */
    private void showEmptyView(boolean show) {
        if (show && mEmptyView == null) {
            mEmptyView = onCreateEmptyView(getRecyclerView());
            if (mEmptyView != null) {
                final View emptyView = mEmptyView;
                final RecyclerView recyclerView = getRecyclerView();
                // The empty view must already carry layout params, or this read fails.
                final ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
                if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                    ViewTreeObserverHelper.runAfterLayout(recyclerView, () -> {
                        Activity activity = getActivity();
                        if (activity instanceof BaseQuickRetrunToolbarModalActivity) {
                            // After layout, a match-parent empty view gets the list height minus
                            // the app bar: a 1000 px list under a 150 px bar gives 850 px.
                            lp.height = recyclerView.getHeight() -
                                    ((BaseQuickRetrunToolbarModalActivity) activity)
                                            .getAppBarLayout().getHeight();
                        } else {
                            lp.height = recyclerView.getHeight();
                        }
                        emptyView.setLayoutParams(lp);
                    });
                }

                // The placeholder has one row whose holder reuses the same empty view, so it can
                // only be bound once.
                getRecyclerView().setAdapter(new RecyclerView.Adapter() {
                    @Override
                    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        return new RecyclerView.ViewHolder(mEmptyView) {
                        };
                    }

                    @Override
                    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    }

                    @Override
                    public int getItemCount() {
                        return 1;
                    }
                });
            }
        } else if (!show && mEmptyView != null) {
            // The wrapper goes back on the list before the subclass hook releases the empty view.
            getRecyclerView().setAdapter(mWrappingAdapter);
            onDestroyEmptyView(getRecyclerView());
            mEmptyView = null;
        }
    }
}
