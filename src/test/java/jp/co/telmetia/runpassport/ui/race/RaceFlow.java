package jp.co.telmetia.runpassport.ui.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import jp.co.telmetia.runpassport.AppDriver;
import jp.co.telmetia.runpassport.api.RunPassportApi;
import jp.co.telmetia.runpassport.ui.top.TopActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import rx.Observable;

/**
 * What the race tests do as a user would: a new device that linked its RUNNET account and shows
 * the top screen, waiting for the backend while the main looper runs, following started
 * activities, finding rows by text.
 */
@RunWith(RobolectricTestRunner.class)
abstract class RaceFlow {

    protected TopActivity mTop;

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start(BackendServer.defaultPort());
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
    }

    /** A new device to the backend, signed in, with the profile of the seed's RUNNET account. */
    @Before
    public void newDevice() throws Exception {
        // the client's statics and the published models, which the screens of earlier tests still observe
        AppDriver.newProcess();
        // the client's progress dialog and alerts go on the current activity
        Robolectric.buildActivity(android.support.v7.app.AppCompatActivity.class).setup();
        await(RunPassportApi.signIn());
        await(RunPassportApi.sharedService().loginRunnet("runner01", "run2026"));
        mTop = Robolectric.buildActivity(TopActivity.class).setup().get();
    }

    static void await(Observable<?> observable) {
        boolean[] done = {false};
        observable.subscribe(v -> done[0] = true, e -> done[0] = true, () -> done[0] = true);
        waitUntil("the call", () -> done[0]);
    }

    /** Runs the main looper (and its clock) until the condition holds. */
    static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            assertTrue("waited in vain for " + what, System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The activity the app started last, created and shown. */
    static <A extends Activity> A next(Class<A> activityClass) {
        Intent intent = started();
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /** The intent the app started next (waiting for it). */
    static Intent started() {
        waitUntil("a started activity", () -> peek() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Intent peek() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** The shown view under root whose text is the given one, or null. */
    static TextView text(View root, String text) {
        if (root instanceof TextView && root.isShown()
                && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = text(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static TextView waitForText(View root, String text) {
        waitUntil("\"" + text + "\"", () -> text(root, text) != null);
        return text(root, text);
    }

    /** Taps the row of the list that shows the text. */
    static void tapRow(View root, String text) {
        View row = waitForText(root, text);
        while (!(row.getParent() instanceof android.widget.AdapterView
                || row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        if (row.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            row.performClick();
        }
    }

    /** The message of the alert shown last, or null. */
    static AlertDialog lastAlert() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i) instanceof AlertDialog && dialogs.get(i).isShowing()) {
                return (AlertDialog) dialogs.get(i);
            }
        }
        return null;
    }

    /** Taps the positive button of the alert on screen and waits for it to go. */
    static void closeAlert() {
        AlertDialog alert = lastAlert();
        alert.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the alert to close", () -> !alert.isShowing());
    }

    static String waitForAlert() {
        waitUntil("an alert", () -> lastAlert() != null);
        return ((TextView) lastAlert().findViewById(android.R.id.message)).getText().toString();
    }
}
