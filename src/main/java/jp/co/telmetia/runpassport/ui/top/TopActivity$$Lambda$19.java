/*
 * Action1 that keeps a TopActivity and, on every emitted item, calls
 * TopActivity._lambda$setupSideMenu$18 with it and the item cast to Void.
 */
package jp.co.telmetia.runpassport.ui.top;

import rx.functions.Action1;

final class TopActivity$$Lambda$19 implements Action1 {
    private final TopActivity arg$1;

    private TopActivity$$Lambda$19(TopActivity topActivity) {
        this.arg$1 = topActivity;
    }

    /**
     * Builds a fresh adapter for the given activity each time it is called.
     */
    public static Action1 lambdaFactory$(TopActivity topActivity) {
        return new TopActivity$$Lambda$19(topActivity);
    }

    @Override
    public void call(Object obj) {
        TopActivity._lambda$setupSideMenu$18(this.arg$1, (Void) obj);
    }
}
