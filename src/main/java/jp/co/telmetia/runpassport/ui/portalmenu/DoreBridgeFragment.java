/*
 * Builds a fragment with one button. Each tap calls DoreHashiruUtils.eventSearch with the host
 * activity to search for races. The view comes from the fragment_dore_bridge data-binding layout.
 * It is inflated without attaching to the container, so the fragment framework adds the returned
 * root itself.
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
import jp.co.telmetia.runpassport.databinding.FragmentDoreBridgeBinding;
import jp.co.telmetia.runpassport.ui.common.utils.DoreHashiruUtils;

public class DoreBridgeFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentDoreBridgeBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_dore_bridge, container, false);

        // 「どれ走る」で大会を検索
        RxView.clicks(binding.btnAction)
                .subscribe(clicks -> DoreHashiruUtils.eventSearch(getActivity()));

        return binding.getRoot();
    }

}
