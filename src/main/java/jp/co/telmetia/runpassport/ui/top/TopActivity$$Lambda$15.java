/*
 * Func1 that maps an RxAlertDialog.Button to whatever TopActivity._lambda$onResume$15 returns, and
 * holds no state, so a single instance is reused.
 */
package jp.co.telmetia.runpassport.ui.top;

import com.ixvabex.lib.dialog.RxAlertDialog;

import rx.functions.Func1;

final class TopActivity$$Lambda$15 implements Func1 {
    private static final TopActivity$$Lambda$15 instance = new TopActivity$$Lambda$15();

    private TopActivity$$Lambda$15() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        // The item must be an RxAlertDialog.Button or null, or the cast throws.
        return TopActivity._lambda$onResume$15((RxAlertDialog.Button) obj);
    }
}
