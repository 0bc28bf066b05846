/*
 * Wraps a TopActivity as a SlidingMenu.OnCloseListener, and each onClose callback calls
 * TopActivity._lambda$onCreate$10 with the captured activity alone.
 */
package jp.co.telmetia.runpassport.ui.top;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

final class TopActivity$$Lambda$10 implements SlidingMenu.OnCloseListener {
    private final TopActivity arg$1;

    /**
     * The constructor is private, so instances are made only through lambdaFactory$.
     */
    private TopActivity$$Lambda$10(TopActivity topActivity) {
        this.arg$1 = topActivity;
    }

    public static SlidingMenu.OnCloseListener lambdaFactory$(TopActivity topActivity) {
        return new TopActivity$$Lambda$10(topActivity);
    }

    @Override
    public void onClose() {
        TopActivity._lambda$onCreate$10(this.arg$1);
    }
}
