/*
 * Two stateless checks on the device: one asks ConnectivityManager whether the active network is
 * connected, the other asks PackageManager whether a package of a name is installed.
 */
package com.ixvabex.lib.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class SystemInfo {

    /**
     * True while the active network is connected.
     */
    public static boolean isConnectInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as not connected.
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /**
     * True if a package of this name is installed.
     */
    public static boolean isApplicationInstalled(Context context, String packageName) {
        try {
            // Flags 0 request no extra package details; an unknown name throws
            // NameNotFoundException, which becomes false below.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
