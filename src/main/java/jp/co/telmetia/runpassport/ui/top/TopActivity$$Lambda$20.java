/*
 * Action1 bound to one TopActivity that forwards each item, cast to Void, together with that
 * activity to TopActivity._lambda$setupSideMenu$19.
 */
package jp.co.telmetia.runpassport.ui.top;

import rx.functions.Action1;

final class TopActivity$$Lambda$20 implements Action1 {
    private final TopActivity arg$1;

    /**
     * Private, so the only way to get an instance is through lambdaFactory$.
     */
    private TopActivity$$Lambda$20(TopActivity topActivity) {
        this.arg$1 = topActivity;
    }

    public static Action1 lambdaFactory$(TopActivity topActivity) {
        return new TopActivity$$Lambda$20(topActivity);
    }

    @Override
    public void call(Object obj) {
        TopActivity._lambda$setupSideMenu$19(this.arg$1, (Void) obj);
    }
}
