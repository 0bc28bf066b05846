/*
 * Provides the second sign-up page, which embeds the RUNNET connect form and a skip button that
 * advances the pager. When no profile is cached at view creation, it watches for a profile with
 * linked_to_runnet set, confirms with an alert and then advances. When the page is left while a
 * linked profile exists, it advances again after a short delay. It also shifts the login frame up
 * when the soft keyboard appears.
 */
package jp.co.telmetia.runpassport.ui.walktrough;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvabex.lib.app.BaseFragment;
import com.ixvabex.lib.dialog.RxAlertDialog;
import com.ixvabex.lib.widget.pager.PagerPage;
import com.jakewharton.rxbinding.view.RxView;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.model.obserbable.UserProfile;
import jp.co.telmetia.runpassport.databinding.FragmentWalkthroughRunnetBinding;
import jp.co.telmetia.runpassport.ui.common.RunnetConnectFragment;

public class WalkthroughRunnetFragment extends BaseFragment implements PagerPage {

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final FragmentWalkthroughRunnetBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_walkthrough_runnet, container, false);

        // Replaced on every view creation, so each new view gets a fresh connect fragment.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.runnet_connect_frame, new RunnetConnectFragment())
                .commit();

        RxView.clicks(binding.btnSkip)
                .subscribe(ignored -> ((WalkthroughActivity)getActivity()).moveToNextPage());

        // The linked-profile watch is skipped when a profile already exists. In that case only
        // onPausePage advances for a linked account.
        if (!UserProfile.hasValue()) {// ユーザプロフィールが未取得なら
            UserProfile.observe()
                    .compose(bindToLifecycle())
                    .subscribe(user -> {
                        if (user.linked_to_runnet) {// ランネット連携が有効になったらダイアログを表示して次ページへ移動
                            RxAlertDialog.showOkAlert(getActivity(), getString(R.string.success), getString(R.string.alert_walkthrough_runnet))
                                    .compose(bindToLifecycle())
                                    .subscribe(button -> ((WalkthroughActivity) getActivity()).moveToNextPage());
                        }
                    });

        }

        // ソフトキーボードを表示した時に入力フォームの位置を調整する
        getBaseActivity().observeSoftKeyboardEvent()
                .compose(bindToLifecycle())
                .subscribe(event -> binding.loginFrame.animate().translationY(-event.height/3).setDuration(300));

        return binding.getRoot();
    }

    @Override
    public void onResumePage() {

    }

    @Override
    public void onPausePage() {
        // blockingObserve is reached only when hasValue is true, so it reads the already cached
        // profile.
        if (UserProfile.hasValue()) {
            if (UserProfile.blockingObserve().linked_to_runnet) {// ランネット連携が有効になっていたら
                // moveToNextPage is posted 100 ms later rather than called inside the page
                // callback. It advances from whichever page is current when the delay ends.
                new Handler().postDelayed(() -> ((WalkthroughActivity)getActivity()).moveToNextPage(), 100);
            }
        }
    }

}
