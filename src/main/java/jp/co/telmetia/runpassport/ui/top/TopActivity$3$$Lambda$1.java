/*
 * Wraps the first unfold step of TopActivity$3 as a Runnable holding the listener and profile
 * binding; onAnimationEnd hands it to ViewTreeObserverHelper.runAfterLayout, and run calls
 * _lambda$onAnimationEnd$2, which animates profileFrame2 open.
 */
package jp.co.telmetia.runpassport.ui.top;

import jp.co.telmetia.runpassport.databinding.ViewTopProfileBinding;

final class TopActivity$3$$Lambda$1 implements Runnable {
    private final TopActivity$3 listener;
    private final ViewTopProfileBinding binding;

    private TopActivity$3$$Lambda$1(TopActivity$3 listener, ViewTopProfileBinding binding) {
        this.listener = listener;
        this.binding = binding;
    }

    public static Runnable lambdaFactory$(TopActivity$3 listener, ViewTopProfileBinding binding) {
        return new TopActivity$3$$Lambda$1(listener, binding);
    }

    @Override
    public void run() {
        TopActivity$3._lambda$onAnimationEnd$2(this.listener, this.binding);
    }
}
