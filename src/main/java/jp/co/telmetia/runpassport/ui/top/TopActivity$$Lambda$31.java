/*
 * Action1 that captures a TopActivity and a SharedPreferences and, on each item, calls
 * TopActivity._lambda$setupPortalMenu$30 with both followed by the item cast to Void.
 */
package jp.co.telmetia.runpassport.ui.top;

import android.content.SharedPreferences;

import rx.functions.Action1;

final class TopActivity$$Lambda$31 implements Action1 {
    private final TopActivity arg$1;
    private final SharedPreferences arg$2;

    private TopActivity$$Lambda$31(TopActivity topActivity, SharedPreferences sharedPreferences) {
        this.arg$1 = topActivity;
        this.arg$2 = sharedPreferences;
    }

    public static Action1 lambdaFactory$(TopActivity topActivity, SharedPreferences sharedPreferences) {
        return new TopActivity$$Lambda$31(topActivity, sharedPreferences);
    }

    @Override
    public void call(Object obj) {
        // The argument order (activity, preferences, item) matches the order the factory received
        // them in.
        TopActivity._lambda$setupPortalMenu$30(this.arg$1, this.arg$2, (Void) obj);
    }
}
