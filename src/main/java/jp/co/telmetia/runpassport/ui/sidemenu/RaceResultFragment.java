/*
 * Lists race results, filtered by a picker whose choices are loaded from the API. Choosing a
 * picker clears and reloads the nested ListFragment. That fragment fetches results for the picked
 * race, or for all races when no race id is set. When a response that is not empty is bound, it
 * publishes a read event carrying the race id as a string, or null when no race is picked. Each
 * result row nests its own adapter of entries, and on Android 4.4 and below the scroll position
 * toggles the parent's swipe refresh.
 */
package jp.co.telmetia.runpassport.ui.sidemenu;

import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.ixvabex.lib.app.BaseActivity;
import com.ixvabex.lib.app.adapter.DataBindingArrayAdapter;

import java.util.List;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.RunPassportApi;
import jp.co.telmetia.runpassport.api.model.RaceResult;
import jp.co.telmetia.runpassport.api.model.picker.ResultPicker;
import jp.co.telmetia.runpassport.api.response.ResponseResults;
import jp.co.telmetia.runpassport.databinding.ListItemRaceResultBinding;
import jp.co.telmetia.runpassport.databinding.ListItemRaceResultEntryBinding;
import jp.co.telmetia.runpassport.event.ReadRaceResultEvent;
import jp.co.telmetia.runpassport.ui.common.ApiListFragment;

import retrofit2.Response;

import rx.Observable;

@BaseActivity.ActionBarTitle(R.string.side_entry_race_result)
public class RaceResultFragment extends BasePickerApiFragment<ResultPicker> {

    @Override
    protected Fragment onCreatePickerContentFragment(FragmentManager fragmentManager) {
        // The content must stay this file's ListFragment, because onSelectPicker and the list's
        // callbacks cast to these paired types.
        return new ListFragment();
    }

    @Override
    protected Observable<Response<List<ResultPicker>>> callApi() {
        return RunPassportApi.sharedService().getResultFilterPickers();
    }

    @Override
    protected void onSelectPicker(ResultPicker picker) {
        ((ListFragment) getContentFragment()).clearItems(false);
        ((ListFragment) getContentFragment()).refreshItems(false);
    }

    public static class ListFragment extends ApiListFragment<ResponseResults, RaceResult> {

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            // The list's own swipe refresh is off; the scroll listener below toggles the parent's
            // swipe refresh instead.
            getSwipeRefreshLayout().setEnabled(false);
            getListView().setSelector(android.R.color.transparent);

            ViewGroup parentGroup = (ViewGroup) getListView().getParent();
            // The empty view goes into the list's parent rather than the list, so setEmptyView can
            // swap visibility between the two when there are no results.
            View emptyView = getActivity().getLayoutInflater().inflate(R.layout.list_empty_race_result, parentGroup, false);
            parentGroup.addView(emptyView);
            getListView().setEmptyView(emptyView);

            // Android4.4以下のときだけ有効化する
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {

                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        // Swipe refresh is enabled only when there are no rows, or when the first
                        // item sits at the very top, that is, when the list is scrolled fully up.
                        if (getListView().getChildCount() == 0 || (firstVisibleItem == 0 && view.getChildAt(0).getTop() == 0)) {
                            ((RaceResultFragment) getParentFragment()).setSwipeRefreshEnabled(true);
                        } else {
                            ((RaceResultFragment) getParentFragment()).setSwipeRefreshEnabled(false);
                        }
                    }
                });
            }
        }

        @Override
        protected Observable<Response<ResponseResults>> callApi(RaceResult lastItem, int page, int count) {
            // The paging arguments are not used; each load fetches the full result set for the
            // picked race, or for all races when the picker is missing or has no race id.
            ResultPicker picker = ((RaceResultFragment) getParentFragment()).getSelectedPicker();

            return (picker != null && picker.race_id != null)
                    ? RunPassportApi.sharedService().getResult(picker.race_id)
                    : RunPassportApi.sharedService().getResult();
        }

        @Override
        protected boolean bindResponse(ArrayAdapter<RaceResult> adapter, ResponseResults response) {
            // A missing or empty result list adds no rows and publishes no read event.
            if (response.results != null && response.results.size() > 0) {
                adapter.addAll(response.results);

                ResultPicker picker = ((RaceResultFragment) getParentFragment()).getSelectedPicker();
                if (picker != null && picker.race_id != null) {
                    // The race id is sent as a string; a missing picker or a null race id
                    // publishes the event with null instead.
                    new ReadRaceResultEvent(picker.race_id.toString()).publish();

                } else {
                    new ReadRaceResultEvent(null).publish();
                }
            }

            return false;
        }

        @Override
        protected View getListItemView(final RaceResult item, final int position, View convertView, final ViewGroup parent) {

            ListItemRaceResultBinding itemBinding;
            if (convertView == null) {
                itemBinding = ListItemRaceResultBinding.inflate(LayoutInflater.from(getActivity()), parent, false);
            } else {
                // A recycled row reuses the binding that is stored on its view.
                itemBinding = DataBindingUtil.findBinding(convertView);
            }

            itemBinding.setResult(item);
            // A fresh entry adapter over this result's items is set on every bind, and each entry
            // is bound with the team name indented.
            itemBinding.listEntry.setAdapter(new DataBindingArrayAdapter<ListItemRaceResultEntryBinding, RaceResult.Entry>(getActivity(), R.layout.list_item_race_result_entry, item.items) {
                @Override
                public void onBindItem(ListItemRaceResultEntryBinding binding, RaceResult.Entry item) {
                    binding.setEntry(item);
                    binding.setIndentTeamName(true);
                }
            });

            return itemBinding.getRoot();
        }
    }
}
