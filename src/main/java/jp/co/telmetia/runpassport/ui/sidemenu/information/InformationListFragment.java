/*
 * Pages through information items from the API into a list, ten at a time. The base class calls
 * callApi for each page and hands the envelope to bindResponse, which appends the items and
 * reports whether more remain. getListItemView then binds each row with the last-accessed time
 * from the latest response and with whether the user opened that item in this fragment instance.
 * Tapping a row records it as read and pushes the detail fragment.
 */
package jp.co.telmetia.runpassport.ui.sidemenu.information;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixvabex.lib.app.BaseActivity;

import java.util.HashSet;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.RunPassportApi;
import jp.co.telmetia.runpassport.api.model.Information;
import jp.co.telmetia.runpassport.api.model.envelope.InformationEnvelope;
import jp.co.telmetia.runpassport.databinding.ListItemInformationBinding;
import jp.co.telmetia.runpassport.ui.common.ApiListFragment;

import org.threeten.bp.ZonedDateTime;

import retrofit2.Response;

import rx.Observable;

@BaseActivity.ActionBarTitle(R.string.information_list_title)
public class InformationListFragment extends ApiListFragment<InformationEnvelope, Information> {

    private static final int PER_PAGE = 10;

    private ZonedDateTime mLastAccessed = null;
    /**
     * Held only in memory, so read marks are lost when this fragment instance is destroyed.
     */
    private HashSet<Integer> mInformationIdsReadLocally = new HashSet<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LayoutInflater inflater = LayoutInflater.from(getActivity());

        // header
        ListView lv = getListView();
        lv.setDividerHeight(0);
        lv.addHeaderView(inflater.inflate(R.layout.list_header_information, lv, false), null, false);

        // empty
        View empty = inflater.inflate(R.layout.list_empty_information, lv, false);
        ((ViewGroup) lv.getParent()).addView(empty);
        // The empty view is added to the ListView's parent, which this cast requires to be a
        // ViewGroup.
        lv.setEmptyView(empty);
    }

    @Override
    protected Observable<Response<InformationEnvelope>> callApi(Information lastItem, int page, int count) {
        // page + 1 maps the base class's page index onto the API's numbering, so page 0 requests
        // page 1 with 10 items; lastItem and count are not used.
        return RunPassportApi.sharedService().getInformation(page + 1, PER_PAGE);
    }

    /**
     * リストにデータを流し込み次のデータがあるか否かを返す
     *
     * @param adapter adapter
     * @param informationEnvelope リスポンス
     * @return 次のデータがあるか否か
     */
    @Override
    protected boolean bindResponse(ArrayAdapter<Information> adapter,
                                  InformationEnvelope informationEnvelope) {
        mLastAccessed = informationEnvelope.last_accessed;
        adapter.addAll(informationEnvelope.information);
        // Compares the number loaded so far with the server's total: with count 25, after pages of
        // 10, 10 and 5 the adapter holds 25 and loading stops.
        return adapter.getCount() < informationEnvelope.count;
    }

    @Override
    protected View getListItemView(Information item, int position,
                                   View convertView, ViewGroup parent) {
        ListItemInformationBinding binding;

        if (convertView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()),
                    R.layout.list_item_information, parent, false);
        } else {
            binding = DataBindingUtil.findBinding(convertView);
        }

        binding.setInformation(item);
        // Every row gets the same lastAccessed, the one from the most recent response.
        binding.setLastAccessed(mLastAccessed);
        binding.setIsReadLocally(mInformationIdsReadLocally.contains(item.id));

        return binding.getRoot();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // getItemAtPosition on the ListView is used because position also counts the header row.
        final Information it = (Information) l.getItemAtPosition(position);
        mInformationIdsReadLocally.add(it.id);
        pushContents(InformationDetailFragment.newInstance(getActivity(), it), null);
    }

}
