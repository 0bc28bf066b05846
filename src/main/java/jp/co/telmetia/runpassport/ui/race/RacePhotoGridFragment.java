/*
 * Shows a grid of race photos that are handed in as a fragment argument. newInstance copies the
 * list into an ArrayList and stores it as a Serializable, so it is kept in the arguments when the
 * fragment is recreated. onCreateView reads the list back, adds a spacer footer and binds each
 * photo to a grid cell through a data-binding adapter.
 */
package jp.co.telmetia.runpassport.ui.race;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.Space;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvabex.lib.app.BaseActivity;
import com.ixvabex.lib.app.BaseFragment;
import com.ixvabex.lib.app.adapter.DataBindingArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.model.RacePhoto;
import jp.co.telmetia.runpassport.databinding.FragmentRaceListBinding;
import jp.co.telmetia.runpassport.databinding.GridItemRacePhotoBinding;

@BaseActivity.ActionBarTitle(R.string.race_photo_list_title)
public class RacePhotoGridFragment extends BaseFragment {

    private static final String ARG_PHOTOS = "photos";

    public static RacePhotoGridFragment newInstance(List<RacePhoto.Item> photos) {
        RacePhotoGridFragment f = new RacePhotoGridFragment();

        Bundle args = new Bundle();
        // Copied because putSerializable needs a Serializable, and the List type given here does
        // not guarantee that.
        args.putSerializable(ARG_PHOTOS, new ArrayList<RacePhoto.Item>(photos));
        f.setArguments(args);

        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentRaceListBinding binding = FragmentRaceListBinding.inflate(inflater, container, false);

        @SuppressWarnings("unchecked")
        List<RacePhoto.Item> photos = (List<RacePhoto.Item>) getArguments().getSerializable(ARG_PHOTOS);

        Space gridFooter = new Space(getActivity());
        // A footer of content_side_margin height leaves space below the last row.
        gridFooter.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.content_side_margin));
        binding.gridPhoto.addFooterView(gridFooter);

        binding.gridPhoto.setAdapter(new DataBindingArrayAdapter<GridItemRacePhotoBinding, RacePhoto.Item>(getActivity(), R.layout.grid_item_race_photo, photos) {
            @Override
            public void onBindItem(GridItemRacePhotoBinding binding, RacePhoto.Item photo) {
                // Each cell's layout reads the photo through its binding variable.
                binding.setPhoto(photo);
            }
        });

        return binding.getRoot();
    }
}
