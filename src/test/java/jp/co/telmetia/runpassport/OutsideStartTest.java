package jp.co.telmetia.runpassport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import jp.co.telmetia.runpassport.api.RunPassportApi;
import jp.co.telmetia.runpassport.api.SecurityUtil;
import jp.co.telmetia.runpassport.fcm.RunpassportInstanceIDListenerService;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import rx.Observable;

/**
 * The jobs that reach the app from outside, against the backend stand-in: the push token, a
 * tapped push, a link and the forced update.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.ixvabex.lib.app.BaseApplication.class)
public class OutsideStartTest {

    private static final String API_PREF = RunPassportApi.class.getName();

    private AppCompatActivity mActivity;

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
    }

    @Before
    public void setUp() throws Exception {
        // fresh backend state from the seed
        BackendServer.start(BackendServer.defaultPort());
        // each test is a new device: the client keeps its preferences and token in statics
        setStatic("sPref", null);
        setStatic("sSecurityToken", null);
        mActivity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        await(RunPassportApi.signIn());
    }

    @Test
    public void aRefreshedTokenIsPostedAndHeldByTheBackend() {
        String token = FirebaseInstanceId.getInstance().getToken();
        Intent refresh = shadowOf(mActivity.getApplication()).getNextStartedService();

        Robolectric.buildService(RunpassportInstanceIDListenerService.class, refresh).create().startCommand(0, 1);

        String uid = SecurityUtil.decrypt(mActivity,
                mActivity.getSharedPreferences(API_PREF, Context.MODE_PRIVATE).getString(API_PREF + "uid", null));
        long end = System.currentTimeMillis() + 20000;
        while (BackendServer.deviceToken(uid) == null && System.currentTimeMillis() < end) {
            idle();
        }
        assertEquals(token, BackendServer.deviceToken(uid));
    }

    @Test
    public void aFlaggedResponseShowsTheUpdateAlertOnceWhoseButtonOpensTheStore() {
        BackendServer.setMinAppVersion("9.0");
        int before = alerts().size();

        // an error response, which would show an error alert of its own
        await(RunPassportApi.sharedService().checkin(501, 0, 0, null));
        idle();

        List<AlertDialog> shown = alerts();
        assertEquals(1, shown.size() - before);
        AlertDialog alert = shown.get(shown.size() - 1);
        assertEquals(mActivity.getString(R.string.alert_update_message),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(mActivity).getNextStartedActivity();
        assertEquals("market://details?id=" + mActivity.getPackageName(), store.getDataString());
    }

    private static List<AlertDialog> alerts() {
        List<AlertDialog> alerts = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog) {
                alerts.add((AlertDialog) dialog);
            }
        }
        return alerts;
    }

    private static void setStatic(String name, Object value) throws Exception {
        Field field = RunPassportApi.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the call ends; its first value, or null. */
    private static <T> T await(Observable<T> observable) {
        List<T> values = new ArrayList<>();
        List<Throwable> errors = new ArrayList<>();
        boolean[] done = {false};
        observable.subscribe(values::add, e -> {
            errors.add(e);
            done[0] = true;
        }, () -> done[0] = true);
        long end = System.currentTimeMillis() + 20000;
        while (!done[0] && System.currentTimeMillis() < end) {
            idle();
        }
        assertTrue("the call did not end", done[0]);
        if (!errors.isEmpty()) {
            throw new AssertionError(errors.get(0));
        }
        return values.isEmpty() ? null : values.get(0);
    }
}
