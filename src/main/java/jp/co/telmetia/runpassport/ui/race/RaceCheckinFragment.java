/*
 * Reuses the general check-in list for a single race. callApi fetches the race's check-ins and
 * unwraps the response body's checkins field into a list response. On success it keeps the raw
 * response, and on failure it keeps the error code and body. bindResponse adds a spacer header the
 * first time a non-empty result arrives, clears the check-in tab badge and then defers to the
 * parent. The empty message is replaced, and the event name is hidden on each row.
 */
package jp.co.telmetia.runpassport.ui.race;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import com.mirario.api.app.BaseApiRecyclerFragment;

import java.util.List;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.RunPassportApi;
import jp.co.telmetia.runpassport.api.model.CheckIn;
import jp.co.telmetia.runpassport.databinding.ListItemCheckinBinding;
import jp.co.telmetia.runpassport.ui.sidemenu.CheckInFragment;

import retrofit2.Response;

import rx.Observable;

public class RaceCheckinFragment extends CheckInFragment implements RaceDetailActivity.Page {

    /**
     * Created at most once per view and nulled in onDestroyView, so a recreated view gets a fresh
     * spacer.
     */
    private Space mHeaderDivider;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHeaderDivider = null;
    }

    @Override
    protected Observable<Response<List<CheckIn>>> callApi(CheckIn lastItem, int count) {
        return RunPassportApi
                .sharedService()
                .getRaceCheckins(((RaceDetailActivity) getActivity()).getRaceId())
                .map(response -> response.isSuccessful() ? Response.success(response.body().checkins, response.raw()) : Response.error(response.code(), response.errorBody()));
    }

    @Override
    protected boolean bindResponse(BaseApiRecyclerFragment<List<CheckIn>, CheckIn, ListItemCheckinBinding>.ApiListAdapter adapter, List<CheckIn> checkins) {
        // The null check keeps a second non-empty load from stacking another spacer.
        if (checkins.size() > 0 && mHeaderDivider == null) {
            mHeaderDivider = new Space(getActivity());
            mHeaderDivider.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.list_margin));
            addHeaderView(mHeaderDivider);
        }

        ((RaceDetailActivity) getActivity()).setTabBadge(RaceDetailActivity.Tab.CheckIn, false);

        return super.bindResponse(adapter, checkins);
    }

    @Override
    protected View onCreateEmptyView(ViewGroup parent) {
        View v = super.onCreateEmptyView(parent);

        TextView tv = (TextView) v.findViewById(R.id.message);
        tv.setText(getString(R.string.checkin_race_empty_message1));

        return v;
    }

    @Override
    protected ListItemCheckinBinding onCreateListItemBinding(ViewGroup parent) {
        ListItemCheckinBinding binding = super.onCreateListItemBinding(parent);

        // Every row belongs to the same race, which the request was scoped to.
        binding.eventName.setVisibility(View.GONE);

        return binding;
    }

    @Override
    public void onTabClicked() {
        getRecyclerView().smoothScrollToPosition(0);
    }
}
