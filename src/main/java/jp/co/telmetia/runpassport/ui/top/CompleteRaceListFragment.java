/*
 * Shows the user's completed races, loaded by a single request, and marks every bound row as
 * completed. Loading and list display come from BaseRaceListFragment; this class overrides the
 * request, the empty view and row binding, and adds a footer. Both the footer cell and the
 * empty-state cell open the same race-result search page in a modal web view, so the page can be
 * reached whether or not the list has rows.
 */
package jp.co.telmetia.runpassport.ui.top;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jakewharton.rxbinding.view.RxView;

import java.util.List;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.RunPassportApi;
import jp.co.telmetia.runpassport.api.model.Race;
import jp.co.telmetia.runpassport.databinding.ListFooterCompleteRaceRunnetBinding;
import jp.co.telmetia.runpassport.databinding.ListItemRaceBinding;
import jp.co.telmetia.runpassport.ui.common.WebViewModalActivity;

import retrofit2.Response;

import rx.Observable;

public class CompleteRaceListFragment extends BaseRaceListFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The base setup runs first because the footer below is inflated against the list returned
        // by getRecyclerView.
        super.onViewCreated(view, savedInstanceState);

        // The recycler view is passed only as the parent for layout parameters; attachToRoot is
        // false, so addFooterView is what places the footer in the list.
        ListFooterCompleteRaceRunnetBinding footerBinding = DataBindingUtil
                .inflate(LayoutInflater.from(getActivity()),
                        R.layout.list_footer_complete_race_runnet,
                        getRecyclerView(),
                        false);

        RxView.clicks(footerBinding.cell).subscribe(v -> {
            WebViewModalActivity.startActivity(getBaseActivity(), "https://racesite.example/record/smp/newraceresultsearch.do?command=init", null);
        });

        addFooterView(footerBinding.getRoot());
    }

    @Override
    protected Observable<Response<List<Race>>> callApi(Race lastItem, int count) {
        return RunPassportApi.sharedService().getCompletedRaces();
    }

    @Override
    protected View onCreateEmptyView(ViewGroup parent) {

        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.list_empty_complete_race,
                getRecyclerView(),
                false);

        View cell = emptyView.findViewById(R.id.cell);
        // This opens the same page as the footer, so the search page can be reached when the list
        // is empty.
        RxView.clicks(cell).subscribe(v -> {
            WebViewModalActivity.startActivity(getBaseActivity(), "https://racesite.example/record/smp/newraceresultsearch.do?command=init", null);
        });

        return emptyView;
    }

    @Override
    protected void onBindListItem(ListItemRaceBinding binding, int position, Race item) {
        super.onBindListItem(binding, position, item);

        // The flag is set after the base binding so that rows in this list are drawn in their
        // completed form.
        binding.setCompleted(true);
    }
}
