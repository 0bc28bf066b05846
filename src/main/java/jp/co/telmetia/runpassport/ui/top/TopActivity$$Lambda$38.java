/*
 * Action1 that keeps a TopActivity and, on every emitted item, calls
 * TopActivity._lambda$setupPortalMenu$37 with it and the item cast to Void.
 */
package jp.co.telmetia.runpassport.ui.top;

import rx.functions.Action1;

final class TopActivity$$Lambda$38 implements Action1 {
    private final TopActivity arg$1;

    /**
     * Private, so the only way to get an instance is through lambdaFactory$.
     */
    private TopActivity$$Lambda$38(TopActivity topActivity) {
        this.arg$1 = topActivity;
    }

    public static Action1 lambdaFactory$(TopActivity topActivity) {
        return new TopActivity$$Lambda$38(topActivity);
    }

    @Override
    public void call(Object obj) {
        TopActivity._lambda$setupPortalMenu$37(this.arg$1, (Void) obj);
    }
}
