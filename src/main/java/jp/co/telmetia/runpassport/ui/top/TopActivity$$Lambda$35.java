/*
 * Action1 that keeps a TopActivity and, on every emitted item, calls
 * TopActivity._lambda$setupPortalMenu$34 with it and the item cast to Void.
 */
package jp.co.telmetia.runpassport.ui.top;

import rx.functions.Action1;

final class TopActivity$$Lambda$35 implements Action1 {
    private final TopActivity arg$1;

    private TopActivity$$Lambda$35(TopActivity topActivity) {
        this.arg$1 = topActivity;
    }

    public static Action1 lambdaFactory$(TopActivity topActivity) {
        return new TopActivity$$Lambda$35(topActivity);
    }

    @Override
    public void call(Object obj) {
        // Only null passes the Void cast, so the emitted item carries no data.
        TopActivity._lambda$setupPortalMenu$34(this.arg$1, (Void) obj);
    }
}
