/*
 * Shows a web page as a modal: startActivity passes the caller's modalContents a WebViewFragment
 * for the URL, created with a third argument of true, plus a completion callback. onCreateView
 * inflates the modal's frame and wires the dismiss button to dismiss(). It also hides the control
 * bar while the soft keyboard is open and shows it again once the keyboard closes.
 */
package jp.co.telmetia.runpassport.ui.common;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvabex.lib.app.BaseActivity;
import com.ixvabex.lib.app.BaseModalActivity;
import com.jakewharton.rxbinding.view.RxView;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.databinding.ActivityWebViewModalBinding;

public class WebViewModalActivity extends BaseModalActivity {

    /**
     * The callback goes to modalContents unchanged; WebViewModalLinkSpan passes null here.
     */
    public static void startActivity(final BaseActivity baseActivity, String targetUrl, final Runnable completeCallback) {
        baseActivity.modalContents(WebViewModalActivity.class, WebViewFragment.newInstance(null, targetUrl, true), completeCallback);
    }

    @Nullable
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ActivityWebViewModalBinding binding = DataBindingUtil.inflate(inflater, R.layout.activity_web_view_modal, container, false);

        RxView.clicks(binding.btnDismiss)
                .subscribe(aVoid -> dismiss());

        // The keyboard subscription goes through bindToLifecycle() before subscribe, so it is tied
        // to this screen's lifecycle.
        observeSoftKeyboardEvent()
                .compose(bindToLifecycle())
                .subscribe(event ->
                {
                    // Hiding happens at once, while showing is posted to the Handler of the thread
                    // running onCreateView, so it runs in a later loop pass.
                    if (event.opened) {
                        binding.controlBarFrame.setVisibility(View.GONE);
                    } else {
                        //あとから呼ばれるけど、shwodするやつの処理の後になってしまうので、次のループに入れる
                        new Handler().post(() ->
                                binding.controlBarFrame.setVisibility(View.VISIBLE));
                    }
                });
        return binding.getRoot();
    }

    @Override
    protected Class<? extends BaseModalActivity> getModalActivityClass() {
        return null;
    }

    @Override
    protected int getActionBarDismissIconResId() {
        return 0;
    }
}
