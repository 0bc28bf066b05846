/*
 * Tracks the app's activities to offer a static application context, a context of the last resumed
 * activity, and events for when the app as a whole enters the foreground or background. onCreate
 * stores the application context and registers lifecycle callbacks that count started activities.
 * When the count goes from 0 to 1, the onEnterForeground hook runs and then the foreground subject
 * emits; when it returns to 0, the same happens for background. sharedActivityContext falls back
 * to the application context when no resumed activity is held, and both accessors return null
 * until onCreate has run.
 */
package com.ixvabex.lib.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.ixvabex.lib.app.utils.SimpleActivityLifecycleCallbacks;
import com.jakewharton.threetenabp.AndroidThreeTen;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Application extension
 */
public class BaseApplication extends Application {

    /**
     * Held weakly so an activity can still be garbage collected; set on resume and cleared when
     * that same activity is destroyed.
     */
    private static WeakReference<Activity> sActivity;
    /**
     * Started-but-not-stopped count, e.g. A starts (1, foreground event), B starts (2), A stops
     * (1, no event), B stops (0, background event).
     */
    private int mRunningActivities;
    /**
     * A PublishSubject delivers only to subscribers present when an event fires; nothing is
     * replayed to late subscribers.
     */
    private PublishSubject<Void> mOnEnterForegroundSubject = PublishSubject.create();
    private PublishSubject<Void> mOnEnterBackgroundSubject = PublishSubject.create();

    private static Context sApplicationContext;

    public static Context sharedApplicationContext() {
        return sApplicationContext;
    }

    public static Context sharedActivityContext() {
        // The weak reference can be non-null while its activity has already been collected, so
        // both checks are needed before returning it.
        if (sActivity != null && sActivity.get() != null) {
            return sActivity.get();
        } else {
            return sharedApplicationContext();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored statically so code without a Context can reach it through
        // sharedApplicationContext.
        sApplicationContext = this.getApplicationContext();
        // Loads the time zone data of the java.time backport; this must happen before any ThreeTen
        // time zone use.
        AndroidThreeTen.init(this);
        registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                super.onActivityStarted(activity);
                mRunningActivities++;
                if (mRunningActivities == 1) {
                    // The subclass hook runs before subscribers of observeEnterForeground are
                    // notified.
                    onEnterForeground(activity);
                    mOnEnterForegroundSubject.onNext(null);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Resume, not start, picks the current activity, so the reference follows the last
                // activity to reach the front.
                sActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                super.onActivityStopped(activity);
                mRunningActivities--;
                if (mRunningActivities == 0) {
                    onEnterBackground(activity);
                    mOnEnterBackgroundSubject.onNext(null);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears only when the destroyed activity is the one held, so destroying a
                // background activity keeps the current reference.
                if (sActivity != null && activity == sActivity.get()) {
                    sActivity = null;
                }
            }
        });
    }

    /**
     * On enter foreground
     * @param activity Activity
     */
    protected void onEnterForeground(Activity activity) {
    }

    /**
     * On enter background
     * @param activity Activity
     */
    protected void onEnterBackground(Activity activity) {
    }

    /**
     * Observe the event of application enter foreground.
     * @return Event of application enter foreground.
     */
    public Observable<Void> observeEnterForeground() {
        return mOnEnterForegroundSubject.asObservable();
    }

    /**
     * Observe the event of application enter background.
     * @return Event of application enter background.
     */
    public Observable<Void> observeEnterBackground() {
        return mOnEnterBackgroundSubject.asObservable();
    }
}
