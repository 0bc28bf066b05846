/*
 * Action1 bound to one TopActivity that forwards each item, cast to Void, together with that
 * activity to TopActivity._lambda$setupPortalMenu$33.
 */
package jp.co.telmetia.runpassport.ui.top;

import rx.functions.Action1;

final class TopActivity$$Lambda$34 implements Action1 {
    private final TopActivity arg$1;

    /**
     * The constructor is private, so instances come only from lambdaFactory$.
     */
    private TopActivity$$Lambda$34(TopActivity topActivity) {
        this.arg$1 = topActivity;
    }

    public static Action1 lambdaFactory$(TopActivity topActivity) {
        return new TopActivity$$Lambda$34(topActivity);
    }

    @Override
    public void call(Object obj) {
        TopActivity._lambda$setupPortalMenu$33(this.arg$1, (Void) obj);
    }
}
