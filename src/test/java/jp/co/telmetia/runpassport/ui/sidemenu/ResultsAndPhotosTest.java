/*
 * Drives the race results and race photo screens from the side menu, through their filter picker
 * and full-screen photo overlay. The results test opens the picker, checks that no row shows a
 * count, and picks one race name to shrink the list to that race. The photo test waits for a
 * loaded thumbnail and opens the overlay. It then follows favourite, save and share out to the
 * backend, the media scanner shadow and the started chooser intent, and finally checks the
 * null-photo and no-photo cases. The helpers unwrap list adapters, poll the backend directly and
 * drive the filter's balloon list.
 */
package jp.co.telmetia.runpassport.ui.sidemenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.Collections;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.RunPassportApi;
import jp.co.telmetia.runpassport.api.model.RacePhoto;
import jp.co.telmetia.runpassport.api.model.RaceResult;
import jp.co.telmetia.runpassport.api.model.picker.Picker;
import jp.co.telmetia.runpassport.api.response.ResponsePhotos;
import jp.co.telmetia.runpassport.databinding.GridItemRacePhotoBinding;
import jp.co.telmetia.runpassport.ui.widget.imageview.RacePhotoImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

/**
 * Race results (J14) and race photos (J15): the filter picker of the base picker screen, the
 * photo's full screen, its favourite and saving it.
 */
public class ResultsAndPhotosTest extends SideMenuTestBase {

    @Test
    public void theResultsFilterNarrowsTheListAndShowsNoCount() {
        RaceResultFragment screen = openFromMenu(R.id.side_menu_race_result, RaceResultFragment.class);
        ListView results = contentList(screen);
        // Both results must be loaded before filtering, so the filter visibly takes the count from
        // 2 to 1.
        mApp.runUntil(() -> items(results).getCount() == 2);

        ListView filter = openFilter(screen);
        // results have no count: neither the header nor any of the three filter rows shows one
        assertEquals(3, filter.getChildCount());
        // text searches every shown view in the window, so this covers the balloon as well as the
        // screen.
        assertNull(text(screen.getActivity().getWindow().getDecorView(), "-1"));
        choose(filter, "Lakeside Half");
        // A count of one alone could be a partial load, so the remaining row must also be the
        // chosen race.
        mApp.runUntil(() -> items(results).getCount() == 1
                && ((RaceResult) items(results).getItem(0)).race_name.equals("Lakeside Half"));
    }

    @Test
    public void aPhotoFullScreenFavouriteIsKeptByTheBackendAndSaveReachesTheGallery() {
        RacePhotoFragment screen = openFromMenu(R.id.side_menu_race_photo, RacePhotoFragment.class);
        ListView races = contentList(screen);
        // a thumbnail opens the full screen once it has loaded
        mApp.runUntil(() -> find(races, RacePhotoImageView.class) != null
                && find(races, RacePhotoImageView.class).hasOnClickListeners());
        RacePhotoImageView thumbnail = find(races, RacePhotoImageView.class);
        // The grid cell's binding gives the photo model, whose id is later looked up on the
        // backend.
        RacePhoto.Item photo = ((GridItemRacePhotoBinding) DataBindingUtil.findBinding(thumbnail)).getPhoto();
        // Starting from not favourite means the later wait on favourite(photo.id) shows that the
        // tap changed it.
        assertFalse(favourite(photo.id));
        assertTrue(screen.getView().findViewById(R.id.piker_count).isShown());
        thumbnail.performClick();
        ViewGroup decor = (ViewGroup) screen.getActivity().getWindow().getDecorView();
        // The overlay's favourite button is waited on until it exists and is enabled before it is
        // tapped.
        mApp.runUntil(() -> decor.findViewById(R.id.btn_favorite) != null
                && decor.findViewById(R.id.btn_favorite).isEnabled());

        decor.findViewById(R.id.btn_favorite).performClick();
        // Polls the backend's photo list, not the UI, so this passes only once the favourite is
        // stored on the server.
        mApp.runUntil(() -> favourite(photo.id));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        decor.findViewById(R.id.btn_download).performClick();
        // Robolectric's media scanner shadow records each path it is given; exactly one means the
        // photo was scanned once.
        mApp.runUntil(() -> ShadowMediaScannerConnection.getSavedPaths().size() == 1);
        // A non-empty file at that path shows the image bytes were written, not just the path
        // reported.
        assertTrue(new File(ShadowMediaScannerConnection.getSavedPaths().iterator().next()).length() > 0);

        // share hands the photo to other apps through the FileProvider
        decor.findViewById(R.id.btn_share).performClick();
        // The next started intent is the chooser. The share intent sits in its EXTRA_INTENT, and
        // that intent's EXTRA_STREAM holds the photo URI.
        Intent chooser = shadowOf(screen.getActivity()).getNextStartedActivity();
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("jp.co.telmetia.runpassport.provider", shared.getAuthority());

        // the overlay closed, a thumbnail given no photo shows none and a tap opens nothing
        thumbnail.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The same cell is rebound with a null photo, and its pending bindings and 100 ms of
        // looper run, to reach the empty case of the thumbnail.
        GridItemRacePhotoBinding cell = DataBindingUtil.findBinding(thumbnail);
        cell.setPhoto(null);
        cell.executePendingBindings();
        mApp.run(100);
        assertNull(thumbnail.getDrawable());
        thumbnail.performClick();
        mApp.run(100);
        // With no photo, the tap must not bring the overlay's buttons into the window.
        assertNull(decor.findViewById(R.id.btn_favorite));

        // a load with no photos at all counts 0 for all races
        ResponsePhotos none = new ResponsePhotos();
        none.race_photos = Collections.emptyList();
        ((RacePhotoFragment.ListFragment) screen.getContentFragment()).bindResponse(new ArrayAdapter<>(screen.getActivity(), 0), none);
        // After a response with an empty photo list, filter entry 0 must count 0.
        assertEquals(0, screen.getFilterAdapter().getItem(0).count.get());
    }

    private boolean favourite(int id) {
        // Each call fetches and blocks on a fresh photo list, so polling sees the server's current
        // state. It scans every race's photos for the id and fails when none matches.
        for (RacePhoto race : mApp.await(RunPassportApi.sharedService().getPhotos()).body().race_photos) {
            for (RacePhoto.Item photo : race.photos) {
                if (photo.id == id) {
                    return photo.favourite.get();
                }
            }
        }
        throw new AssertionError("no photo " + id);
    }

    /** Opens the screen's filter and returns its list. */
    private ListView openFilter(Fragment screen) {
        // After the tap, 100 ms of looper time lets the balloon show before its list is looked up
        // in the decor view.
        screen.getView().findViewById(R.id.picker).performClick();
        mApp.run(100);
        return (ListView) screen.getActivity().getWindow().getDecorView().findViewById(R.id.balloon).findViewById(R.id.list);
    }

    /** Picks the open filter's entry with this text. */
    private void choose(ListView filter, String text) {
        ListAdapter adapter = filter.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Matches on the Picker's display text; performItemClick gets no view and the index as
            // both position and id.
            if (((Picker) adapter.getItem(i)).getDisplayText().equals(text)) {
                filter.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no filter entry " + text);
    }

    /** The list's items without its header and footers; empty while it has no adapter. */
    private static ListAdapter items(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // ListView wraps its adapter in a HeaderViewListAdapter when it has headers or footers;
        // unwrapping keeps counts and positions on data items only.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        // An empty ArrayAdapter while the list has no adapter lets runUntil call getCount without
        // a null check.
        return adapter != null ? adapter : new ArrayAdapter<Object>(list.getContext(), 0);
    }

    private static ListView contentList(Fragment screen) {
        // The list lives in the child fragment held in contents_fragment_frame, and the first
        // ListView in its view is taken.
        return find(screen.getChildFragmentManager().findFragmentById(R.id.contents_fragment_frame).getView(), ListView.class);
    }
}
