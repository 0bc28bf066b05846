/*
 * Keeps a content view's bottom padding in step with an AppBarLayout as it collapses and expands.
 * The constructor sets the padding to the theme's action bar size.
 * setAppBarOnOffsetChangedListener then adjusts that padding by the app bar's offset, and
 * resetAppBarOnOffsetChangedListener detaches the listener and drops any pending update.
 */
package com.ixvabex.lib.widget.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.view.View;

/**
 * Content 를 감싸는 Layout 에 공통으로 적용하는 로직.
 */
public class AppBarContentResizeHelper {
    /**
     * Bound to the constructing thread's Looper, so the helper must be built on a thread that has
     * one; padding updates run on that thread.
     */
    private Handler mHandler = new Handler();

    private AppBarLayout.OnOffsetChangedListener mAppBarOnOffsetChangedListener;
    private AppBarLayout mAppBarLayout;
    private View mContentView;
    private int mActionBarSize;

    public AppBarContentResizeHelper(Context context, AppBarLayout appBarLayout, View contentView) {
        mAppBarLayout = appBarLayout;
        mContentView = contentView;

        // ActionBar 크기만큼 하단 padding 설정
        TypedArray actionbarSizeTypedArray = context.getTheme()
                .obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        // Falls back to 0 when the theme has no actionBarSize, and the float is truncated to whole
        // pixels.
        mActionBarSize = (int) actionbarSizeTypedArray.getDimension(0, 0);
        actionbarSizeTypedArray.recycle();

        mContentView.setPadding(0, 0, 0, mActionBarSize);
    }

    public void setAppBarOnOffsetChangedListener() {
        if (mAppBarOnOffsetChangedListener == null) {
            mAppBarOnOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // 연속된 offset 변경은 마지막 값만 16ms 뒤에 반영
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // verticalOffset is 0 when the bar is fully expanded and negative as
                            // it collapses, so an action bar size of 168 px and an offset of -100
                            // give a padding of 68 px.
                            mContentView.setPadding(0, 0, 0, mActionBarSize + verticalOffset);
                            // Only the bottom strip, one action bar size tall, is redrawn.
                            mContentView.invalidate(0,
                                    mContentView.getHeight() - mActionBarSize,
                                    mContentView.getWidth(),
                                    mContentView.getHeight());
                        }
                    }, 16);
                }
            };
        }
        mAppBarLayout.addOnOffsetChangedListener(mAppBarOnOffsetChangedListener);
    }

    public void resetAppBarOnOffsetChangedListener() {
        if (mAppBarOnOffsetChangedListener != null) {
            mAppBarLayout.removeOnOffsetChangedListener(mAppBarOnOffsetChangedListener);
            // Cleared so that the next set call builds a new listener.
            mAppBarOnOffsetChangedListener = null;
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
