/*
 * Hosts the Runnet connect child fragment inside a scroll view and dismisses the modal once the
 * user profile reports a Runnet link. Soft-keyboard events scroll the view up or back down, and a
 * button opens the about-run-mile page. The keyboard and profile subscriptions are bound to the
 * fragment lifecycle, so they end with it.
 */
package jp.co.telmetia.runpassport.ui.sidemenu.runmile;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvabex.lib.app.BaseActivity;
import com.ixvabex.lib.app.BaseFragment;
import com.ixvabex.lib.dialog.RxAlertDialog;
import com.jakewharton.rxbinding.view.RxView;

import jp.co.telmetia.runpassport.Constants;
import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.model.obserbable.UserProfile;
import jp.co.telmetia.runpassport.databinding.FragmentRunMileRunnetConnectBinding;
import jp.co.telmetia.runpassport.ui.common.RunnetConnectFragment;
import jp.co.telmetia.runpassport.ui.common.WebViewModalActivity;

@BaseActivity.ActionBarTitle(R.string.run_mile)
public class RunMileRunnetConnectFragment extends BaseFragment {

    /**
     * The last keyboard state seen, so repeated events with the same state cause no scroll.
     */
    private boolean mKeyboardOpened;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FragmentRunMileRunnetConnectBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_run_mile_runnet_connect,
                        container, false);

        // 子フラグメントの追加
        getChildFragmentManager().beginTransaction()
                .replace(R.id.runnet_connect_frame, new RunnetConnectFragment())
                .commit();

        // キーボードの開閉に合わせてスクロール位置を調整する
        getBaseActivity().observeSoftKeyboardEvent()
                .compose(bindToLifecycle())
                .subscribe(event -> {
                    if (mKeyboardOpened != event.opened) {
                        mKeyboardOpened = event.opened;
                        // When the keyboard opens, the view scrolls by 1.5 times the space below
                        // the about button. For example, with scrollChild 1200 px tall and the
                        // button's bottom at 1000, it scrolls to 300; when the keyboard closes it
                        // scrolls back to 0.
                        binding.scrollView.smoothScrollTo(0, event.opened ?
                                (int) ((binding.scrollChild.getHeight() - binding.btnAboutRunMile.getBottom()) * 1.5f)
                                : 0);
                    }
                });

        RxView.clicks(binding.btnAboutRunMile)
                .subscribe(ignored -> WebViewModalActivity.startActivity(
                        getBaseActivity(), Constants.Url.ABOUT_RUN_MILE, null));

        // 連携状態の監視
        UserProfile.observe()
                .compose(bindToLifecycle())
                .subscribe(user -> {
                    // Each profile emission with the link set shows a success alert, and tapping
                    // OK closes the modal.
                    if (user.linked_to_runnet) {
                        RxAlertDialog.showOkAlert(getActivity(), getString(R.string.success),
                                getString(R.string.alert_walkthrough_runnet))
                                .compose(bindToLifecycle())
                                .subscribe(button -> modalDismiss());
                    }
                });

        return binding.getRoot();
    }

}
