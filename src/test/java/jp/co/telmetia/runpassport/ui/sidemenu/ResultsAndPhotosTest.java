package jp.co.telmetia.runpassport.ui.sidemenu;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.RunPassportApi;
import jp.co.telmetia.runpassport.api.model.RacePhoto;
import jp.co.telmetia.runpassport.api.model.RaceResult;
import jp.co.telmetia.runpassport.api.model.picker.Picker;
import jp.co.telmetia.runpassport.databinding.GridItemRacePhotoBinding;
import jp.co.telmetia.runpassport.ui.common.DarkModalActivity;
import jp.co.telmetia.runpassport.ui.widget.imageview.RacePhotoImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaScannerConnection;

/**
 * Race results (J14) and race photos (J15): the filter picker of the base picker screen, the
 * photo's full screen, its favourite and saving it.
 */
// Dexter's classes carry no stack map frames, which the JVM needs: instrumenting them adds them
@Config(instrumentedPackages = "com.karumi.dexter")
public class ResultsAndPhotosTest extends SideMenuTestBase {

    @Test
    public void theResultsFilterNarrowsTheList() {
        DarkModalActivity modal = open(DarkModalActivity.class, new RaceResultFragment());
        ListView results = contentList(modal.getContents());
        waitUntil("all results", () -> items(results).getCount() == 2);

        choose(modal, modal.getContents(), "Lakeside Half");
        waitUntil("the race's results", () -> items(results).getCount() == 1
                && ((RaceResult) items(results).getItem(0)).race_name.equals("Lakeside Half"));
    }

    @Test
    public void aPhotoFullScreenFavouriteIsKeptByTheBackendAndSaveReachesTheGallery() {
        DarkModalActivity modal = open(DarkModalActivity.class, new RacePhotoFragment());
        ListView races = contentList(modal.getContents());
        // a thumbnail opens the full screen once it has loaded
        waitUntil("the thumbnails", () -> find(races, RacePhotoImageView.class) != null
                && find(races, RacePhotoImageView.class).hasOnClickListeners());
        RacePhotoImageView thumbnail = find(races, RacePhotoImageView.class);
        RacePhoto.Item photo = ((GridItemRacePhotoBinding) DataBindingUtil.findBinding(thumbnail)).getPhoto();
        assertFalse(favourite(photo.id));
        thumbnail.performClick();
        ViewGroup decor = (ViewGroup) modal.getWindow().getDecorView();
        waitUntil("the full screen", () -> decor.findViewById(R.id.btn_favorite) != null
                && decor.findViewById(R.id.btn_favorite).isEnabled());

        decor.findViewById(R.id.btn_favorite).performClick();
        waitUntil("the favourite", () -> favourite(photo.id));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        decor.findViewById(R.id.btn_download).performClick();
        waitUntil("the saved photo", () -> ShadowMediaScannerConnection.getSavedPaths().size() == 1);
        assertTrue(new File(ShadowMediaScannerConnection.getSavedPaths().iterator().next()).length() > 0);
    }

    private static boolean favourite(int id) {
        for (RacePhoto race : await(RunPassportApi.sharedService().getPhotos()).body().race_photos) {
            for (RacePhoto.Item photo : race.photos) {
                if (photo.id == id) {
                    return photo.favourite.get();
                }
            }
        }
        throw new AssertionError("no photo " + id);
    }

    /** Opens the screen's filter and picks the entry with this text. */
    static void choose(android.app.Activity activity, Fragment screen, String text) {
        screen.getView().findViewById(R.id.picker).performClick();
        idle();
        ListView filter = (ListView) activity.getWindow().getDecorView().findViewById(R.id.balloon).findViewById(R.id.list);
        ListAdapter adapter = filter.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((Picker) adapter.getItem(i)).getDisplayText().equals(text)) {
                filter.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no filter entry " + text);
    }

    /** The list's items without its header and footers; empty while it has no adapter. */
    static ListAdapter items(ListView list) {
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter != null ? adapter : new ArrayAdapter<Object>(list.getContext(), 0);
    }

    private static ListView contentList(Fragment screen) {
        Fragment list = screen.getChildFragmentManager().findFragmentById(R.id.contents_fragment_frame);
        View view = list.getView();
        ListView found = find(view, ListView.class);
        assertTrue(found != null);
        return found;
    }
}
