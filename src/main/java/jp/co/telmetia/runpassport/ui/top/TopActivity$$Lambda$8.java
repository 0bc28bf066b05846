/*
 * Adapts a TopActivity method to an RxJava Action1 bound to one activity and one side-menu
 * binding, so it can be passed to subscribe for UnreadInformationCount values.
 */
package jp.co.telmetia.runpassport.ui.top;

import jp.co.telmetia.runpassport.api.model.obserbable.UnreadInformationCount;
import jp.co.telmetia.runpassport.databinding.ViewTopSidemenuBinding;

import rx.functions.Action1;

final class TopActivity$$Lambda$8 implements Action1 {
    private final TopActivity activity;
    private final ViewTopSidemenuBinding binding;

    private TopActivity$$Lambda$8(TopActivity topActivity, ViewTopSidemenuBinding viewTopSidemenuBinding) {
        this.activity = topActivity;
        this.binding = viewTopSidemenuBinding;
    }

    public static Action1 lambdaFactory$(TopActivity topActivity, ViewTopSidemenuBinding viewTopSidemenuBinding) {
        return new TopActivity$$Lambda$8(topActivity, viewTopSidemenuBinding);
    }

    @Override
    public void call(Object obj) {
        // Each emitted value is cast to UnreadInformationCount, so a stream of any other type
        // fails here with a ClassCastException.
        TopActivity._lambda$onCreate$8(this.activity, this.binding, (UnreadInformationCount) obj);
    }
}
