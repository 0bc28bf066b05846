/*
 * Builds a fragment whose single button calls OuenNaviUtils.launch with the host activity. The
 * fragment_ouen_navi_bridge layout is inflated unattached and its root is returned for the
 * framework to place. Each click emitted by RxView triggers one launch call, with no debouncing,
 * so rapid taps launch repeatedly.
 */
package jp.co.telmetia.runpassport.ui.portalmenu;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvabex.lib.app.BaseFragment;
import com.jakewharton.rxbinding.view.RxView;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.databinding.FragmentOuenNaviBridgeBinding;
import jp.co.telmetia.runpassport.ui.common.utils.OuenNaviUtils;

/**
 * 応援ナビ：起動
 */
public class OuenNaviBridgeFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentOuenNaviBridgeBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_ouen_navi_bridge, container, false);

        // 「応援ナビ」を開く
        RxView.clicks(binding.btnAction)
                .subscribe(click -> OuenNaviUtils.launch(getActivity()));

        return binding.getRoot();
    }

}
