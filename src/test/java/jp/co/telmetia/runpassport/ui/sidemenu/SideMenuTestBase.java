package jp.co.telmetia.runpassport.ui.sidemenu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvabex.lib.app.BaseApplication;
import com.ixvabex.lib.app.BaseModalActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import jp.co.telmetia.runpassport.api.RunPassportApi;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import android.support.v4.app.Fragment;

import rx.Observable;

/**
 * Side-menu screens against the backend stand-in: each test is a new device signed in and linked
 * to the seed's RUNNET account, which registers its profile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public abstract class SideMenuTestBase {

    protected AppCompatActivity mOpener;

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start(BackendServer.defaultPort());
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
    }

    @Before
    public void signInLinked() throws Exception {
        // the client keeps its preferences and token in statics, which outlive a test's application
        for (String name : new String[] {"sPref", "sSecurityToken"}) {
            Field field = RunPassportApi.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        mOpener = Robolectric.setupActivity(AppCompatActivity.class);
        await(RunPassportApi.signIn());
        await(RunPassportApi.sharedService().loginRunnet("runner01", "run2026"));
        idle();
    }

    /** Starts the modal the way BaseActivity.modalContents does and shows its contents. */
    protected <A extends BaseModalActivity> A open(Class<A> modalClass, Fragment contents) {
        BaseModalActivity.startActivity(mOpener, modalClass, contents);
        return follow(mOpener, modalClass);
    }

    /** Creates and shows the activity that the opener started last. */
    protected static <A extends Activity> A follow(Activity opener, Class<A> activityClass) {
        Intent intent = shadowOf(opener).getNextStartedActivity();
        assertTrue("not started: " + activityClass.getSimpleName(),
                intent != null && intent.getComponent().getClassName().equals(activityClass.getName()));
        A activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** Runs the main looper (and its clock, for animations) until the condition holds. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until the call ends; its first value, or null. */
    protected static <T> T await(Observable<T> observable) {
        List<T> values = new ArrayList<>();
        List<Throwable> errors = new ArrayList<>();
        boolean[] done = {false};
        observable.subscribe(values::add, e -> {
            errors.add(e);
            done[0] = true;
        }, () -> done[0] = true);
        waitUntil("the call", () -> done[0]);
        if (!errors.isEmpty()) {
            throw new AssertionError(errors.get(0));
        }
        return values.isEmpty() ? null : values.get(0);
    }

    /** The alert dialog shown last, or null. */
    protected static AlertDialog lastAlert() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i) instanceof AlertDialog) {
                return (AlertDialog) dialogs.get(i);
            }
        }
        return null;
    }

    protected static String messageOf(AlertDialog alert) {
        TextView message = (TextView) alert.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** The first view of the type in the tree, or null. */
    protected static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
