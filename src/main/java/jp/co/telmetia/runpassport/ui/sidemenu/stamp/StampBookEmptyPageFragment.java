/*
 * Shows the stamp book's placeholder page with a button that opens the check-in screen; its layout
 * is inflated through data binding and it holds no state of its own.
 */
package jp.co.telmetia.runpassport.ui.sidemenu.stamp;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvabex.lib.app.BaseFragment;
import com.jakewharton.rxbinding.view.RxView;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.databinding.FragmentStampBookEmptyPageBinding;
import jp.co.telmetia.runpassport.ui.common.QuickReturnModalActivity;
import jp.co.telmetia.runpassport.ui.sidemenu.CheckInFragment;

public class StampBookEmptyPageFragment extends BaseFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false because the fragment manager adds the
        // returned root to the container itself.
        FragmentStampBookEmptyPageBinding binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_stamp_book_empty_page, container, false);

        // Each tap opens a new CheckInFragment inside QuickReturnModalActivity through the base
        // class's modalContents helper.
        RxView.clicks(binding.btnGotoCheckin).subscribe(v -> {
            modalContents(QuickReturnModalActivity.class, new CheckInFragment(), null);
        });
        return binding.getRoot();
    }
}
