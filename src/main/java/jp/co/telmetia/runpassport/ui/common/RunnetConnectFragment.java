/*
 * Shows a connect form with a registration button and a connect button. Registration opens a fixed
 * sign-up address in WebViewModalActivity. Connect sends the typed ID and password through
 * RunPassportApi.loginRunnet, and when UserProfile already has a value, the user must first accept
 * a confirmation dialog. The binding made in onCreateView is the only shared state and is cleared
 * when the view is destroyed.
 */
package jp.co.telmetia.runpassport.ui.common;

import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvabex.lib.app.BaseFragment;
import com.ixvabex.lib.dialog.RxAlertDialog;
import com.jakewharton.rxbinding.view.RxView;
import com.trello.rxlifecycle.android.FragmentEvent;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.RunPassportApi;
import jp.co.telmetia.runpassport.api.model.obserbable.UserProfile;
import jp.co.telmetia.runpassport.databinding.FragmentRunnetConnectBinding;

import rx.functions.Action1;
import rx.functions.Func1;

public class RunnetConnectFragment extends BaseFragment {

    private FragmentRunnetConnectBinding mBinding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves adding the returned root to container to the
        // fragment machinery.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_runnet_connect, container, false);

        RxView.clicks(mBinding.btnRegistration)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        String runnetRegUrl = "https://raceentry.example/member/smp/mailregistApp.do?command=kiyaku&returnUrl=RUNPASSPORT";
                        // Passes null as the last argument.
                        WebViewModalActivity.startActivity(getBaseActivity(), runnetRegUrl, null);
                    }
                });

        RxView.clicks(mBinding.btnConnect)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // With a stored profile, the login waits for the user to confirm; without
                        // one, it starts at once.
                        if (UserProfile.hasValue()) {
                            RxAlertDialog.showAlert(getActivity(),
                                    getString(R.string.confirm),
                                    getString(R.string.alert_update_profile_with_runnet),
                                    getString(R.string.ok),
                                    getString(R.string.cancel))
                                    .filter(new Func1<RxAlertDialog.Button, Boolean>() {
                                        @Override
                                        public Boolean call(RxAlertDialog.Button button) {
                                            // Only the positive button passes; Cancel or any other
                                            // result ends the chain without logging in.
                                            return button == RxAlertDialog.Button.Positive;
                                        }
                                    })
                                    .subscribe(new Action1<RxAlertDialog.Button>() {
                                        @Override
                                        public void call(RxAlertDialog.Button button) {
                                            loginRunnet();
                                        }
                                    });
                        } else {
                            loginRunnet();
                        }
                    }
                });


        // keep the default font on the masked password field
        mBinding.editPassword.setTypeface(Typeface.DEFAULT);
        // Masks the typed characters.
        mBinding.editPassword.setTransformationMethod(new PasswordTransformationMethod());

        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Drops the reference to the destroyed view hierarchy; mBinding must not be used again
        // until onCreateView runs.
        mBinding = null;
    }

    /**
     * Reads both fields when called, so it sends whatever is typed when the button or the dialog's
     * OK fires. Binding until DESTROY_VIEW ends the subscription together with the view that
     * mBinding points to.
     */
    private void loginRunnet() {
        RunPassportApi.sharedService()
                .loginRunnet(mBinding.editRunnetId.getText().toString(), mBinding.editPassword.getText().toString())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
    }

}
