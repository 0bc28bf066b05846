/*
 * Adapts _lambda$onCreateView$2 to an Action1 holding only the fragment; subscribed to
 * UserProfile.observe(), it casts each emitted value to UserProfile and forwards it so a linked
 * account can trigger the success alert.
 */
package jp.co.telmetia.runpassport.ui.top;

import jp.co.telmetia.runpassport.api.model.obserbable.UserProfile;

import rx.functions.Action1;

final class TopRunnetConnectFragment$$Lambda$2 implements Action1 {
    private final TopRunnetConnectFragment fragment;

    private TopRunnetConnectFragment$$Lambda$2(TopRunnetConnectFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 lambdaFactory$(TopRunnetConnectFragment fragment) {
        return new TopRunnetConnectFragment$$Lambda$2(fragment);
    }

    @Override
    public void call(Object obj) {
        TopRunnetConnectFragment._lambda$onCreateView$2(this.fragment, (UserProfile) obj);
    }
}
