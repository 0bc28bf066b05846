/*
 * Adapts _lambda$null$1 to an Action1 subscribed to the success alert's button stream; each button
 * value is cast to RxAlertDialog.Button and forwarded with the fragment.
 */
package jp.co.telmetia.runpassport.ui.top;

import com.ixvabex.lib.dialog.RxAlertDialog;

import rx.functions.Action1;

final class TopRunnetConnectFragment$$Lambda$3 implements Action1 {
    private final TopRunnetConnectFragment fragment;

    private TopRunnetConnectFragment$$Lambda$3(TopRunnetConnectFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 lambdaFactory$(TopRunnetConnectFragment fragment) {
        return new TopRunnetConnectFragment$$Lambda$3(fragment);
    }

    @Override
    public void call(Object obj) {
        // The target ignores which button was pressed and just calls modalDismiss.
        TopRunnetConnectFragment._lambda$null$1(this.fragment, (RxAlertDialog.Button) obj);
    }
}
