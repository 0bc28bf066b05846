/*
 * Shows a race summary page inside RaceDetailActivity. callApi requests the race for the host
 * activity's race id, and bindApiResponse binds the returned Race to the layout and passes it back
 * to the activity. For each result entry, it builds a list row with a photo grid. The photo grid
 * gets a more button and a listener for favourite changes. onCreateContentView must run before
 * bindApiResponse or onTabClicked, because both use the binding it creates. Two banners send
 * clicks to helper utilities, passing the current activity.
 */
package jp.co.telmetia.runpassport.ui.race;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvabex.lib.app.adapter.DataBindingArrayAdapter;
import com.ixvabex.lib.utils.rx.Optional;
import com.jakewharton.rxbinding.view.RxView;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.List;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.RunPassportApi;
import jp.co.telmetia.runpassport.api.model.Race;
import jp.co.telmetia.runpassport.api.model.RacePhoto;
import jp.co.telmetia.runpassport.api.model.RaceResult;
import jp.co.telmetia.runpassport.databinding.FragmentRaceSummaryBinding;
import jp.co.telmetia.runpassport.databinding.GridItemRacePhotoBinding;
import jp.co.telmetia.runpassport.databinding.ListItemRaceResultEntryBinding;
import jp.co.telmetia.runpassport.event.RacePhotoFavoriteEvent;
import jp.co.telmetia.runpassport.ui.common.ApiProgressFragment;
import jp.co.telmetia.runpassport.ui.common.utils.OuenNaviUtils;
import jp.co.telmetia.runpassport.ui.common.utils.TattaUtils;

import retrofit2.Response;

import rx.Observable;

public class RaceSummaryFragment extends ApiProgressFragment<Race> implements
        RaceDetailActivity.Page {
    /**
     * Assigned only in onCreateContentView; any earlier use of the binding would hit null.
     */
    private FragmentRaceSummaryBinding mBinding;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater,R.layout.fragment_race_summary,container,false);

        // Each click ignores its value and calls the helper with whatever activity is attached at
        // that moment.
        RxView.clicks(mBinding.bannerOuenNavi).subscribe(ignored -> OuenNaviUtils.showRaceList(getActivity()));
        RxView.clicks(mBinding.bannerTatta).subscribe(ignored -> TattaUtils.launch(getActivity()));
        return mBinding.getRoot();
    }

    @Override
    protected Observable<Response<Race>> callApi() {
        // The cast requires the host to be RaceDetailActivity; any other activity throws
        // ClassCastException here.
        return RunPassportApi.sharedService().getRace(((RaceDetailActivity) getActivity()).getRaceId());
    }

    @Override
    protected void bindApiResponse(Race race) {
        mBinding.setRace(race);
        ((RaceDetailActivity) getActivity()).initWithApiResponse(race);
        // When race_result is null or empty, no adapter is set, so the results list stays as it
        // was.
        Optional.ofNullable(race.race_result)
                .filter(results -> results.size() > 0)
                .subscribe(results -> {
                    // The adapter inflates one row per RaceResult.Entry, and onBindItem fills that
                    // row's binding.
                    mBinding.listResults.setAdapter(new DataBindingArrayAdapter<ListItemRaceResultEntryBinding, RaceResult.Entry>(getActivity(), R.layout.list_item_race_result_entry, results) {
                        @Override
                        public void onBindItem(ListItemRaceResultEntryBinding binding, RaceResult.Entry entry) {
                            binding.setEntry(entry);
                            // An entry with null or no photos gets no grid adapter, no more-button
                            // handler and no favourite listener. The favourite listener lives
                            // until the view is destroyed. It finds photos in this entry equal to
                            // the event's target and sets their favourite flag from the event.
                            Optional
                                    .ofNullable(entry.photos)
                                    .filter(photos -> photos.size() > 0)
                                    .subscribe(photos -> {
                                        binding.gridPhoto.setAdapter(new DataBindingArrayAdapter<GridItemRacePhotoBinding, RacePhoto.Item>(getActivity(), R.layout.grid_item_race_photo, photos) {
                                            @Override
                                            public void onBindItem(
                                                    GridItemRacePhotoBinding binding,
                                                    RacePhoto.Item photo) {
                                                binding.setPhoto(photo);
                                            }

                                            // The preview grid shows at most six photos
                                            @Override
                                            public int getCount() {
                                                // Caps the visible cells while the adapter keeps the
                                                // full list: nine photos show six cells, four photos
                                                // show four.
                                                return Math.min(super.getCount(),6);
                                            }
                                        });
                                        // The more button opens RacePhotoGridFragment with the
                                        // entry's full photo list, not only the six shown in the
                                        // preview.
                                        RxView.clicks(binding.btnPhotosMore)
                                                .subscribe(ignored -> modalContents(RacePhotoGridFragment.newInstance(photos),null));
                                        // Apply favourite changes made elsewhere while this fragment is not resumed
                                        RacePhotoFavoriteEvent.observe()
                                                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                                                .filter(e -> !isResumed())
                                                .subscribe(e ->
                                                        Observable.from(photos)
                                                                .filter(p -> p.equals(e.getTarget()))
                                                                .subscribe(p -> p.favourite.set(e.favorite()))
                                                );
                                    });
                        }
                    });
                });

    }

    /**
     * Called through RaceDetailActivity.Page when this page's tab is clicked.
     */
    @Override
    public void onTabClicked() {
        // Scrolls the summary back to its top-left corner.
        mBinding.scrollView.smoothScrollTo(0,0);
    }
}
