/*
 * Stateless Action1 that casts each item to a retrofit2 Response and hands it to the static
 * TopActivity._lambda$onResume$13.
 */
package jp.co.telmetia.runpassport.ui.top;

import retrofit2.Response;

import rx.functions.Action1;

final class TopActivity$$Lambda$13 implements Action1 {
    /**
     * Nothing is captured, so one shared instance serves every caller.
     */
    private static final TopActivity$$Lambda$13 instance = new TopActivity$$Lambda$13();

    private TopActivity$$Lambda$13() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        TopActivity._lambda$onResume$13((Response) obj);
    }
}
