/*
 * Lists the races that can be imported, page by page, on top of the ApiListFragment paging base.
 * callApi fetches a page, bindResponse appends it and reports whether more remain, and
 * getListItemView binds each Race to a row. Tapping a row pushes a RunpassCodeRaceDetailFragment
 * for that race.
 */
package jp.co.telmetia.runpassport.ui.top.runpasscode;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixvabex.lib.app.BaseActivity;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.RunPassportApi;
import jp.co.telmetia.runpassport.api.model.Race;
import jp.co.telmetia.runpassport.api.model.envelope.RunPassCodeEnvelope;
import jp.co.telmetia.runpassport.databinding.ListItemRunpasscodeRaceBinding;
import jp.co.telmetia.runpassport.ui.common.ApiListFragment;

import retrofit2.Response;

import rx.Observable;

@BaseActivity.ActionBarTitle(R.string.runpasscode_race_list_title)
public class RunpassCodeRaceListFragment extends ApiListFragment<RunPassCodeEnvelope, Race> {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LayoutInflater inflater = LayoutInflater.from(getActivity());

        // Headerの追加
        ListView lv = getListView();
        lv.setDividerHeight(0);
        // The header is added as non-selectable, so taps on it never reach onListItemClick.
        lv.addHeaderView(inflater.inflate(R.layout.list_header_runpassport_race, lv, false), null, false);

        // Empty Viewの追加
        View emptyView = inflater.inflate(R.layout.list_empty_runpasscode_race, lv, false);
        ((ViewGroup)lv.getParent()).addView(emptyView);
        // setEmptyView only toggles visibility, so the empty view is first added to the list's
        // parent to place it in the view hierarchy.
        lv.setEmptyView(emptyView);
    }

    @Override
    protected Observable<Response<RunPassCodeEnvelope>> callApi(Race lastItem, int page, int count) {
        // The page index from the base class is shifted up by one, so page 0 requests API page 1.
        return RunPassportApi.sharedService().getImportableRaces(page + 1, count);
    }

    @Override
    protected boolean bindResponse(ArrayAdapter<Race> adapter, RunPassCodeEnvelope responseEnvelope) {
        adapter.addAll(responseEnvelope.races);
        // Returns true while fewer races are loaded than the total the server reports. For
        // example, 20 of 45 gives true and 45 of 45 gives false.
        return adapter.getCount() < responseEnvelope.count;
    }

    @Override
    protected View getListItemView(Race item, int position, View convertView, ViewGroup parent) {
        ListItemRunpasscodeRaceBinding b;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            b = DataBindingUtil.inflate(inflater, R.layout.list_item_runpasscode_race, getListView(), false);
        } else {
            // A recycled row already carries its binding, so the binding is looked up instead of
            // inflating a new row.
            b = DataBindingUtil.findBinding(convertView);
        }

        b.setRace(item);
        return b.getRoot();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // getItemAtPosition is called on the ListView because position counts the header row.
        // Indexing the ArrayAdapter with it directly would be off by one.
        RunpassCodeRaceDetailFragment f = RunpassCodeRaceDetailFragment.newInstance(getActivity(), (Race) l.getItemAtPosition(position));
        pushContents(f, null);
    }
}
