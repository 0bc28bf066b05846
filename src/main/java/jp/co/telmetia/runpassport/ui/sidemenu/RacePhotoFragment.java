/*
 * Lists race photos grouped by race, filtered by a picker whose choices are loaded from the API.
 * Choosing a picker clears and reloads the nested ListFragment. That fragment fetches photos for
 * the picked race, or for all races when no race id is set. While binding, it records each race's
 * photo count, shows only races that have photos, and writes the counts back into the picker
 * items. On Android 4.4 and below, the list's scroll position switches the parent's swipe refresh
 * on and off.
 */
package jp.co.telmetia.runpassport.ui.sidemenu;

import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixvabex.lib.app.BaseActivity;
import com.ixvabex.lib.app.adapter.DataBindingArrayAdapter;
import com.ixvabex.lib.utils.rx.Optional;

import java.util.List;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.RunPassportApi;
import jp.co.telmetia.runpassport.api.model.RacePhoto;
import jp.co.telmetia.runpassport.api.model.picker.PhotoPicker;
import jp.co.telmetia.runpassport.api.response.ResponsePhotos;
import jp.co.telmetia.runpassport.databinding.GridItemRacePhotoBinding;
import jp.co.telmetia.runpassport.databinding.ListItemRacePhotoBinding;
import jp.co.telmetia.runpassport.ui.common.ApiListFragment;

import retrofit2.Response;

import rx.Observable;

@BaseActivity.ActionBarTitle(R.string.race_photo)
public class RacePhotoFragment extends BasePickerApiFragment<PhotoPicker> {

    @Override
    protected Fragment onCreatePickerContentFragment(FragmentManager fragmentManager) {
        // The content must stay this file's ListFragment, because onSelectPicker and the list's
        // callbacks cast to these paired types.
        return new ListFragment();
    }

    @Override
    protected Observable<Response<List<PhotoPicker>>> callApi() {
        return RunPassportApi.sharedService().getPhotoFilterPickers();
    }

    @Override
    protected void onSelectPicker(PhotoPicker picker) {
        ((ListFragment) getContentFragment()).clearItems(false);
        ((ListFragment) getContentFragment()).refreshItems(false);
    }

    public static class ListFragment extends ApiListFragment<ResponsePhotos, RacePhoto> {

        /**
         * Maps race id to photo count and is kept across responses. It is cleared only when all
         * races are loaded, so a single-race load updates one entry and keeps the counts of the
         * others.
         */
        private SparseIntArray mPhotoCountMap = new SparseIntArray();

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            LayoutInflater inflater = getActivity().getLayoutInflater();
            ListView list = getListView();
            // The list's own swipe refresh is turned off; the scroll listener below toggles the
            // parent's swipe refresh instead.
            getSwipeRefreshLayout().setEnabled(false);
            list.setSelector(android.R.color.transparent);

            ViewGroup parentGroup = (ViewGroup) getListView().getParent();
            // The empty view is added to the list's parent rather than the list, so the ListView
            // can swap visibility between itself and this view when the adapter is empty.
            View emptyView = inflater.inflate(R.layout.list_empty_race_photo, parentGroup, false);
            parentGroup.addView(emptyView);
            list.setEmptyView(emptyView);

            View headerView = inflater.inflate(R.layout.list_header_race_photo, list, false);
            // The header is added as not selectable, and it counts as position 0 in the scroll
            // check below.
            list.addHeaderView(headerView, null, false);

            // Android4.4以下のときだけ有効化する
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                list.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {

                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        // Swipe refresh is enabled only when there are no rows, or when the first
                        // visible item is at position 0 with its top at 0, that is, when the list
                        // is scrolled fully up.
                        if (list.getChildCount() == 0 || (firstVisibleItem == 0 && view.getChildAt(0).getTop() == 0)) {
                            ((RacePhotoFragment) getParentFragment()).setSwipeRefreshEnabled(true);
                        } else {
                            ((RacePhotoFragment) getParentFragment()).setSwipeRefreshEnabled(false);
                        }
                    }
                });
            }
        }

        @Override
        protected Observable<Response<ResponsePhotos>> callApi(RacePhoto lastItem, int page, int count) {
            // The paging arguments are not used; the whole set for the picked race is fetched in
            // one call, or for all races when the picker is missing or has no race id.
            PhotoPicker picker = ((RacePhotoFragment) getParentFragment()).getSelectedPicker();

            return (picker != null && picker.race_id != null)
                    ? RunPassportApi.sharedService().getPhotos(picker.race_id)
                    : RunPassportApi.sharedService().getPhotos();
        }

        @Override
        protected boolean bindResponse(ArrayAdapter<RacePhoto> adapter, ResponsePhotos response) {

            PhotoPicker picker = ((RacePhotoFragment) getParentFragment()).getSelectedPicker();
            if (picker == null || picker.race_id == null) {
                mPhotoCountMap.clear();
            }

            if (response.race_photos != null) {
                for (RacePhoto racePhoto : response.race_photos) {
                    int photoCount = racePhoto.photos.size();
                    mPhotoCountMap.put(racePhoto.race_id, photoCount);

                    // A race with zero photos is still recorded in the map, so its picker shows 0,
                    // but it gets no row in the list.
                    if (photoCount > 0) {
                        adapter.add(racePhoto);
                    }
                }

                // フィルタの件数を更新
                BasePickerApiFragment<PhotoPicker>.FilterAdapter filterAdapter = ((RacePhotoFragment) getParentFragment()).getFilterAdapter();
                for (int i = 0; i < filterAdapter.getCount(); i++) {
                    PhotoPicker p = filterAdapter.getItem(i);
                    if (p.race_id != null) {
                        // SparseIntArray.get returns 0 for a race that is absent from the map, so
                        // such a picker is set to 0.
                        Optional.ofNullable(mPhotoCountMap.get(p.race_id))
                                .filter(count -> count != null)
                                .subscribe(count -> p.count.set(count));
                    } else {
                        // The picker without a race id shows the total, e.g. races with 3 and 5
                        // photos give 8, and no races give 0.
                        Observable.range(0, mPhotoCountMap.size())
                                .map(index -> mPhotoCountMap.valueAt(index))
                                .reduce(0, (a, b) -> a + b)
                                .subscribe(total -> p.count.set(total));
                    }
                }
            }

            return false;
        }

        @Override
        protected View getListItemView(RacePhoto item, int position, View convertView, ViewGroup parent) {

            ListItemRacePhotoBinding itemBinding;
            if (convertView == null) {
                itemBinding = ListItemRacePhotoBinding.inflate(LayoutInflater.from(getActivity()), parent, false);
            } else {
                // A recycled row reuses the binding that is stored on its view instead of
                // inflating a new one.
                itemBinding = DataBindingUtil.findBinding(convertView);
            }

            itemBinding.setPhoto(item);
            // A new grid adapter over this race's photo items is built on every bind, so a
            // recycled row never shows the grid of another race.
            itemBinding.gridPhoto.setAdapter(new DataBindingArrayAdapter<GridItemRacePhotoBinding, RacePhoto.Item>(getActivity(), R.layout.grid_item_race_photo, item.photos) {
                @Override
                public void onBindItem(GridItemRacePhotoBinding binding, RacePhoto.Item item) {
                    binding.setPhoto(item);
                }
            });

            return itemBinding.getRoot();
        }
    }
}
