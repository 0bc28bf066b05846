/*
 * Action1 bound to a TopActivity that forwards each RxAlertDialog.Button item, together with the
 * activity, to TopActivity._lambda$onResume$16.
 */
package jp.co.telmetia.runpassport.ui.top;

import com.ixvabex.lib.dialog.RxAlertDialog;

import rx.functions.Action1;

final class TopActivity$$Lambda$16 implements Action1 {
    private final TopActivity arg$1;

    private TopActivity$$Lambda$16(TopActivity topActivity) {
        this.arg$1 = topActivity;
    }

    /**
     * A new wrapper is made per call, so each one keeps the activity reference it was given.
     */
    public static Action1 lambdaFactory$(TopActivity topActivity) {
        return new TopActivity$$Lambda$16(topActivity);
    }

    @Override
    public void call(Object obj) {
        TopActivity._lambda$onResume$16(this.arg$1, (RxAlertDialog.Button) obj);
    }
}
