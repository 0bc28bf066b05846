/*
 * Fragment base that stacks subclass content under a progress container, starting with progress
 * shown and content invisible, and swaps between the two with or without animation. onCreateView
 * is final, so subclasses supply content through onCreateContentView. An error view can be added
 * to the root, cast to FrameLayout, in place of both layers. In a
 * BaseQuickRetrunToolbarModalActivity it gets a bottom margin of the app bar's height. View
 * references are dropped in onDestroyView.
 */
package com.ixvabex.lib.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixvabex.lib.R;
import com.ixvabex.lib.animation.ViewAnimationHelper;

public abstract class BaseProgressFragment extends BaseFragment {

    private View mContentContainer;
    private View mProgressContainer;
    private View mErrorView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager attaches the returned view.
        ViewGroup v = (ViewGroup)inflater.inflate(R.layout.fragment_base_progress, container, false);

        mContentContainer = onCreateContentView(inflater, container, savedInstanceState);
        mProgressContainer = v.findViewById(R.id.progressContainer);
        // Content starts hidden, so isContentShown stays false until setContentShown(true, ...) is
        // called.
        mContentContainer.setVisibility(View.INVISIBLE);

        // Index 0 puts the content below the progress container in drawing order.
        v.addView(mContentContainer, 0);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mContentContainer = null;
        mProgressContainer = null;
        mErrorView = null;
    }

    public abstract View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                                             Bundle savedInstanceState);

    /**
     * set content shown
     * @param shown show contents instead of progress
     * @param animate use animation
     */
    public void setContentShown(boolean shown, boolean animate) {
        // Does nothing before the view exists, after it is destroyed, or when the requested state
        // is already in place.
        if (mContentContainer == null || isContentShown() == shown) {
            return;
        }
        if (animate) {
            ViewAnimationHelper.setVisibility(mProgressContainer, shown ? View.INVISIBLE : View.VISIBLE);
            ViewAnimationHelper.setVisibility(mContentContainer, shown ? View.VISIBLE : View.INVISIBLE);
        } else {
            mProgressContainer.setVisibility(shown ? View.INVISIBLE : View.VISIBLE);
            mContentContainer.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * is content shown
     * @return shown or not
     */
    public boolean isContentShown() {
        // True only for progress INVISIBLE plus content VISIBLE; any other mix, such as both
        // hidden after showErrorView, counts as not shown.
        return mProgressContainer != null && mProgressContainer.getVisibility() == View.INVISIBLE
                && mContentContainer != null && mContentContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * show progress indeterminate on block view
     */
    protected void showProgressOverlay() {
        // Shows progress over the content without hiding it, so isContentShown turns false while
        // the content stays visible.
        ViewAnimationHelper.setVisibility(mProgressContainer, View.VISIBLE);
    }

    /**
     * get progress View
     * @return progress View
     */
    protected View getProgressView() {
        return mProgressContainer;
    }

    /**
     * get contents View
     * @return Contents View
     */
    protected View getContentView() {
        return mContentContainer;
    }

    /**
     * show error view
     * @param errorView error view
     */
    protected void showErrorView(View errorView) {
        // Content is hidden first, and progress is hidden after the error view is added, leaving
        // only the error view visible.
        setContentShown(false, false);
        if (mErrorView != null) {
            ((FrameLayout)getView()).removeView(mErrorView);
        }
        mErrorView = errorView;
        if (getActivity() instanceof BaseQuickRetrunToolbarModalActivity) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Shortens the error view by the app bar height measured now; with a 56px app bar the
            // error view ends 56px above the bottom.
            lp.bottomMargin = ((BaseQuickRetrunToolbarModalActivity)getActivity()).getAppBarLayout().getHeight();
            errorView.setLayoutParams(lp);
        }
        ((FrameLayout)getView()).addView(errorView);
        mProgressContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * hide error view
     */
    protected void hideErrorView() {
        if (mErrorView != null) {
            FrameLayout v = (FrameLayout)getView();
            v.removeView(mErrorView);
            mErrorView = null;
        }
        // Progress comes back only when content is not shown; the content itself stays hidden
        // until setContentShown(true, ...).
        if (!isContentShown()) {
            mProgressContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * get error view
     * @return error view
     */
    protected View getErrorView() {
        return mErrorView;
    }
}
