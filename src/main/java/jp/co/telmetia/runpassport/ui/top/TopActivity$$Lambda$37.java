/*
 * Action1 bound to one TopActivity that forwards each item, cast to Void, together with that
 * activity to TopActivity._lambda$setupPortalMenu$36.
 */
package jp.co.telmetia.runpassport.ui.top;

import rx.functions.Action1;

final class TopActivity$$Lambda$37 implements Action1 {
    private final TopActivity arg$1;

    private TopActivity$$Lambda$37(TopActivity topActivity) {
        this.arg$1 = topActivity;
    }

    public static Action1 lambdaFactory$(TopActivity topActivity) {
        return new TopActivity$$Lambda$37(topActivity);
    }

    @Override
    public void call(Object obj) {
        // A non-null item would fail the Void cast with a ClassCastException.
        TopActivity._lambda$setupPortalMenu$36(this.arg$1, (Void) obj);
    }
}
