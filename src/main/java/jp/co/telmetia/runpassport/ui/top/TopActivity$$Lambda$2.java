/*
 * Adapts TopActivity._lambda$onCreate$1 to Action1 by capturing one TopActivity and passing it
 * along with each Void item.
 */
package jp.co.telmetia.runpassport.ui.top;

import rx.functions.Action1;

final class TopActivity$$Lambda$2 implements Action1 {
    private final TopActivity arg$1;

    private TopActivity$$Lambda$2(TopActivity topActivity) {
        this.arg$1 = topActivity;
    }

    public static Action1 lambdaFactory$(TopActivity topActivity) {
        return new TopActivity$$Lambda$2(topActivity);
    }

    @Override
    public void call(Object obj) {
        // A non-null item cannot be cast to Void and would throw here.
        TopActivity._lambda$onCreate$1(this.arg$1, (Void) obj);
    }
}
