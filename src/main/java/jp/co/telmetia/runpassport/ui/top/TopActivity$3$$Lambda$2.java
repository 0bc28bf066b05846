/*
 * Wraps the second unfold step as a Runnable set as the end action of profileFrame2's rotation, so
 * run, through _lambda$null$1, starts profileFrame3's rotation only after frame 2 has finished
 * turning.
 */
package jp.co.telmetia.runpassport.ui.top;

import jp.co.telmetia.runpassport.databinding.ViewTopProfileBinding;

final class TopActivity$3$$Lambda$2 implements Runnable {
    private final TopActivity$3 listener;
    private final ViewTopProfileBinding binding;

    private TopActivity$3$$Lambda$2(TopActivity$3 listener, ViewTopProfileBinding binding) {
        this.listener = listener;
        this.binding = binding;
    }

    public static Runnable lambdaFactory$(TopActivity$3 listener, ViewTopProfileBinding binding) {
        return new TopActivity$3$$Lambda$2(listener, binding);
    }

    @Override
    public void run() {
        TopActivity$3._lambda$null$1(this.listener, this.binding);
    }
}
