/*
 * Adapts TopActivity._lambda$onCreate$0 to RxJava's Action1 and holds one TopActivity, so each
 * emitted item is forwarded together with that activity.
 */
package jp.co.telmetia.runpassport.ui.top;

import rx.functions.Action1;

final class TopActivity$$Lambda$1 implements Action1 {
    private final TopActivity arg$1;

    private TopActivity$$Lambda$1(TopActivity topActivity) {
        this.arg$1 = topActivity;
    }

    public static Action1 lambdaFactory$(TopActivity topActivity) {
        return new TopActivity$$Lambda$1(topActivity);
    }

    @Override
    public void call(Object obj) {
        // Only null passes the Void cast, so the emitted item carries no data.
        TopActivity._lambda$onCreate$0(this.arg$1, (Void) obj);
    }
}
