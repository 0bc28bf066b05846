package jp.co.telmetia.runpassport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.mirario.api.ObservableModel;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import jp.co.telmetia.runpassport.api.RunPassportApi;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import rx.Observable;

/**
 * Uses the app under Robolectric as a person does: an activity the app starts comes up over the
 * one that started it, a finished one goes and uncovers the one below, and the main looper runs
 * with the clock moving while the backend answers on the network threads. Intents that name no
 * activity of the app (camera, browser, store) are left recorded and not followed.
 */
public final class AppDriver {

    private static final long STEP_MS = 50;
    private static final long TIMEOUT_MS = 30_000;

    private final Deque<ActivityController<? extends Activity>> mTask = new ArrayDeque<>();
    private final List<Intent> mOutside = new ArrayList<>();

    /**
     * The API client and the published models keep their state in statics, which outlive a
     * test's application; they are cleared so that the app starts as a new process.
     */
    public static void newProcess() throws ReflectiveOperationException {
        setStatic(RunPassportApi.class, "sPref", null);
        setStatic(RunPassportApi.class, "sSecurityToken", null);
        Field subjects = ObservableModel.Publisher.class.getDeclaredField("sSubjects");
        subjects.setAccessible(true);
        ((Map<?, ?>) subjects.get(null)).clear();
    }

    /** Taps the app's icon: starts the manifest's launcher activity. */
    public Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    public Activity current() {
        return mTask.isEmpty() ? null : mTask.peek().get();
    }

    /** The newest alert still showing (progress dialogs aside), or null. */
    public AlertDialog alert() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && shown.get(i).isShowing()) {
                return (AlertDialog) shown.get(i);
            }
        }
        return null;
    }

    /** Intents to other apps, oldest first. */
    public List<Intent> outside() {
        return mOutside;
    }

    /** Runs the app for this much clock time. */
    public void run(long ms) {
        for (long t = 0; t < ms; t += STEP_MS) {
            step();
        }
    }

    /** Runs the app until the condition holds; fails after 30 s of real time. */
    public void runUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out on " + current());
            }
            step();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T runUntil(Class<T> screen) {
        runUntil(() -> screen.isInstance(current()));
        return (T) current();
    }

    /** Runs the app until the call answers; returns its last value. */
    public <T> T await(Observable<T> call) {
        List<T> values = new ArrayList<>();
        boolean[] done = new boolean[1];
        call.subscribe(values::add, e -> done[0] = true, () -> done[0] = true);
        runUntil(() -> done[0]);
        return values.isEmpty() ? null : values.get(values.size() - 1);
    }

    /** The back key on the current screen. */
    public void back() {
        current().onBackPressed();
        step();
    }

    /** The home key: the app goes to the background. */
    public void background() {
        mTask.peek().pause().stop();
    }

    /** Back to the app from the recent apps. */
    public void foreground() {
        mTask.peek().restart().resume();
        step();
    }

    /** The app's task is removed: every activity is destroyed. */
    public void close() {
        ActivityController<? extends Activity> top = mTask.peek();
        if (top != null && !top.get().isFinishing()) {
            top.pause().stop();
        }
        while (!mTask.isEmpty()) {
            mTask.pop().destroy();
        }
        step();
    }

    private void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null
                    && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                start(next);
            } else {
                mOutside.add(next);
            }
        }
        ActivityController<? extends Activity> top = mTask.peek();
        if (top != null && top.get().isFinishing()) {
            mTask.pop();
            top.pause();
            if (!mTask.isEmpty()) {
                mTask.peek().restart().resume();
            }
            top.stop().destroy();
        }
    }

    private Activity start(Intent intent) {
        ActivityController<? extends Activity> below = mTask.peek();
        if (below != null) {
            below.pause();
        }
        ActivityController<? extends Activity> started;
        try {
            started = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        mTask.push(started);
        started.setup();
        if (below != null) {
            below.stop();
            if (below.get().isFinishing()) {
                mTask.remove(below);
                below.destroy();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return started.get();
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws ReflectiveOperationException {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
