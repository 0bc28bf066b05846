/*
 * Runnable that calls showContent on the SlidingMenu it captured, without touching any TopActivity
 * method.
 */
package jp.co.telmetia.runpassport.ui.top;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

final class TopActivity$$Lambda$17 implements Runnable {
    private final SlidingMenu arg$1;

    private TopActivity$$Lambda$17(SlidingMenu slidingMenu) {
        this.arg$1 = slidingMenu;
    }

    public static Runnable lambdaFactory$(SlidingMenu slidingMenu) {
        return new TopActivity$$Lambda$17(slidingMenu);
    }

    @Override
    public void run() {
        // Uses the menu passed to lambdaFactory$ rather than one looked up when it runs.
        this.arg$1.showContent();
    }
}
