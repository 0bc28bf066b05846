/*
 * Starts the backend server and signs the app in before each test, then drives the app's entry
 * points from outside. It runs the instance-ID and messaging services directly, resolves push and
 * link intents to the splash screen, and follows the started intents from splash to top to the
 * modal screen. Controllers started here are kept in mStarted and torn down after each test
 * together with the server. The forced-update test checks both the single alert it adds and the
 * store intent its button starts.
 */
package jp.co.telmetia.runpassport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.mirario.api.utils.RequestBodyUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import jp.co.telmetia.runpassport.api.RunPassportApi;
import jp.co.telmetia.runpassport.api.SecurityUtil;
import jp.co.telmetia.runpassport.fcm.RunpassportFcmListenerService;
import jp.co.telmetia.runpassport.fcm.RunpassportInstanceIDListenerService;
import jp.co.telmetia.runpassport.ui.SplashActivity;
import jp.co.telmetia.runpassport.ui.common.DarkModalActivity;
import jp.co.telmetia.runpassport.ui.common.QuickReturnModalActivity;
import jp.co.telmetia.runpassport.ui.sidemenu.CheckInFragment;
import jp.co.telmetia.runpassport.ui.sidemenu.information.InformationListFragment;
import jp.co.telmetia.runpassport.ui.top.TopActivity;
import jp.co.telmetia.runpassport.ui.walktrough.WalkthroughActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The jobs that reach the app from outside, against the backend stand-in: the push token, a
 * tapped push, a link and the forced update.
 */
@RunWith(RobolectricTestRunner.class)
public class OutsideStartTest {

    /**
     * The API client's preference file name, also the prefix of the uid key read in heldToken.
     */
    private static final String API_PREF = RunPassportApi.class.getName();

    private final AppDriver mApp = new AppDriver();
    private AppCompatActivity mActivity;
    /**
     * Every controller this class starts, so tearDown can pause, stop and destroy each one.
     */
    private final List<ActivityController<?>> mStarted = new ArrayList<>();

    @After
    public void tearDown() {
        // nothing this test started answers in a later one
        for (ActivityController<?> controller : mStarted) {
            controller.pause().stop().destroy();
        }
        BackendServer.stop();
    }

    @Before
    public void setUp() throws Exception {
        // fresh backend state from the seed
        BackendServer.start(BackendServer.defaultPort());
        // each test is a new device, and screens left by earlier test classes must not see this
        // test's published profile
        AppDriver.newProcess();
        mActivity = start(Robolectric.buildActivity(AppCompatActivity.class));
        // Each test starts from a signed-in client; await drives the main looper until signIn
        // answers.
        mApp.await(RunPassportApi.signIn());
    }

    @Test
    public void aRefreshedTokenIsPostedAndHeldByTheBackend() {
        String token = FirebaseInstanceId.getInstance().getToken();
        // The service intent taken from the application is passed on as the listener service's
        // start intent.
        Intent refresh = shadowOf(mActivity.getApplication()).getNextStartedService();

        Robolectric.buildService(RunpassportInstanceIDListenerService.class, refresh).create().startCommand(0, 1);

        // heldToken waits until the backend reports a token for this device, so this compares the
        // device's token with the one that was posted.
        assertEquals(token, heldToken());
    }

    @Test
    public void aDeliveredPushShowsOnThePushChannelAndItsTapOpensTheNamedScreen() {
        register();
        Intent message = new Intent(FirebaseMessagingService.ACTION_MESSAGE)
                .putExtra("gcm.notification.title", "RunPassport")
                .putExtra("gcm.notification.body", "New information")
                .putExtra("gcm.notification.click_action", Constants.ACTION_GCM)
                .putExtra("type", "information");
        // The service is created and given the message intent through startCommand, with start id
        // 1.
        Robolectric.buildService(RunpassportFcmListenerService.class, message).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The notification must use the channel whose id is the id_notification_push string.
        assertEquals(mActivity.getString(R.string.id_notification_push), notification.getChannelId());
        // The tap target is the intent saved in the notification's PendingIntent, and its type
        // extra, information, leads to the information list.
        assertOpensThroughSplash(shadowOf(notification.contentIntent).getSavedIntent(),
                DarkModalActivity.class, InformationListFragment.class);
        // the splash's profile load posted this device's token
        assertEquals(FirebaseInstanceId.getInstance().getToken(), heldToken());
    }

    @Test
    public void aLinkWithAHostOpensItsScreen() {
        register();
        assertOpensThroughSplash(new Intent(Intent.ACTION_VIEW, Uri.parse("runpassport://checkin")),
                QuickReturnModalActivity.class, CheckInFragment.class);
    }

    @Test
    public void aFlaggedResponseShowsTheUpdateAlertOnceWhoseButtonOpensTheStore() {
        // A minimum version of 9.0 is set before the call, and the test expects the response to
        // bring up the update alert.
        BackendServer.setMinAppVersion("9.0");
        // Alerts shown earlier stay in the shadow list, so the count before the call is the
        // baseline.
        int before = alerts().size();

        // an error response, which would show an error alert of its own
        mApp.await(RunPassportApi.sharedService().checkin(501, 0, 0, null));
        idle();

        List<AlertDialog> shown = alerts();
        // Exactly one more alert appears, the update alert, and no second error alert comes for
        // the same response.
        assertEquals(1, shown.size() - before);
        AlertDialog alert = shown.get(shown.size() - 1);
        assertEquals(mActivity.getString(R.string.alert_update_message),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(mActivity).getNextStartedActivity();
        assertEquals("market://details?id=" + mActivity.getPackageName(), store.getDataString());
    }

    /** A registered profile, as the walkthrough leaves it. */
    private void register() {
        mApp.await(RunPassportApi.sharedService().registerUserProfile(
                RequestBodyUtils.stringBody("太郎"), RequestBodyUtils.stringBody("山田"),
                RequestBodyUtils.stringBody("タロウ"), RequestBodyUtils.stringBody("ヤマダ"),
                RequestBodyUtils.stringBody("1980-04-01"), RequestBodyUtils.stringBody("male"),
                RequestBodyUtils.stringBody("3"), RequestBodyUtils.stringBody(""),
                RequestBodyUtils.stringBody("a"), RequestBodyUtils.stringBody(""), null));
        // The walkthrough's registrationComplete flag is set by hand, next to the profile posted
        // above.
        mActivity.getSharedPreferences(WalkthroughActivity.class.getName(), Context.MODE_PRIVATE)
                .edit().putBoolean("registrationComplete", true).commit();
    }

    /**
     * The intent starts the splash, which forwards it to the top screen, which opens the screen in
     * the modal activity.
     */
    private void assertOpensThroughSplash(Intent intent, Class<?> modal, Class<?> screen) {
        // Resolving with MATCH_DEFAULT_ONLY checks that the manifest routes the implicit intent to
        // the splash activity.
        ResolveInfo target = mActivity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(SplashActivity.class.getName(), target.activityInfo.name);
        // The intent is then made explicit, so it can start the splash directly through
        // Robolectric.
        intent.setClassName(mActivity, target.activityInfo.name);

        // Each screen is started with the intent the previous one fired, so the extras travel from
        // splash to top to modal.
        Intent top = nextStarted(start(Robolectric.buildActivity(SplashActivity.class, intent)));
        assertEquals(TopActivity.class.getName(), top.getComponent().getClassName());
        Intent opened = nextStarted(start(Robolectric.buildActivity(TopActivity.class, top)));
        assertEquals(modal.getName(), opened.getComponent().getClassName());
        // The modal activity names its content screen through the contentFragmentName extra.
        assertEquals(screen.getName(), opened.getStringExtra("contentFragmentName"));
    }

    private <T extends Activity> T start(ActivityController<T> controller) {
        mStarted.add(controller);
        // setup runs create, start and resume; the controller is recorded first, so tearDown
        // reaches it even if setup throws.
        return controller.setup().get();
    }

    private static Intent nextStarted(Activity activity) {
        long end = System.currentTimeMillis() + 20000;
        // Polls for up to 20 s of real time, moving the clock 100 ms and idling each round; if
        // nothing was started, it returns null.
        while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            idle();
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The push token the backend holds for this device, once it has one. */
    private String heldToken() {
        // The uid is stored encrypted under the key API_PREF plus uid, and it is decrypted with
        // SecurityUtil before the backend lookup.
        String uid = SecurityUtil.decrypt(mActivity,
                mActivity.getSharedPreferences(API_PREF, Context.MODE_PRIVATE).getString(API_PREF + "uid", null));
        mApp.runUntil(() -> BackendServer.deviceToken(uid) != null);
        return BackendServer.deviceToken(uid);
    }

    private static List<AlertDialog> alerts() {
        List<AlertDialog> alerts = new ArrayList<>();
        // getShownDialogs keeps dismissed dialogs too, so the list grows over a test.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog) {
                alerts.add((AlertDialog) dialog);
            }
        }
        return alerts;
    }

    private static void idle() {
        // One looper pass, then a 5 ms sleep so network threads can deliver before the next pass.
        ShadowLooper.idleMainLooper();
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
