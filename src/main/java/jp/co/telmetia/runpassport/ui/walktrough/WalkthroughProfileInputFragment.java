/*
 * Provides the last sign-up page, which wraps a profile input form held as a child fragment.
 * Pressing the registration button submits that form. On success it refreshes the push token and
 * shows the new RunPassport ID in an alert. After OK it marks registration complete, opens the top
 * screen and closes the sign-up activity. The back button and the back key step to the previous
 * pager page, while the observed user profile is bound into the layout.
 */
package jp.co.telmetia.runpassport.ui.walktrough;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvabex.lib.app.BaseFragment;
import com.ixvabex.lib.dialog.RxAlertDialog;
import com.jakewharton.rxbinding.view.RxView;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.RunPassportApi;
import jp.co.telmetia.runpassport.api.model.obserbable.UserProfile;
import jp.co.telmetia.runpassport.databinding.FragmentWalkthroughProfileInputBinding;
import jp.co.telmetia.runpassport.ui.common.ProfileInputFragment;
import jp.co.telmetia.runpassport.ui.top.TopActivity;

public class WalkthroughProfileInputFragment extends BaseFragment {

    private FragmentWalkthroughProfileInputBinding mBinding;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_walkthrough_profile_input, container, false);

        // The child is added only if none exists yet, so a fragment the manager restored after
        // recreation is not duplicated.
        if (getProfileInputFragment() == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.profile_input_frame, new ProfileInputFragment())
                    .commit();
        }
        
        // register emits the created user. The nested subscribe runs only on that success path.
        RxView.clicks(mBinding.btnRegistration)
                .subscribe(ignored -> getProfileInputFragment().register()
                        .subscribe(user -> {
                            // The push token is sent once the account exists.
                            RunPassportApi.updateFcmToken(getActivity());

                            final String message = getString(R.string.alert_profile_register_complete, user.run_passport_id);
                            RxAlertDialog.showOkAlert(getActivity(), getString(R.string.complete), message)
                                    .subscribe(button -> {
                                        // The flag is set before the top screen starts, so
                                        // isRegistrationComplete already returns true there.
                                        WalkthroughActivity.setRegistrationComplete(getActivity());
                                        TopActivity.startActivity(getActivity(), true);
                                        getActivity().finish();
                                    });
                        })
                );
        
        RxView.clicks(mBinding.btnBack)
                .subscribe(ignored -> ((WalkthroughActivity)getActivity()).moveToPrevPage());

        // bindToLifecycle ends this subscription with the fragment. Each new profile emission
        // rebinds the layout.
        UserProfile.observe()
                .compose(bindToLifecycle())
                .subscribe(user -> mBinding.setUser(user));

        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the fragment's resume and pause to the scroll view's own handlers.
        mBinding.scrollView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mBinding.scrollView.onPause();
    }

    @Override
    public boolean onBackPressed() {
        boolean isOperated = false;

        // If the back button is hidden, it returns false and leaves back handling to the caller.
        if (mBinding.btnBack.getVisibility() == View.VISIBLE) {// 戻るボタンが表示されていれば前ページへ戻る
            ((WalkthroughActivity) getActivity()).moveToPrevPage();
            isOperated = true;
        }

        return isOperated;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The request code arrives already reduced to its low 16 bits by WalkthroughActivity and
        // is passed to the form unchanged.
        getProfileInputFragment().onActivityResult(requestCode, resultCode, data);
    }

    private ProfileInputFragment getProfileInputFragment() {
        // Returns null until the commit in onCreateView has executed, because fragment
        // transactions are applied asynchronously.
        return (ProfileInputFragment) getChildFragmentManager().findFragmentById(R.id.profile_input_frame);
    }

}
