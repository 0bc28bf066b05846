/*
 * Action1 bound to one TopActivity that forwards each item, cast to Void, together with that
 * activity to TopActivity._lambda$setupSideMenu$25.
 */
package jp.co.telmetia.runpassport.ui.top;

import rx.functions.Action1;

final class TopActivity$$Lambda$26 implements Action1 {
    private final TopActivity arg$1;

    private TopActivity$$Lambda$26(TopActivity topActivity) {
        this.arg$1 = topActivity;
    }

    /**
     * Returns a new adapter on every call, each holding its own activity reference.
     */
    public static Action1 lambdaFactory$(TopActivity topActivity) {
        return new TopActivity$$Lambda$26(topActivity);
    }

    @Override
    public void call(Object obj) {
        TopActivity._lambda$setupSideMenu$25(this.arg$1, (Void) obj);
    }
}
