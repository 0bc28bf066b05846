package com.ixvabex.lib.widget.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 등록된 OnTouchListener 에 touch event 를 먼저 전달하고,
 * 자식 View 로의 touch event 전달을 끌 수 있는 Layout.
 */
public class TouchInterceptor extends FrameLayout {
    private View.OnTouchListener mOnTouchListener;
    private boolean mEnableDispatchTouchEventToChildren = true;

    public TouchInterceptor(Context context) {
        super(context);
    }

    public TouchInterceptor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener l) {
        // Kept here alone: given to the base view too, it would be called a second time whenever
        // no child consumes the event.
        mOnTouchListener = l;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean isConsumed = false;

        if (mOnTouchListener != null) {
            // The listener sees every event first.
            isConsumed = mOnTouchListener.onTouch(this, ev);
        }
        if (mEnableDispatchTouchEventToChildren) {
            // When dispatch is enabled, the event is consumed if the children or the listener
            // consumed it.
            isConsumed = super.dispatchTouchEvent(ev) || isConsumed;
        }

        return isConsumed;
    }

    public void enableDispatchTouchEventToChildren(boolean enable) {
        mEnableDispatchTouchEventToChildren = enable;
    }
}
