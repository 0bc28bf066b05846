/*
 * Action1 adapter bound to one TopActivity, and every call forwards the item, cast to Void, to
 * TopActivity._lambda$onCreate$12.
 */
package jp.co.telmetia.runpassport.ui.top;

import rx.functions.Action1;

final class TopActivity$$Lambda$12 implements Action1 {
    private final TopActivity arg$1;

    private TopActivity$$Lambda$12(TopActivity topActivity) {
        this.arg$1 = topActivity;
    }

    public static Action1 lambdaFactory$(TopActivity topActivity) {
        return new TopActivity$$Lambda$12(topActivity);
    }

    @Override
    public void call(Object obj) {
        // A non-null item would fail the Void cast with a ClassCastException.
        TopActivity._lambda$onCreate$12(this.arg$1, (Void) obj);
    }
}
