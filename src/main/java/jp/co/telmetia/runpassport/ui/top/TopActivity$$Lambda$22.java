/*
 * Adapts TopActivity._lambda$setupSideMenu$21 to Action1 by capturing a TopActivity and passing it
 * along with each item cast to Void.
 */
package jp.co.telmetia.runpassport.ui.top;

import rx.functions.Action1;

final class TopActivity$$Lambda$22 implements Action1 {
    private final TopActivity arg$1;

    private TopActivity$$Lambda$22(TopActivity topActivity) {
        this.arg$1 = topActivity;
    }

    /**
     * Each call creates a new adapter tied to the given activity.
     */
    public static Action1 lambdaFactory$(TopActivity topActivity) {
        return new TopActivity$$Lambda$22(topActivity);
    }

    @Override
    public void call(Object obj) {
        TopActivity._lambda$setupSideMenu$21(this.arg$1, (Void) obj);
    }
}
