/*
 * Adapts TopActivity._lambda$setupSideMenu$27 to Action1 by capturing a TopActivity and passing it
 * along with each item cast to Void.
 */
package jp.co.telmetia.runpassport.ui.top;

import rx.functions.Action1;

final class TopActivity$$Lambda$28 implements Action1 {
    private final TopActivity arg$1;

    /**
     * Private, so the only way to get an instance is through lambdaFactory$.
     */
    private TopActivity$$Lambda$28(TopActivity topActivity) {
        this.arg$1 = topActivity;
    }

    public static Action1 lambdaFactory$(TopActivity topActivity) {
        return new TopActivity$$Lambda$28(topActivity);
    }

    @Override
    public void call(Object obj) {
        TopActivity._lambda$setupSideMenu$27(this.arg$1, (Void) obj);
    }
}
