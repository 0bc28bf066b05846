/*
 * Adapts TopActivity._lambda$setupPortalMenu$35 to Action1 by capturing one TopActivity and
 * passing it along with each Void item.
 */
package jp.co.telmetia.runpassport.ui.top;

import rx.functions.Action1;

final class TopActivity$$Lambda$36 implements Action1 {
    private final TopActivity arg$1;

    private TopActivity$$Lambda$36(TopActivity topActivity) {
        this.arg$1 = topActivity;
    }

    /**
     * Returns a new adapter on every call, each holding the given activity.
     */
    public static Action1 lambdaFactory$(TopActivity topActivity) {
        return new TopActivity$$Lambda$36(topActivity);
    }

    @Override
    public void call(Object obj) {
        TopActivity._lambda$setupPortalMenu$35(this.arg$1, (Void) obj);
    }
}
