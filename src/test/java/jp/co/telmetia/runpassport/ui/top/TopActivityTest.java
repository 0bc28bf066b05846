/*
 * Starts the top activity directly with Robolectric for a new device with a full profile. It
 * checks the profile card, the entered-races tab, the side and portal menus, the passport flip,
 * the unread badges and a forwarded link. The seed JSON is parsed once per class, so expected race
 * names, statuses and counts are derived from the same data rather than repeated. Each test starts
 * through start, which keeps the ActivityController for later intents. Tests then run the main
 * looper with idle or idleFor, because posted and delayed work only advances as the looper runs.
 */
package jp.co.telmetia.runpassport.ui.top;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvabex.lib.widget.utils.ViewPagerUtils;
import com.mirario.api.app.BaseApiApplication;
import com.mirario.api.utils.RequestBodyUtils;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import io.realm.Realm;
import jp.co.telmetia.runpassport.AppDriver;
import jp.co.telmetia.runpassport.Constants;
import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.RunPassportApi;
import jp.co.telmetia.runpassport.ui.common.DarkModalActivity;
import jp.co.telmetia.runpassport.ui.common.QuickReturnModalActivity;
import jp.co.telmetia.runpassport.ui.common.WebViewFragment;
import jp.co.telmetia.runpassport.ui.common.WebViewModalActivity;
import jp.co.telmetia.runpassport.ui.portalmenu.DoreBridgeFragment;
import jp.co.telmetia.runpassport.ui.portalmenu.FullscreenModalActivity;
import jp.co.telmetia.runpassport.ui.race.RaceDetailActivity;
import jp.co.telmetia.runpassport.ui.sidemenu.CheckInFragment;
import jp.co.telmetia.runpassport.ui.sidemenu.FaqFragment;
import jp.co.telmetia.runpassport.ui.sidemenu.ProfileEditFragment;
import jp.co.telmetia.runpassport.ui.sidemenu.RacePhotoFragment;
import jp.co.telmetia.runpassport.ui.sidemenu.RaceResultFragment;
import jp.co.telmetia.runpassport.ui.sidemenu.VersionLicenseFragment;
import jp.co.telmetia.runpassport.ui.sidemenu.information.InformationListFragment;
import jp.co.telmetia.runpassport.ui.sidemenu.runmile.RunMileRunnetConnectFragment;
import jp.co.telmetia.runpassport.ui.sidemenu.stamp.StampBookFragment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The top screen started against the backend stand-in, for a device whose profile is registered.
 */
@RunWith(RobolectricTestRunner.class)
public class TopActivityTest {

    /**
     * Parsed once in startBackend; tests read it to compute expected values.
     */
    private static JsonObject sSeed;
    private final AppDriver mApp = new AppDriver();

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start(BackendServer.defaultPort());
        // Read as UTF-8 from the test classpath; try-with-resources closes the reader even if
        // parsing throws.
        try (Reader reader = new InputStreamReader(TopActivityTest.class.getResourceAsStream("/backend/seed.json"), "UTF-8")) {
            sSeed = new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
    }

    @Before
    public void registerProfile() throws Exception {
        // each test is a new device
        AppDriver.newProcess();
        // Realm is initialised on the new process's application context before sign-in and
        // registration run.
        Realm.init(BaseApiApplication.sharedApplicationContext());
        // the client's alerts and progress dialog need a current activity
        Robolectric.buildActivity(AppCompatActivity.class).setup();

        mApp.await(RunPassportApi.signIn());
        // Registration comes before TopActivity starts, so the card can show the stored name.
        mApp.await(RunPassportApi.sharedService().registerUserProfile(
                RequestBodyUtils.stringBody("太郎"), RequestBodyUtils.stringBody("山田"),
                RequestBodyUtils.stringBody("タロウ"), RequestBodyUtils.stringBody("ヤマダ"),
                RequestBodyUtils.stringBody("1980-04-01"), RequestBodyUtils.stringBody("male"),
                RequestBodyUtils.stringBody("3"), RequestBodyUtils.stringBody(""),
                RequestBodyUtils.stringBody("a"), RequestBodyUtils.stringBody(""), null));
        // Runs the tasks the requests posted to the main looper before the test begins.
        idle();
    }

    @Test
    public void theCardShowsTheProfileAndTheEnteredTabTheEnteredRaces() {
        TopActivity activity = start(new Intent());

        // The card joins last name and first name with a single space.
        assertEquals("山田 太郎", text(activity.findViewById(R.id.name_shrink)));

        View entryPage = ViewPagerUtils.getPageFragment(activity.getSupportFragmentManager(),
                activity.findViewById(R.id.pager), 0).getView();
        // Page 0 of the pager is the entered tab. Its rows load asynchronously, so the test waits
        // for the entered race's name.
        mApp.runUntil(() -> !texts(entryPage).isEmpty() && texts(entryPage).contains(raceName("entry")));
        for (JsonElement race : sSeed.getAsJsonArray("races")) {
            String name = race.getAsJsonObject().get("race_name").getAsString();
            boolean entered = "entry".equals(race.getAsJsonObject().get("status").getAsString());
            // Every seed race is checked both ways: entered races must show and all others must
            // not. The name is the failure message.
            assertEquals(name, entered, texts(entryPage).contains(name));
        }
    }

    @Test
    public void eachSideMenuItemStartsItsScreenAndClosesTheMenu() {
        // Each row holds the menu item, the expected activity class, and either the content
        // fragment class or, for web pages, the URL passed as path.
        Object[][] items = {
                {R.id.side_menu_checkin, QuickReturnModalActivity.class, CheckInFragment.class},
                {R.id.side_menu_race_result, DarkModalActivity.class, RaceResultFragment.class},
                {R.id.side_menu_race_photo, DarkModalActivity.class, RacePhotoFragment.class},
                {R.id.side_menu_stamp_book, DarkModalActivity.class, StampBookFragment.class},
                // not linked to RUNNET: the link form instead of the run mile
                {R.id.side_menu_run_mile, DarkModalActivity.class, RunMileRunnetConnectFragment.class},
                {R.id.side_menu_information, DarkModalActivity.class, InformationListFragment.class},
                {R.id.side_menu_profile_edit, DarkModalActivity.class, ProfileEditFragment.class},
                {R.id.side_menu_faq, DarkModalActivity.class, FaqFragment.class},
                {R.id.side_menu_version_license, DarkModalActivity.class, VersionLicenseFragment.class},
                {R.id.side_menu_terms, WebViewModalActivity.class, Constants.Url.TERMS},
                {R.id.side_menu_privacy_policy, WebViewModalActivity.class, Constants.Url.PRIVACY_POLICY},
                {R.id.side_menu_contact, WebViewModalActivity.class, Constants.Url.Runnet.CONTACT},
        };
        TopActivity activity = start(new Intent());
        // One item's visibility stands for the whole menu being open.
        View menu = activity.findViewById(R.id.side_menu_checkin);

        for (Object[] item : items) {
            activity.findViewById(R.id.btn_toolbar_menu).performClick();
            assertTrue(menu.isShown());
            activity.findViewById((Integer) item[0]).performClick();
            // Robolectric records the started intent instead of launching it; 1000 ms of looper
            // time lets the tap's posted work run.
            idleFor(1000);

            // Each pass takes the next recorded intent, so each tap must have started exactly one
            // activity.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Class<?>) item[1]).getName(), started.getComponent().getClassName());
            Bundle args = started.getBundleExtra("contentFragmentArguments");
            // Web items all use WebViewFragment and differ only in the path argument.
            if (item[2] instanceof String) {
                assertEquals(WebViewFragment.class.getName(), started.getStringExtra("contentFragmentName"));
                assertEquals(item[2], args.getString("path"));
            } else {
                assertEquals(((Class<?>) item[2]).getName(), started.getStringExtra("contentFragmentName"));
            }
            idleFor(1000);
            // After the second wait the menu has closed, so the next pass's tap must reopen it.
            assertFalse(menu.isShown());
        }
    }

    @Test
    public void thePortalMenuShowsAPartnerAppsBridgeOnceThenOpensTheAppAndItsWebPages() {
        TopActivity activity = start(new Intent());

        activity.findViewById(R.id.btn_toolbar_portal).performClick();
        activity.findViewById(R.id.portal_menu_search_race).performClick();
        idleFor(1000);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The first tap on this entry opens the bridge screen in a full-screen modal.
        assertEquals(FullscreenModalActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(DoreBridgeFragment.class.getName(), started.getStringExtra("contentFragmentName"));

        // the bridge was shown once: the app itself now, here its store page as it is not installed
        activity.findViewById(R.id.portal_menu_search_race).performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=jp.runnet.dore_hashiru", started.getDataString());

        // a partner app installed with no launcher activity: its store page as well
        PackageInfo tatta = new PackageInfo();
        tatta.packageName = "jp.co.telmetia.tatta";
        // The first tap on this entry shows the bridge, and that intent is discarded; only the
        // second tap reaches the store page.
        shadowOf(activity.getPackageManager()).installPackage(tatta);
        activity.findViewById(R.id.portal_menu_manage_training).performClick();
        idleFor(1000);
        shadowOf(activity).getNextStartedActivity();
        activity.findViewById(R.id.portal_menu_manage_training).performClick();
        assertEquals("market://details?id=jp.co.telmetia.tatta", shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.portal_menu_shop).performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewModalActivity.class.getName(), started.getComponent().getClassName());
        // The shop opens as a web page in a modal, with its URL in the path argument.
        assertEquals(Constants.Url.Runnet.SHOP, started.getBundleExtra("contentFragmentArguments").getString("path"));
    }

    @Test
    public void aTapOnTheCardOpensThePassportAndASecondTapClosesIt() {
        TopActivity activity = start(new Intent());
        View frame3 = activity.findViewById(R.id.profile_frame_3);
        // The closed visibility is kept, whatever it is, for comparison after closing.
        int closed = frame3.getVisibility();

        activity.findViewById(R.id.profile_card).performClick();
        // 2000 ms of looper time runs the flip to its end. mAnimating must be false again, and the
        // third frame shown flat at rotationX 0.
        idleFor(2000);
        assertFalse(activity.mAnimating);
        assertEquals(View.VISIBLE, frame3.getVisibility());
        assertEquals(0f, frame3.getRotationX(), 0f);
        assertTrue(activity.mProfileOpened);

        activity.findViewById(R.id.profile_card).performClick();
        idleFor(2000);
        assertFalse(activity.mAnimating);
        // Closing restores the third frame's original visibility.
        assertEquals(closed, frame3.getVisibility());
    }

    @Test
    public void theMenuShowsTheUnreadCountsOfTheNotifyCall() {
        TopActivity activity = start(new Intent());

        // Counts come from the seed. Check-ins count for races neither importable nor completed;
        // results count races not importable with at least one result; information counts every
        // item. A race with status entry and two check-ins adds 2 to checkins.
        int checkins = 0;
        int results = 0;
        for (JsonElement race : sSeed.getAsJsonArray("races")) {
            JsonObject r = race.getAsJsonObject();
            String status = r.get("status").getAsString();
            if (!"importable".equals(status) && !"completed".equals(status)) {
                checkins += r.getAsJsonArray("checkins").size();
            }
            if (!"importable".equals(status) && r.getAsJsonArray("results").size() > 0) {
                results++;
            }
        }
        int information = sSeed.getAsJsonArray("information").size();
        // All three counts must be non-zero, so each badge is expected to show.
        assertTrue(checkins > 0 && results > 0 && information > 0);

        // The information badge showing signals the counts arrived; the other badges are then read
        // at once.
        mApp.runUntil(() -> !badge(activity, R.id.side_menu_information).isEmpty());
        assertEquals(String.valueOf(checkins), badge(activity, R.id.side_menu_checkin));
        assertEquals(String.valueOf(results), badge(activity, R.id.side_menu_race_result));
        assertEquals(String.valueOf(information), badge(activity, R.id.side_menu_information));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar_badge).getVisibility());
    }

    @Test
    public void aLinkForwardedToTheRunningTopScreenOpensItsRace() {
        TopActivity activity = start(new Intent());

        // the link names an entered race by its RUNNET id
        JsonObject race = seedRace("entry");
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("runpassport://race?runnet_id=" + race.get("runnet_id").getAsString() + "&tab=board"));
        // Delivered through the controller's newIntent, the link goes to the running activity's
        // onNewIntent rather than a new instance.
        link.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mController.newIntent(link);
        Intent started = mApp.runUntil(RaceDetailActivity.class).getIntent();
        // The link names the race by runnet_id. The started detail must carry the seed's id as
        // raceId and the tab given by board.
        assertEquals(race.get("id").getAsString(), started.getStringExtra("raceId"));
        assertEquals(RaceDetailActivity.Tab.Board, started.getSerializableExtra("tab"));
    }

    // ==
    // helpers
    // ==
    private ActivityController<TopActivity> mController;

    private TopActivity start(Intent intent) {
        // Points the intent at TopActivity. setup runs create through resume, and 1000 ms of
        // looper time settles the first loads.
        intent.setClass(BaseApiApplication.sharedApplicationContext(), TopActivity.class);
        mController = Robolectric.buildActivity(TopActivity.class, intent).setup();
        idleFor(1000);
        return mController.get();
    }

    /**
     * Returns the first seed race with this status and fails with the status as message when none
     * has it.
     */
    private static JsonObject seedRace(String status) {
        for (JsonElement race : sSeed.getAsJsonArray("races")) {
            if (status.equals(race.getAsJsonObject().get("status").getAsString())) {
                return race.getAsJsonObject();
            }
        }
        throw new AssertionError(status);
    }

    private static String raceName(String status) {
        return seedRace(status).get("race_name").getAsString();
    }

    /** The badge beside a side-menu item's label, or "" while it is hidden. */
    private static String badge(TopActivity activity, int itemId) {
        TextView badge = (TextView) ((ViewGroup) activity.findViewById(itemId)).getChildAt(1);
        // The badge is the second child of the menu item's view group.
        return badge.getVisibility() == View.VISIBLE ? text(badge) : "";
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Hidden text views add nothing, so the list holds only visible texts, depth first.
        if (view instanceof TextView && view.isShown()) {
            texts.add(text(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static void idle() {
        // Runs the tasks already due on the main looper without moving its clock.
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper for this long, on the clock of the posted delays. */
    private static void idleFor(long millis) {
        // Moves the looper's clock ahead by millis and runs the tasks that fall due in that span,
        // so delayed posts and animations advance.
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
