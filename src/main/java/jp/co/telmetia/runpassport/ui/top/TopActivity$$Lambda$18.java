/*
 * Action1 bound to one TopActivity that forwards each item, cast to Void, together with that
 * activity to TopActivity._lambda$setupSideMenu$17.
 */
package jp.co.telmetia.runpassport.ui.top;

import rx.functions.Action1;

final class TopActivity$$Lambda$18 implements Action1 {
    private final TopActivity arg$1;

    private TopActivity$$Lambda$18(TopActivity topActivity) {
        this.arg$1 = topActivity;
    }

    public static Action1 lambdaFactory$(TopActivity topActivity) {
        return new TopActivity$$Lambda$18(topActivity);
    }

    @Override
    public void call(Object obj) {
        // Only a null item survives the Void cast, and any other value throws.
        TopActivity._lambda$setupSideMenu$17(this.arg$1, (Void) obj);
    }
}
