package com.ixvabex.lib.widget.utils;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewTreeObserver;

public final class ViewTreeObserverHelper {

    /**
     * Runs the action once the view has its size: at once if it is already laid out with no layout
     * pending, otherwise after its next layout pass.
     */
    public static void runAfterLayout(final View view, final Runnable action) {
        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested()) {
            action.run();
        } else {
            runOnGlobalLayout(view, action);
        }
    }

    /**
     * Runs the action once, on the next global layout of the view's tree.
     */
    public static void runOnGlobalLayout(final View view, final Runnable action) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The observer the listener was added to may have been merged into the window's
                // one on attach, so it is removed through the view's current observer.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                action.run();
            }
        });
    }
}
