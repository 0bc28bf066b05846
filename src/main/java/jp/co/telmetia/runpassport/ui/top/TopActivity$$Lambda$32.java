/*
 * Action1 that holds a TopActivity and a SharedPreferences, and forwards each Void item with both,
 * in that order, to TopActivity._lambda$setupPortalMenu$31.
 */
package jp.co.telmetia.runpassport.ui.top;

import android.content.SharedPreferences;

import rx.functions.Action1;

final class TopActivity$$Lambda$32 implements Action1 {
    private final TopActivity arg$1;
    private final SharedPreferences arg$2;

    private TopActivity$$Lambda$32(TopActivity topActivity, SharedPreferences sharedPreferences) {
        this.arg$1 = topActivity;
        this.arg$2 = sharedPreferences;
    }

    /**
     * Each call builds a new adapter, so separate calls may bind different preferences objects.
     */
    public static Action1 lambdaFactory$(TopActivity topActivity, SharedPreferences sharedPreferences) {
        return new TopActivity$$Lambda$32(topActivity, sharedPreferences);
    }

    @Override
    public void call(Object obj) {
        TopActivity._lambda$setupPortalMenu$31(this.arg$1, this.arg$2, (Void) obj);
    }
}
