package com.ixvabex.lib.widget.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView the user cannot scroll: it scrolls only from code. Touches still reach its child.
 */
public class DisableTouchScrollView extends ScrollView {
    public DisableTouchScrollView(Context context) {
        super(context);
    }

    public DisableTouchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
