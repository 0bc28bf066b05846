/*
 * Action1 that holds a TopActivity and a ViewTopProfileBinding, and forwards each item cast to
 * Void, together with both, to TopActivity._lambda$setupProfile$44.
 */
package jp.co.telmetia.runpassport.ui.top;

import jp.co.telmetia.runpassport.databinding.ViewTopProfileBinding;

import rx.functions.Action1;

final class TopActivity$$Lambda$41 implements Action1 {
    private final TopActivity arg$1;
    /**
     * Set once from lambdaFactory$, so every call passes that same binding instance on.
     */
    private final ViewTopProfileBinding arg$2;

    private TopActivity$$Lambda$41(TopActivity topActivity, ViewTopProfileBinding viewTopProfileBinding) {
        this.arg$1 = topActivity;
        this.arg$2 = viewTopProfileBinding;
    }

    public static Action1 lambdaFactory$(TopActivity topActivity, ViewTopProfileBinding viewTopProfileBinding) {
        return new TopActivity$$Lambda$41(topActivity, viewTopProfileBinding);
    }

    @Override
    public void call(Object obj) {
        // The target receives the activity first, then the binding, then the item, which must be
        // null to pass the Void cast.
        TopActivity._lambda$setupProfile$44(this.arg$1, this.arg$2, (Void) obj);
    }
}
