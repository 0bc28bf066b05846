/*
 * Action1 that captures a TopActivity and a SharedPreferences and, on each item, calls
 * TopActivity._lambda$setupPortalMenu$32 with both followed by the item cast to Void.
 */
package jp.co.telmetia.runpassport.ui.top;

import android.content.SharedPreferences;

import rx.functions.Action1;

final class TopActivity$$Lambda$33 implements Action1 {
    private final TopActivity arg$1;
    private final SharedPreferences arg$2;

    private TopActivity$$Lambda$33(TopActivity topActivity, SharedPreferences sharedPreferences) {
        this.arg$1 = topActivity;
        this.arg$2 = sharedPreferences;
    }

    public static Action1 lambdaFactory$(TopActivity topActivity, SharedPreferences sharedPreferences) {
        return new TopActivity$$Lambda$33(topActivity, sharedPreferences);
    }

    @Override
    public void call(Object obj) {
        // Only null passes the Void cast, and a non-null item would throw before the target runs.
        TopActivity._lambda$setupPortalMenu$32(this.arg$1, this.arg$2, (Void) obj);
    }
}
