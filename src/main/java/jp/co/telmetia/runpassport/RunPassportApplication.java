/*
 * Sets up app-wide libraries when the process starts and asks for a store review after repeated
 * returns to the foreground. onCreate starts Realm, builds Hawk on encrypted SharedPreferences
 * storage, runs the API's Hawk migration, creates notification channels and starts Crashlytics, in
 * that order. onEnterForeground keeps a count in a private preferences file and, once registration
 * is complete, shows a three-button review dialog on the fifth entry. The Analytics tracker is
 * created lazily on first request.
 */
package jp.co.telmetia.runpassport;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.ixvabex.lib.app.utils.SimpleActivityLifecycleCallbacks;
import com.ixvabex.lib.dialog.RxAlertDialog;
import com.ixvabex.lib.utils.IntentUtils;
import com.mirario.api.app.BaseApiApplication;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.HawkBuilder;
import com.orhanobut.hawk.LogLevel;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;

import jp.co.telmetia.runpassport.api.RunPassportApi;
import jp.co.telmetia.runpassport.fcm.NotificationChannelHelper;
import jp.co.telmetia.runpassport.ui.SplashActivity;
import jp.co.telmetia.runpassport.ui.walktrough.WalkthroughActivity;

import rx.functions.Action1;

/**
 * アプリケーション
 *
 * @see Constants アプリケーション全体で参照する定数リスト
 */
public class RunPassportApplication extends BaseApiApplication {

    /**
     * Set true once the user taps Positive or Negative; after that the prompt never appears again.
     */
    private static final String PREF_REVIEW_ALERT_NEVER_SHOW = "reviewAlertNeverShow";
    /**
     * Number of foreground entries since the last reset; it is not written on the entry that shows
     * the dialog.
     */
    private static final String PREF_FOREGROUND_COUNT = "foregroundCount";

    @Nullable
    private Tracker mTracker = null;
    /**
     * True while a review dialog is pending or on screen, so later foreground entries cannot queue
     * a second one; cleared after any button.
     */
    private boolean mShowReviewAlert;

    @Override
    public void onCreate() {
        super.onCreate();
        Realm.init(getApplicationContext());
        Hawk.init(this)
            .setEncryptionMethod(HawkBuilder.EncryptionMethod.MEDIUM)
            .setStorage(HawkBuilder.newSharedPrefStorage(this))
            .setLogLevel(LogLevel.NONE)
            .build();
        // Placed after Hawk.init(...).build() so Hawk is set up before the migration runs.
        RunPassportApi.migrateFromHawk();
        NotificationChannelHelper.createChannels(this);
        Fabric.with(this, new Crashlytics());
    }

    @Override
    protected void onEnterForeground(Activity activity) {
        super.onEnterForeground(activity);

        final SharedPreferences pref = getApplicationContext().getSharedPreferences(RunPassportApplication.class.getName(), MODE_PRIVATE);
        if (!mShowReviewAlert && WalkthroughActivity.isRegistrationComplete(this) && !pref.getBoolean(PREF_REVIEW_ALERT_NEVER_SHOW, false)) {
            int foregroundCount = pref.getInt(PREF_FOREGROUND_COUNT, 0);
            // The stored count is raised before the test: with 4 saved, this entry makes it 5 and
            // shows the dialog. Since that 5 is never saved, a run that ends without an answer
            // prompts again on the next entry.
            if (++foregroundCount >= 5) {
                mShowReviewAlert = true;

                final Action1<Context> showAlert = context ->
                    RxAlertDialog.showAlert(
                        context,
                        getString(R.string.alert_review_title),
                        getString(R.string.alert_review_message),
                        getString(R.string.alert_request_positive),
                        getString(R.string.alert_request_nuetral),
                        getString(R.string.alert_request_negative))
                        .subscribe(button -> {
                            switch (button) {
                                case Positive:
                                    IntentUtils.openGooglePlay(activity, getPackageName());
                                    pref.edit().putBoolean(PREF_REVIEW_ALERT_NEVER_SHOW, true).commit();
                                    break;
                                case Neutral:
                                // Neutral and Cancel only reset the count, so the dialog returns
                                // after five more foreground entries.
                                case Cancel:
                                    pref.edit().putInt(PREF_FOREGROUND_COUNT, 0).commit();
                                    break;
                                case Negative:
                                    pref.edit().putBoolean(PREF_REVIEW_ALERT_NEVER_SHOW, true).commit();
                                    break;
                            }

                            mShowReviewAlert = false;
                        });

                // On the splash screen the dialog waits for the first resumed activity that is not
                // a SplashActivity.
                if (activity instanceof SplashActivity) {
                    registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallbacks() {
                        @Override
                        public void onActivityResumed(Activity activity) {
                            super.onActivityResumed(activity);
                            if (!(activity instanceof SplashActivity)) {
                                // Unregistered before showing, so the dialog fires for one
                                // activity only.
                                unregisterActivityLifecycleCallbacks(this);
                                showAlert.call(activity);
                            }
                        }
                    });
                } else {
                    showAlert.call(activity);
                }
            } else {
                pref.edit().putInt(PREF_FOREGROUND_COUNT, foregroundCount).commit();
            }
        }
    }

    @CallSuper
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs MultiDex right after the base context is attached, which happens before
        // onCreate runs code from secondary dex files.
        MultiDex.install(this);
    }

    /**
     * Google Analyticsのトラッカーを取得
     *
     * @return トラッカー
     */
    @SuppressWarnings("unused")
    synchronized public Tracker getTracker() {
        // The synchronized check lets concurrent callers share one Tracker built with
        // BuildConfig.GOOGLE_ANALYTICS_CODE.
        if (mTracker == null) {
            final GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(BuildConfig.GOOGLE_ANALYTICS_CODE);
        }
        return mTracker;
    }
}
