package com.ixvabex.lib.app;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.ixvabex.lib.widget.pager.PagerPage;
import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * For PagerPage subclasses, onResumePage and onPausePage fire only while the fragment is both
 * resumed and user-visible.
 */
public abstract class BaseFragment extends RxFragment {

    @Override
    public void onResume() {
        super.onResume();
        // Pages hidden in a pager are resumed too. Only the visible page gets onResumePage.
        if (this instanceof PagerPage) {
            if (getUserVisibleHint()) {
                ((PagerPage) this).onResumePage();
            }
        }
    }

    @Override
    public void onPause() {
        // Runs before super.onPause so the page still sees itself as resumed.
        if (this instanceof PagerPage) {
            if (getUserVisibleHint()) {
                ((PagerPage) this).onPausePage();
            }
        }
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // While not resumed, onResume and onPause deliver the callbacks, so only visibility
        // changes of a resumed fragment count here. Comparing with the old hint stops repeated
        // calls when the same value is set twice.
        if (isResumed()) {
            if (this instanceof PagerPage) {
                if (isVisibleToUser && !getUserVisibleHint()) {
                    ((PagerPage) this).onResumePage();
                } else if (!isVisibleToUser && getUserVisibleHint()) {
                    ((PagerPage) this).onPausePage();
                }
            }
        }
        // super is called last so getUserVisibleHint above still returns the previous value.
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * On Back Pressed.
     * @return true: If the event has been consumed.
     */
    public boolean onBackPressed() {
        // Default false: the host handles back itself.
        return false;
    }

    /**
     * on Fragment finishing
     * called by BaseModalActivity.finish()
     * @return true or false
     * - true: the fragment consumes the event. so, the ModalActivity will not be finished.
     * - false: The fragment stays quiet. so, the ModalActivity will be finished.
     */
    public boolean onDismiss() {
        return false;
    }

    /**
     * Throws when detached (getActivity() is null) or when hosted by any other activity type.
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
    protected void pushContents(Fragment contentsFragment, Runnable completeCallback) {
        pushContents(BaseActivity.PushAnimationType.Horizontal, contentsFragment, completeCallback);
    }

    /**
     * push contents to activity
     * @param animType push animation type
     * @param contentsFragment contents fragment
     * @param completeCallback complete callback
     */
    protected void pushContents(final BaseActivity.PushAnimationType animType,
                                final Fragment contentsFragment,
                                final Runnable completeCallback) {
        pushContents(animType, true, contentsFragment, completeCallback);
    }

    /**
     * push contents to activity
     * @param animType push animation type
     * @param addBackStack add back stack
     * @param contentsFragment contents fragment
     * @param completeCallback complete callback
     */
    protected void pushContents(final BaseActivity.PushAnimationType animType,
                                final boolean addBackStack,
                                final Fragment contentsFragment,
                                final Runnable completeCallback) {
        // Does nothing when the host is not a BaseActivity, and completeCallback is then never
        // run. The same applies to the pop and modal calls below.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity)getActivity()).pushContents(animType, addBackStack, contentsFragment, completeCallback);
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
     * pop all contents from pushed contents.
     * @param completeCallback complete callback
     */
    protected void popAllContents(final Runnable completeCallback) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity)getActivity()).popAllContents(completeCallback);
        }
    }

    /**
     * get back stack fragment.
     * @param backStackPosition location of back stack.
     * @return Class of Fragment pushed in location of back stack.
     */
    public Class<? extends Fragment> getBackStackFragmentAt(int backStackPosition) {
        // Unlike push and pop, this throws instead of doing nothing.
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
    public void modalContents(Fragment contentsFragment, Runnable completeCallback) {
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
        modalDismiss(false);
    }

    /**
     * dismiss modal contents
     * @param force force dismiss
     */
    protected void modalDismiss(boolean force) {
        // Has no effect outside a BaseModalActivity. force true skips the contents fragment's
        // onDismiss check.
        if (getActivity() instanceof BaseModalActivity) {
            ((BaseModalActivity)getActivity()).dismiss(force);
        }
    }

    /**
     * hide soft keyboard
     */
    protected void hideSoftKeyboard() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity)getActivity()).hideSoftKeyboard();
        }
    }
}
