/*
 * Action1 that keeps a TopActivity and, on every emitted item, calls
 * TopActivity._lambda$setupSideMenu$26 with it and the item cast to Void.
 */
package jp.co.telmetia.runpassport.ui.top;

import rx.functions.Action1;

final class TopActivity$$Lambda$27 implements Action1 {
    private final TopActivity arg$1;

    private TopActivity$$Lambda$27(TopActivity topActivity) {
        this.arg$1 = topActivity;
    }

    public static Action1 lambdaFactory$(TopActivity topActivity) {
        return new TopActivity$$Lambda$27(topActivity);
    }

    @Override
    public void call(Object obj) {
        // A non-null item cannot be cast to Void and would throw here.
        TopActivity._lambda$setupSideMenu$26(this.arg$1, (Void) obj);
    }
}
