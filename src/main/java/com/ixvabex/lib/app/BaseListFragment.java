/*
 * Base list fragment that wraps the list content in a FrameLayout so an error view can be stacked
 * over it. It fans out list scroll events to any number of registered listeners, and turns resume,
 * pause and visibility hint changes into PagerPage page callbacks. Navigation helpers forward
 * push, pop and modal requests to the hosting BaseActivity. Views are built in onCreateView and
 * onViewCreated and dropped in onDestroyView, so the error view methods need a live view, and
 * scroll listeners are cleared along with it.
 */
package com.ixvabex.lib.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.ixvabex.lib.app.rx.RxListFragment;
import com.ixvabex.lib.widget.pager.PagerPage;

import java.util.ArrayList;

public abstract class BaseListFragment extends RxListFragment {

    /**
     * The view built by the parent list fragment, kept to toggle its visibility and to find where
     * the error view is inserted.
     */
    private View mContentView;
    private View mErrorView;
    /**
     * Root handed to the fragment manager; it holds the content view and, while one is shown, the
     * error view above it.
     */
    private FrameLayout mRootLayout;
    /**
     * Kept in registration order; addOnScrollListener rejects entries equal to one already
     * present.
     */
    private ArrayList<AbsListView.OnScrollListener> mOnScrollListeners = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = super.onCreateView(inflater, container, savedInstanceState);
        mRootLayout = new FrameLayout(getActivity());
        mRootLayout.addView(mContentView);
        return mRootLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A ListView holds a single scroll listener, so one dispatcher is installed that loops
        // over mOnScrollListeners; listeners added before or after this point both receive events.
        getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                for (AbsListView.OnScrollListener listener : mOnScrollListeners) {
                    listener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                for (AbsListView.OnScrollListener listener : mOnScrollListeners) {
                    listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // release the adapter together with the views
        this.setListAdapter(null);
        // Dropping view references lets the old hierarchy be collected while the fragment instance
        // itself lives on.
        mRootLayout = null;
        mContentView = null;
        mErrorView = null;
        // Listeners are cleared with the view, so they must be added again after the view is
        // recreated.
        mOnScrollListeners.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the page the pager marks as visible gets onResumePage; other pages resume without
        // the page callback.
        if (getUserVisibleHint()) {
            if (this instanceof PagerPage) {
                ((PagerPage)this).onResumePage();
            }
        }
    }

    @Override
    public void onPause() {
        if (this instanceof PagerPage) {
            if (getUserVisibleHint()) {
                ((PagerPage)this).onPausePage();
            }
        }
        super.onPause();
    }

    /**
     * While resumed, a change of the hint drives page callbacks: false to true resumes the page,
     * true to false pauses it, and a repeated value does nothing. Before resume only the hint is
     * stored, and onResume reports it later.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isResumed()) {
            if (isVisibleToUser && !getUserVisibleHint()) {
                if (this instanceof PagerPage) {
                    ((PagerPage) this).onResumePage();
                }
            } else if (!isVisibleToUser && getUserVisibleHint()) {
                if (this instanceof PagerPage) {
                    ((PagerPage) this).onPausePage();
                }
            }
        }
        // The superclass call comes last because the checks above need getUserVisibleHint to still
        // return the old value.
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Throws IllegalStateException when detached or hosted by another activity type, whereas the
     * navigation helpers below quietly do nothing in that case.
     */
    protected BaseActivity getBaseActivity() {
        final FragmentActivity activity = getActivity();
        if (!(activity instanceof BaseActivity)) {
            throw new IllegalStateException();
        }
        return (BaseActivity)activity;
    }

    /**
     * push contents to activity
     * @param contentsFragment contents fragment
     * @param completeCallback complete callback
     */
    protected void pushContents(Fragment contentsFragment, final Runnable completeCallback) {
        pushContents(BaseActivity.PushAnimationType.Horizontal, contentsFragment, completeCallback);
    }

    /**
     * push contents to activity
     * @param animType push animation type
     * @param contentsFragment contents fragment
     * @param completeCallback complete callback
     */
    protected void pushContents(BaseActivity.PushAnimationType animType,
                                Fragment contentsFragment, final Runnable completeCallback) {
        // Uses the three-argument BaseActivity overload; ignored when the host is not a
        // BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity)getActivity()).pushContents(animType, contentsFragment, completeCallback);
        }
    }

    /**
     * pop contents from pushed contents.
     * @param completeCallback complete callback
     */
    protected void popContents(final Runnable completeCallback) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity)getActivity()).popContents(completeCallback);
        }
    }

    /**
     * get back stack fragment.
     * @param backStackPosition location of back stack.
     * @return Class of Fragment pushed in location of back stack.
     */
    public Class<? extends Fragment> getBackStackFragmentAt(int backStackPosition) {
        if (!(getActivity() instanceof  BaseActivity)) {
            throw new IllegalStateException();
        }
        return ((BaseActivity)getActivity()).getBackStackFragmentAt(backStackPosition);
    }

    /**
     * show modal contents to activity
     * @param contentsFragment contents fragment
     * @param completeCallback complete callback
     */
    protected void modalContents(Fragment contentsFragment, Runnable completeCallback) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity)getActivity()).modalContents(contentsFragment, completeCallback);
        }
    }

    /**
     * show modal contents to activity
     * @param containerClass container Activity Class
     * @param contentsFragment contents fragment
     * @param completeCallback complete callback
     */
    public void modalContents(Class<? extends BaseModalActivity> containerClass,
                              Fragment contentsFragment, Runnable completeCallback) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity)getActivity()).modalContents(containerClass, contentsFragment, completeCallback);
        }
    }

    /**
     * dismiss modal contents
     */
    protected void modalDismiss() {
        // The modal's finish first asks its contents fragment through onDismiss, so this call may
        // leave the modal open.
        final FragmentActivity activity = getActivity();
        if (activity instanceof BaseModalActivity) {
            activity.finish();
        }
    }

    /**
     * show error view
     * @param errorView error view
     */
    protected void showErrorView(View errorView) {
        // Any previous error view is removed first so at most one is attached.
        if (mErrorView != null) {
            mRootLayout.removeView(mErrorView);
        }
        // INVISIBLE rather than GONE keeps the list's layout space while the error view covers it.
        setContentVisibility(View.INVISIBLE, true);
        mErrorView = errorView;
        // Inserted right after the content view so it draws above the list; with the content at
        // index 0 the error view goes to index 1.
        mRootLayout.addView(mErrorView, mRootLayout.indexOfChild(mContentView) + 1);
    }

    /**
     * hide error view
     */
    protected void hideErrorView() {
        // With no error view shown this does nothing, and content visibility is left as it is.
        if (mErrorView != null) {
            mRootLayout.removeView(mErrorView);
            mErrorView = null;
            setContentVisibility(View.VISIBLE, true);
        }
    }

    /**
     * change content view visibility
     * @param visibility visibility
     * @param fromErrorHandling from error handling
     */
    protected void setContentVisibility(int visibility, boolean fromErrorHandling) {
        // This base version applies only the visibility; overrides receive fromErrorHandling to
        // tell error-driven changes apart from other callers.
        mContentView.setVisibility(visibility);
    }

    /**
     * get error view
     * @return error view
     */
    protected View getErrorView() {
        return mErrorView;
    }

    protected void addOnScrollListener(AbsListView.OnScrollListener listener) {
        // Adding the same listener twice keeps one entry, so it is not called twice per event.
        if (!mOnScrollListeners.contains(listener)) {
            mOnScrollListeners.add(listener);
        }
    }

    protected void removeOnScrollListener(AbsListView.OnScrollListener listener) {
        // Removing a listener that was never added changes nothing.
        mOnScrollListeners.remove(listener);
    }
}
