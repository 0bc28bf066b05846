/*
 * Adapts TopActivity._lambda$setupSideMenu$24 to Action1 by capturing one TopActivity and passing
 * it along with each Void item.
 */
package jp.co.telmetia.runpassport.ui.top;

import rx.functions.Action1;

final class TopActivity$$Lambda$25 implements Action1 {
    private final TopActivity arg$1;

    private TopActivity$$Lambda$25(TopActivity topActivity) {
        this.arg$1 = topActivity;
    }

    public static Action1 lambdaFactory$(TopActivity topActivity) {
        return new TopActivity$$Lambda$25(topActivity);
    }

    @Override
    public void call(Object obj) {
        // Only null passes the Void cast, so the emitted item carries no data.
        TopActivity._lambda$setupSideMenu$24(this.arg$1, (Void) obj);
    }
}
