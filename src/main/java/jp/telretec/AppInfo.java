/*
 * Process-wide holder of the host app's version name, filled once by init from the package
 * manager. getInstance throws IllegalStateException until an init call succeeds. If the package
 * lookup fails, the flag stays false and a later init tries again.
 */
package jp.telretec;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

final class AppInfo {
    private static final AppInfo instance = new AppInfo();
    private static boolean initialized = false;

    /**
     * Empty until init reads the package info.
     */
    private String versionName = "";
    private Context appContext;

    private AppInfo() {
    }

    static AppInfo getInstance() {
        if (!initialized) {
            throw new IllegalStateException(
                    instance.getClass().getSimpleName() + " not initialized.");
        }
        return instance;
    }

    /**
     * Synchronized so concurrent first calls run the lookup only once.
     */
    static synchronized void init(Context context) {
        if (!initialized) {
            String packageName = context.getPackageName();
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                instance.versionName = packageInfo.versionName;
                initialized = true;
            } catch (PackageManager.NameNotFoundException ignore) {
            }
            instance.appContext = context.getApplicationContext();
        }
    }

    String getVersionName() {
        return versionName;
    }
}
