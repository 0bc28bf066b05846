/*
 * Opens races from the top screen's lists and checks the race detail screen against the test
 * backend. It covers the toolbar title, the tab the pager opens on, the check-in page, a completed
 * race's result tab and photo grid, and the bulletin board with its ad and the analytics screen
 * view. open taps a row and builds the detail activity it started. page taps a tab in the strip
 * and returns the view of the fragment the pager holds at that position.
 */
package jp.co.telmetia.runpassport.ui.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvabex.lib.widget.utils.ViewPagerUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.ui.common.ModalActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.threeten.bp.ZonedDateTime;

/**
 * Race detail from the top screen's race lists: its tabs, the check-ins and the bulletin board.
 */
public class RaceDetailTest extends RaceFlow {

    private RaceDetailActivity open(String raceName) {
        tapRow(mTop.getWindow().getDecorView(), raceName);
        return next(RaceDetailActivity.class);
    }

    /**
     * Clicking the tab moves the pager to it before the page fragment is looked up by the same
     * position. The page's view can still be empty at that point, which is why callers wait for
     * text.
     */
    private static View page(RaceDetailActivity detail, RaceDetailActivity.Tab tab) {
        ((SmartTabLayout) detail.findViewById(R.id.pager_tab)).getTabAt(tab.ordinal()).performClick();
        ViewPager pager = detail.findViewById(R.id.pager);
        return ViewPagerUtils.getPageFragment(detail.getSupportFragmentManager(), pager, tab.ordinal()).getView();
    }

    @Test
    public void anEnteredRaceOpensWithItsNameCheckinsAndTheTabItsDatesChoose() {
        RaceDetailActivity detail = open("Sakura City Marathon");

        assertEquals("Sakura City Marathon", ((TextView) detail.findViewById(R.id.toolbar_title)).getText().toString());
        ViewPager pager = detail.findViewById(R.id.pager);
        // the summary binds the race; a race with entry cards opens on them until its end
        waitForText(pager, "Sakura City");
        // The opening tab depends on the current time compared with the race's end. The expected
        // item is worked out the same way: the certificate tab's ordinal before the end, and 0
        // after it.
        boolean beforeEnd = ZonedDateTime.now().isBefore(ZonedDateTime.parse("2027-03-28T17:00:00+09:00"));
        assertEquals(beforeEnd ? RaceDetailActivity.Tab.Certificate.ordinal() : 0, pager.getCurrentItem());

        View checkins = page(detail, RaceDetailActivity.Tab.CheckIn);
        waitForText(checkins, "Check in at the reception of the city stadium.");
        assertTrue(text(checkins, "Visit the expo the day before the race.") != null);
    }

    @Test
    public void aCompletedRaceShowsItsResultAndItsPhotos() {
        // the tab the user opens the top screen on
        ((SmartTabLayout) mTop.findViewById(R.id.pager_tab)).getTabAt(1).performClick();
        RaceDetailActivity detail = open("Harbour 10K");

        ViewPager pager = detail.findViewById(R.id.pager);
        waitForText(pager, "0:42:15");
        // A completed race opens on its first tab, and that tab is labelled with the result
        // string.
        assertEquals(0, pager.getCurrentItem());
        TextView firstTab = ((SmartTabLayout) detail.findViewById(R.id.pager_tab)).getTabAt(0).findViewById(R.id.text);
        assertEquals(detail.getString(R.string.result), firstTab.getText().toString());

        // seven photos: more than the six the result row shows
        View more = detail.findViewById(R.id.btn_photos_more);
        // The button must be visible here. Tapping it opens a modal whose content must be
        // RacePhotoGridFragment.
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        ModalActivity grid = next(ModalActivity.class);
        assertEquals(RacePhotoGridFragment.class, grid.getContents().getClass());
        ListView photos = grid.findViewById(R.id.grid_photo);
        // getCount includes footer rows, so they are subtracted both while waiting for the photos
        // and when counting them.
        waitUntil("the photos", () -> photos.getCount() > photos.getFooterViewsCount());
        assertEquals(7, photos.getCount() - photos.getFooterViewsCount());
    }

    @Test
    public void theBoardListsPostsWithThePartnerAdAndCountsTheScreenView() {
        RaceDetailActivity detail = open("Sakura City Marathon");

        View board = page(detail, RaceDetailActivity.Tab.Board);
        waitForText(board, "Course changes");
        ListView posts = board.findViewById(android.R.id.list);
        // Header and footer rows are subtracted, and 3 post rows must remain.
        assertEquals(3, posts.getCount() - posts.getHeaderViewsCount() - posts.getFooterViewsCount());
        // the ad of the ad server for site 8, location 198, on the first row
        waitForText(board, "Sponsor run gear");
        // The screen view is checked through the log lines tagged Analytics, looking for the board
        // tab's screen path that ends with the race's key.
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream()
                .anyMatch(log -> log.msg.contains("大会詳細画面/掲示板タブ/sakura_city_marathon")));
    }
}
