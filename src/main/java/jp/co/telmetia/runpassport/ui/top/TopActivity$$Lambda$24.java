/*
 * Action1 that keeps a TopActivity and, on every emitted item, calls
 * TopActivity._lambda$setupSideMenu$23 with it and the item cast to Void.
 */
package jp.co.telmetia.runpassport.ui.top;

import rx.functions.Action1;

final class TopActivity$$Lambda$24 implements Action1 {
    private final TopActivity arg$1;

    /**
     * The constructor is private, so instances come only from lambdaFactory$.
     */
    private TopActivity$$Lambda$24(TopActivity topActivity) {
        this.arg$1 = topActivity;
    }

    public static Action1 lambdaFactory$(TopActivity topActivity) {
        return new TopActivity$$Lambda$24(topActivity);
    }

    @Override
    public void call(Object obj) {
        TopActivity._lambda$setupSideMenu$23(this.arg$1, (Void) obj);
    }
}
