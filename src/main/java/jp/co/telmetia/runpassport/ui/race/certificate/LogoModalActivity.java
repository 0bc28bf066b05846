/*
 * Modal activity that shows the logo layout and closes when its dismiss button is tapped. onCreate
 * lets the base class set up the screen first, then switches the content view to a full-screen
 * layout, while onCreateView inflates the layout unattached and returns its root.
 */
package jp.co.telmetia.runpassport.ui.race.certificate;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvabex.lib.app.BaseModalActivity;
import com.jakewharton.rxbinding.view.RxView;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.databinding.ActivityLogoModalBinding;

public class LogoModalActivity extends BaseModalActivity {

    @Override
    protected int getActionBarDismissIconResId() {
        return 0;
    }

    @Override
    protected Class<? extends BaseModalActivity> getModalActivityClass() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the content lay out behind the status bar while keeping the insets stable as the
        // system bars show or hide.
        findViewById(android.R.id.content).setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ActivityLogoModalBinding binding = DataBindingUtil.inflate(inflater, R.layout.activity_logo_modal, container, false);

        RxView.clicks(binding.btnDismiss).subscribe(ignored -> dismiss());

        return binding.getRoot();
    }
}
