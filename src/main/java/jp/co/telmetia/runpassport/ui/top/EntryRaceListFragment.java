/*
 * Lists the races the user has entered, with an add-race button in a header above the rows and
 * again in the empty-state view. Both buttons open the same dialog for picking how to add a race.
 * Races come from one entry-race request that ignores the paging arguments.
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
import jp.co.telmetia.runpassport.databinding.ListEmptyEntryRaceBinding;
import jp.co.telmetia.runpassport.databinding.ListHeaderEntryRaceBinding;
import jp.co.telmetia.runpassport.ui.top.runpasscode.AddRaceMethodSelectDialogFragment;

import retrofit2.Response;

import rx.Observable;

public class EntryRaceListFragment extends BaseRaceListFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The list is passed only for layout parameters and is not attached to it here;
        // addHeaderView places the header above the rows.
        ListHeaderEntryRaceBinding header = DataBindingUtil
                .inflate(LayoutInflater.from(getActivity()), R.layout.list_header_entry_race, getRecyclerView(), false);

        RxView.clicks(header.btnAddRace).subscribe(v -> {
            showSelectAddRaceMethodDialog();
        });

        addHeaderView(header.getRoot());
    }

    @Override
    protected Observable<Response<List<Race>>> callApi(Race lastItem, int count) {
        return RunPassportApi.sharedService().getEntryRaces();
    }

    @Override
    protected View onCreateEmptyView(ViewGroup parent) {

        // The empty layout holds its own copy of the header, so its button must be wired
        // separately from the list header.
        ListEmptyEntryRaceBinding binding = DataBindingUtil
                .inflate(LayoutInflater.from(getActivity()), R.layout.list_empty_entry_race, parent, false);

        RxView.clicks(binding.header.btnAddRace).subscribe(v -> {
            showSelectAddRaceMethodDialog();
        });

        return binding.getRoot();
    }

    private void showSelectAddRaceMethodDialog() {
        // A new dialog is made on each tap and shown with a null tag, so it cannot later be found
        // by tag.
        AddRaceMethodSelectDialogFragment dialog = new AddRaceMethodSelectDialogFragment();
        dialog.show(getFragmentManager(), null);
    }
}
