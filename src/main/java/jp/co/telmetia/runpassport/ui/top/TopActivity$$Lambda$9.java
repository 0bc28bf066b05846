/*
 * Adapts TopActivity._lambda$onCreate$9 to a SlidingMenu.OnOpenListener: each time the sliding
 * menu reports it opened, onOpen forwards the call with the activity captured at construction.
 */
package jp.co.telmetia.runpassport.ui.top;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

final class TopActivity$$Lambda$9 implements SlidingMenu.OnOpenListener {
    private final TopActivity activity;

    private TopActivity$$Lambda$9(TopActivity topActivity) {
        this.activity = topActivity;
    }

    public static SlidingMenu.OnOpenListener lambdaFactory$(TopActivity topActivity) {
        return new TopActivity$$Lambda$9(topActivity);
    }

    @Override
    public void onOpen() {
        TopActivity._lambda$onCreate$9(this.activity);
    }
}
