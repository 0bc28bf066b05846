/*
 * Runnable that, when run, passes its captured TopActivity to TopActivity._lambda$onCreate$11.
 */
package jp.co.telmetia.runpassport.ui.top;

final class TopActivity$$Lambda$11 implements Runnable {
    private final TopActivity arg$1;

    private TopActivity$$Lambda$11(TopActivity topActivity) {
        this.arg$1 = topActivity;
    }

    /**
     * Each call returns a new instance bound to the given activity.
     */
    public static Runnable lambdaFactory$(TopActivity topActivity) {
        return new TopActivity$$Lambda$11(topActivity);
    }

    @Override
    public void run() {
        TopActivity._lambda$onCreate$11(this.arg$1);
    }
}
