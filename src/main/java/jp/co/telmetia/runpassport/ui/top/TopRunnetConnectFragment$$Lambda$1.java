/*
 * Adapts TopRunnetConnectFragment._lambda$onCreateView$0 to an Action1 holding the fragment and
 * its layout binding; onCreateView subscribes it to the base activity's soft-keyboard events so
 * each open or close event can scroll the form.
 */
package jp.co.telmetia.runpassport.ui.top;

import com.ixvabex.lib.app.BaseActivity;

import jp.co.telmetia.runpassport.databinding.FragmentTopRunnetConnetBinding;

import rx.functions.Action1;

final class TopRunnetConnectFragment$$Lambda$1 implements Action1 {
    private final TopRunnetConnectFragment fragment;
    private final FragmentTopRunnetConnetBinding binding;

    private TopRunnetConnectFragment$$Lambda$1(TopRunnetConnectFragment fragment, FragmentTopRunnetConnetBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    public static Action1 lambdaFactory$(TopRunnetConnectFragment fragment, FragmentTopRunnetConnetBinding binding) {
        return new TopRunnetConnectFragment$$Lambda$1(fragment, binding);
    }

    @Override
    public void call(Object obj) {
        // Values are cast to BaseActivity.SoftKeyboardEvent; any other type throws
        // ClassCastException.
        TopRunnetConnectFragment._lambda$onCreateView$0(this.fragment, this.binding, (BaseActivity.SoftKeyboardEvent) obj);
    }
}
