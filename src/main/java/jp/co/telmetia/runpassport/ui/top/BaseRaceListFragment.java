/*
 * Shared base for race lists: subclasses supply the request, while this class sets up the list,
 * its spacing and its error view, and opens race details on a tap. Each bound response also keeps
 * its races indexed by id and subscribes to badge-clear, unread check-in and read-result events
 * that change those Race objects in place. Those subscriptions are replaced on every bind and
 * cancelled in onDestroy. Changes to the user profile reload the list through refreshItems(false).
 */
package jp.co.telmetia.runpassport.ui.top;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import com.mirario.api.app.BaseApiRecyclerFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.model.Race;
import jp.co.telmetia.runpassport.api.model.obserbable.UnreadCheckinCount;
import jp.co.telmetia.runpassport.api.model.obserbable.UserProfile;
import jp.co.telmetia.runpassport.databinding.ListItemRaceBinding;
import jp.co.telmetia.runpassport.event.RaceBadgeAllClearEvent;
import jp.co.telmetia.runpassport.event.ReadRaceResultEvent;
import jp.co.telmetia.runpassport.ui.common.ApiRecyclerFragment;
import jp.co.telmetia.runpassport.ui.race.RaceDetailActivity;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public abstract class BaseRaceListFragment extends ApiRecyclerFragment<List<Race>, Race, ListItemRaceBinding> {

    /**
     * Maps race id to Race for the latest response only; it is cleared on each bind, and a
     * repeated id keeps the last race.
     */
    private HashMap<String, Race> mRaceMap = new HashMap<>();
    /**
     * Holds the three event subscriptions made by the latest bindResponse call.
     */
    private ArrayList<Subscription> mSubscriptions = new ArrayList<>();

    public BaseRaceListFragment() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the event subscriptions of the last bind; the profile subscription is ended
        // separately by bindToLifecycle.
        Observable.from(mSubscriptions).forEach(Subscription::unsubscribe);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        int padding = getResources().getDimensionPixelSize(R.dimen.list_margin);
        getRecyclerView().setPadding(padding, 0, padding, 0);
        getRecyclerView().setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Pull-to-refresh is turned off; reloads come from profile changes instead.
        getSwipeRefreshLayout().setEnabled(false);

        Space headerDivider = new Space(getActivity());
        headerDivider.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.list_margin));
        // The recycler has no top padding, so this spacer supplies a gap of one list_margin above
        // the first race.
        addHeaderView(headerDivider);

        getProgressView().setPadding(
                0,
                0,
                0,
                getResources().getDimensionPixelSize(R.dimen.race_list_progress_padding_bottom));

        // bindToLifecycle ends this subscription with the fragment's lifecycle, so it needs no
        // entry in mSubscriptions.
        UserProfile.observe().compose(bindToLifecycle()).subscribe(p -> refreshItems(false));
    }

    @Override
    protected void onItemClicked(ListItemRaceBinding binding, Race item) {
        RaceDetailActivity.startActivity(getActivity(), item);
    }

    @Override
    protected boolean bindResponse(BaseApiRecyclerFragment<List<Race>, Race, ListItemRaceBinding>.ApiListAdapter adapter,
            List<Race> response) {
        adapter.addAll(response);
        mRaceMap.clear();
        // The previous bind's handlers are cancelled first; otherwise they would keep changing the
        // older response's races and notifying the adapter.
        Observable.from(mSubscriptions).forEach(Subscription::unsubscribe);
        mSubscriptions.clear();
        Observable.from(response).forEach(race -> {
            mRaceMap.put(race.id, race);
        });
        // Only races in the current response react; both new counts are cleared, and the adapter
        // is notified only when one of them was above zero.
        mSubscriptions.add(RaceBadgeAllClearEvent.observe().filter(e -> mRaceMap.containsKey(e.getRaceId())).subscribe(e -> {
            Race r = mRaceMap.get(e.getRaceId());
            if (r.new_checkin_count > 0 || r.new_boards_count > 0) {
                r.new_checkin_count = 0;
                r.new_boards_count = 0;
                adapter.notifyDataSetChanged();
            }
        }));
        // When the total unread check-in count reaches zero, every race in the response loses its
        // new check-in count.
        mSubscriptions.add(UnreadCheckinCount.observe().filter(c -> c.getValue() == 0).subscribe(c -> {
            Observable.from(response).forEach(r -> {
                r.new_checkin_count = 0;
            });
            adapter.notifyDataSetChanged();
        }));
        mSubscriptions.add(ReadRaceResultEvent.observe().subscribe(e -> {
            final String raceId = e.getRaceId();
            // A null race id applies to every race and sets has_unread_result_photos from
            // has_unread_photos; a given id sets only that race's value to 0. The value changes
            // through its set method, and no adapter notify is sent here.
            Observable.from(response).filter(r -> raceId == null || raceId.equals(r.id)).forEach(r -> {
                r.has_unread_result_photos.set(raceId != null ? 0 : r.has_unread_photos);
            });
        }));
        return false;
    }

    @Override
    protected ListItemRaceBinding onCreateListItemBinding(ViewGroup parent) {
        return DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.list_item_race, parent, false);
    }

    @Override
    protected void onBindListItem(ListItemRaceBinding binding, int position, Race item) {
        binding.setRace(item);
        int padding = getResources().getDimensionPixelSize(R.dimen.list_margin);
        // Every race gets list_margin below it except the one at the last adapter position: with
        // three rows, rows 0 and 1 are padded and row 2 is not.
        if (position == getRecyclerAdapter().getItemCount() - 1)
            binding.getRoot().setPadding(0, 0, 0, 0);
        else
            binding.getRoot().setPadding(0, 0, 0, padding);
    }

    @Override
    protected View createErrorView(Action1<Void> retryAction) {
        View errorView = super.createErrorView(retryAction);
        // The error view is padded at the bottom by the host's profile frame height, which assumes
        // the host activity is a TopActivity; the error icon is hidden.
        errorView.setPadding(0, 0, 0, ((TopActivity)getActivity()).getProfileFrameMaxHeight());
        errorView.findViewById(R.id.error_icon).setVisibility(View.GONE);
        return errorView;
    }
}
