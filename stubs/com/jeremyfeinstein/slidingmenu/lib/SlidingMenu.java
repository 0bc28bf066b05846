// Stand-in for SlidingMenu (com.jeremyfeinstein.slidingmenu.lib.SlidingMenu): a side menu behind the activity's content, which slides aside to show it.
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds the menu on the left and the activity's content above it. Showing the menu slides the
 * content to the right by the menu's width; a tap on the uncovered part of the content while the
 * menu shows brings the content back.
 */
public class SlidingMenu extends FrameLayout {

    /**
     * {@link #attachToActivity(Activity, int)}: only the content view slides.
     */
    public static final int SLIDING_CONTENT = 1;

    /**
     * Share of the width the open menu takes.
     */
    private static final float MENU_WIDTH_RATIO = 0.8f;
    private static final long SLIDE_DURATION_MS = 250;

    private final FrameLayout mMenuFrame;
    private final FrameLayout mContentFrame;
    private boolean mMenuShowing;
    private OnOpenListener mOnOpenListener;
    private OnCloseListener mOnCloseListener;

    /**
     * Told when the menu starts to show.
     */
    public interface OnOpenListener {
        void onOpen();
    }

    /**
     * Told when the menu starts to hide.
     */
    public interface OnCloseListener {
        void onClose();
    }

    public SlidingMenu(Context context) {
        super(context);
        mMenuFrame = new FrameLayout(context);
        mMenuFrame.setVisibility(INVISIBLE);
        addView(mMenuFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mContentFrame = new FrameLayout(context);
        addView(mContentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Moves the activity's content into this menu's content frame and puts the menu in its place.
     * Call after setContentView.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup host = (ViewGroup) activity.findViewById(android.R.id.content);
        while (host.getChildCount() > 0) {
            View child = host.getChildAt(0);
            host.removeViewAt(0);
            mContentFrame.addView(child);
        }
        host.addView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View view) {
        mMenuFrame.removeAllViews();
        mMenuFrame.addView(view);
    }

    public void setOnOpenListener(OnOpenListener listener) {
        mOnOpenListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        mOnCloseListener = listener;
    }

    public boolean isMenuShowing() {
        return mMenuShowing;
    }

    public void showMenu() {
        if (mMenuShowing) {
            return;
        }
        mMenuShowing = true;
        mMenuFrame.setVisibility(VISIBLE);
        if (mOnOpenListener != null) {
            mOnOpenListener.onOpen();
        }
        slideContentTo(menuWidth());
    }

    public void showContent() {
        if (!mMenuShowing) {
            return;
        }
        mMenuShowing = false;
        if (mOnCloseListener != null) {
            mOnCloseListener.onClose();
        }
        slideContentTo(0);
    }

    /**
     * The menu frame is measured to its share of the width; FrameLayout places it at the left.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mMenuFrame.measure(
                MeasureSpec.makeMeasureSpec(menuWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    /**
     * An open menu keeps its width share when the size changes.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mMenuShowing) {
            mContentFrame.animate().cancel();
            mContentFrame.setTranslationX(menuWidth());
        }
    }

    /**
     * While the menu shows, a touch on the content brings the content back and goes no further.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return mMenuShowing && event.getX() >= mContentFrame.getTranslationX();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMenuShowing && event.getX() >= mContentFrame.getTranslationX()) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                showContent();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    private int menuWidth() {
        int width = getMeasuredWidth() > 0 ? getMeasuredWidth() : getWidth();
        return (int) (width * MENU_WIDTH_RATIO);
    }

    private void slideContentTo(float x) {
        mContentFrame.animate().cancel();
        mContentFrame.animate()
                .translationX(x)
                .setDuration(SLIDE_DURATION_MS)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (!mMenuShowing) {
                            mMenuFrame.setVisibility(INVISIBLE);
                        }
                    }
                });
    }
}
