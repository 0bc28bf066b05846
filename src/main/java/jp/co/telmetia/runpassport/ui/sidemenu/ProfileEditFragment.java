/*
 * Edits the passport profile by hosting a profile input child fragment and a done button. A tap on
 * done asks the child to save, and the screen is dismissed once the save emits a profile. The done
 * button is hidden while the soft keyboard is open. The binding lives from onCreateView to
 * onDestroyView, and resume, pause and activity results are passed on to the scroll view and the
 * child.
 */
package jp.co.telmetia.runpassport.ui.sidemenu;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvabex.lib.app.BaseActivity;
import com.ixvabex.lib.app.BaseFragment;
import com.jakewharton.rxbinding.view.RxView;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.databinding.FragmentProfileEditBinding;
import jp.co.telmetia.runpassport.ui.common.ProfileInputFragment;

@BaseActivity.ActionBarTitle(R.string.edit_passport)
public class ProfileEditFragment extends BaseFragment {

    /**
     * Non-null only between onCreateView and onDestroyView; onResume and onPause dereference it
     * and rely on the view existing then.
     */
    private FragmentProfileEditBinding mBinding;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_profile_edit, container, false);

        // The child is added only when the frame holds none, so a child restored after recreation
        // keeps its entered values.
        if (getProfileInputFragment() == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.profile_input_frame, new ProfileInputFragment())
                    .commit();
        }

        // The modal is dismissed only after update emits a profile; until then the screen stays
        // open.
        RxView.clicks(mBinding.btnDone).subscribe(v -> getProfileInputFragment().update().subscribe(profile -> modalDismiss()));

        // The keyboard state is inverted, so the button shows when the keyboard closes. A false
        // value sets INVISIBLE, so the hidden button keeps its layout space. bindToLifecycle ends
        // the subscription with the fragment.
        getBaseActivity().observeSoftKeyboardEvent()
                .compose(bindToLifecycle())
                .map(e -> !e.opened)
                .subscribe(RxView.visibility(mBinding.btnDone, View.INVISIBLE));

        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Dropping the binding stops the fragment from holding the destroyed view hierarchy while
        // it has no view.
        mBinding = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        mBinding.scrollView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        mBinding.scrollView.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are passed straight to the profile input child, which must be present in the
        // frame at this point.
        getProfileInputFragment().onActivityResult(requestCode, resultCode, data);
    }

    private ProfileInputFragment getProfileInputFragment() {
        return (ProfileInputFragment) getChildFragmentManager().findFragmentById(R.id.profile_input_frame);
    }
}
