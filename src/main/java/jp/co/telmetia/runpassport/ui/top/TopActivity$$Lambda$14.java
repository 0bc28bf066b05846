/*
 * Stateless Action1 that forwards each Throwable it receives to TopActivity._lambda$onResume$14,
 * with no activity captured.
 */
package jp.co.telmetia.runpassport.ui.top;

import rx.functions.Action1;

final class TopActivity$$Lambda$14 implements Action1 {
    private static final TopActivity$$Lambda$14 instance = new TopActivity$$Lambda$14();

    private TopActivity$$Lambda$14() {
    }

    /**
     * Returns the same shared instance on every call, never a new object.
     */
    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        TopActivity._lambda$onResume$14((Throwable) obj);
    }
}
