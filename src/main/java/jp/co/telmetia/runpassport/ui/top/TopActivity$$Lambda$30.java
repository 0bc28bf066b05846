/*
 * Action1 that holds a TopActivity and a SharedPreferences, and forwards each Void item with both,
 * in that order, to TopActivity._lambda$setupPortalMenu$29.
 */
package jp.co.telmetia.runpassport.ui.top;

import android.content.SharedPreferences;

import rx.functions.Action1;

final class TopActivity$$Lambda$30 implements Action1 {
    private final TopActivity arg$1;
    /**
     * Fixed at creation, so every call sees the same preferences object chosen by the caller of
     * lambdaFactory$.
     */
    private final SharedPreferences arg$2;

    private TopActivity$$Lambda$30(TopActivity topActivity, SharedPreferences sharedPreferences) {
        this.arg$1 = topActivity;
        this.arg$2 = sharedPreferences;
    }

    public static Action1 lambdaFactory$(TopActivity topActivity, SharedPreferences sharedPreferences) {
        return new TopActivity$$Lambda$30(topActivity, sharedPreferences);
    }

    @Override
    public void call(Object obj) {
        TopActivity._lambda$setupPortalMenu$29(this.arg$1, this.arg$2, (Void) obj);
    }
}
