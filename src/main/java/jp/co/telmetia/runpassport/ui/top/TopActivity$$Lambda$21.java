/*
 * Action1 that keeps a TopActivity and, on every emitted item, calls
 * TopActivity._lambda$setupSideMenu$20 with it and the item cast to Void.
 */
package jp.co.telmetia.runpassport.ui.top;

import rx.functions.Action1;

final class TopActivity$$Lambda$21 implements Action1 {
    private final TopActivity arg$1;

    private TopActivity$$Lambda$21(TopActivity topActivity) {
        this.arg$1 = topActivity;
    }

    public static Action1 lambdaFactory$(TopActivity topActivity) {
        return new TopActivity$$Lambda$21(topActivity);
    }

    @Override
    public void call(Object obj) {
        // Only null passes the Void cast, so the item carries no data.
        TopActivity._lambda$setupSideMenu$20(this.arg$1, (Void) obj);
    }
}
