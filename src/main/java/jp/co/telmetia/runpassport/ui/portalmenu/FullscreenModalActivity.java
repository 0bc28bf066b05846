/*
 * Presents a modal activity whose content extends under the status bar, with a dismiss button that
 * closes it on each tap. The base modal activity asks onCreateView for the body view. This class
 * answers null for the modal activity class and 0 for the dismiss icon resource.
 */
package jp.co.telmetia.runpassport.ui.portalmenu;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvabex.lib.app.BaseModalActivity;
import com.jakewharton.rxbinding.view.RxView;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.databinding.ActivityFullscreenModalBinding;

public class FullscreenModalActivity extends BaseModalActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout flags are applied after the base class has set up the window. LAYOUT_STABLE
        // keeps the insets fixed even when the system bars change visibility.
        super.onCreate(savedInstanceState);
        // コンテンツをステータスバーの下まで広げる
        findViewById(android.R.id.content).setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    @Override
    protected Class<? extends BaseModalActivity> getModalActivityClass() {
        return null;
    }

    @Override
    protected int getActionBarDismissIconResId() {
        return 0;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ActivityFullscreenModalBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.activity_fullscreen_modal, container, false);

        // メニューを消す
        RxView.clicks(binding.btnDismiss).subscribe(click -> dismiss());

        return binding.getRoot();
    }

}
