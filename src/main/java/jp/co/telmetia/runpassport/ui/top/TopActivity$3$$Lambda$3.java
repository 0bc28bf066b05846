/*
 * Final Runnable of the unfold chain: set as the end action of profileFrame3's rotation, it calls
 * _lambda$null$0 to clear the activity's mAnimating flag.
 */
package jp.co.telmetia.runpassport.ui.top;

final class TopActivity$3$$Lambda$3 implements Runnable {
    private final TopActivity$3 listener;

    private TopActivity$3$$Lambda$3(TopActivity$3 listener) {
        this.listener = listener;
    }

    public static Runnable lambdaFactory$(TopActivity$3 listener) {
        return new TopActivity$3$$Lambda$3(listener);
    }

    @Override
    public void run() {
        TopActivity$3._lambda$null$0(this.listener);
    }
}
