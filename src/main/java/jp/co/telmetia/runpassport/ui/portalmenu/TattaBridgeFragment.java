/*
 * Builds a fragment whose single button calls TattaUtils.launch with the host activity. The
 * fragment_tatta_bridge layout is inflated unattached and its root is returned for the framework
 * to place. Each click emitted by RxView triggers one launch call, with no debouncing, so rapid
 * taps launch repeatedly.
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
import jp.co.telmetia.runpassport.databinding.FragmentTattaBridgeBinding;
import jp.co.telmetia.runpassport.ui.common.utils.TattaUtils;

/**
 * tatta：起動
 */
public class TattaBridgeFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentTattaBridgeBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_tatta_bridge, container, false);

        // 「tatta」を開く
        RxView.clicks(binding.btnAction)
                .subscribe(click -> TattaUtils.launch(getActivity()));

        return binding.getRoot();
    }

}
