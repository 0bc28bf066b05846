/*
 * Starts common outgoing intents: it checks that an activity can handle an intent, launches an app
 * or its store page, opens a URI, places or dials a call, and shares a bitmap. The browser and
 * call paths first show an RxAlertDialog and start the activity only when the positive button is
 * chosen. Sharing writes the bitmap to a temporary file in the external cache and exposes it
 * through a FileProvider URI rather than a raw file path.
 */
package com.ixvabex.lib.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import com.ixvabex.lib.R;
import com.ixvabex.lib.dialog.RxAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public final class IntentUtils {
    
    private static final String FILE_PROVIDER_SUFFIX = ".provider";

    public static boolean isSupportedIntent(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);
        // Zero matches means startActivity with this intent would throw ActivityNotFoundException.
        return apps.size() > 0;
    }

    /**
     * If the app is missing and the flag is false, this does nothing. An installed app with no
     * launcher activity counts as missing.
     */
    public static void launchApplication(Context context, String packageName, boolean launchGooglePlayIfNotInstalled) {
        if (SystemInfo.isApplicationInstalled(context, packageName)
                && context.getPackageManager().getLaunchIntentForPackage(packageName) != null) {
            final Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            // NEW_TASK is OR-ed in so that a non-Activity context can start it, and the launch
            // intent's own flags are kept.
            intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (launchGooglePlayIfNotInstalled) {
            openGooglePlay(context, packageName);
        }
    }

    public static void openGooglePlay(@NonNull Context context, @NonNull String packageName) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }

    public static void openBrowser(@NonNull Context context, @NonNull Uri uri) {
        // Only the positive button reaches subscribe; any other button is filtered out, so no
        // browser opens.
        RxAlertDialog.showAlert(
                context,
                context.getString(R.string.confirm),
                context.getString(R.string.browser_alert_message),
                context.getString(R.string.ok),
                context.getString(R.string.cancel))
                .filter(button -> button == RxAlertDialog.Button.Positive)
                .subscribe(button -> context.startActivity(new Intent(Intent.ACTION_VIEW, uri)));
    }

    /**
     * Suppresses the lint warning for ACTION_CALL; the CALL_PHONE permission is checked at runtime
     * just below.
     */
    @SuppressLint("MissingPermission")
    public static void callPhone(@NonNull Activity activity, @NonNull String phoneNumber) {
        final String permission = Manifest.permission.CALL_PHONE;
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            RxAlertDialog.showAlert(
                    activity,
                    activity.getString(R.string.confirm),
                    activity.getString(R.string.call_phone_alert_message),
                    activity.getString(R.string.ok),
                    activity.getString(R.string.cancel))
                    .filter(button -> button == RxAlertDialog.Button.Positive)
                    .subscribe(button -> activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber))));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only requests the permission with request code 0 and places no call; nothing here
            // retries, so the caller must call again after the result.
            activity.requestPermissions(new String[]{ permission }, 0);
        } else {
            // Below API 23 permissions are granted at install time, so a denied CALL_PHONE means
            // the manifest lacks it, and this throws rather than doing nothing.
            throw new IllegalStateException();
        }
    }

    public static void dialPhone(@NonNull Context context, @NonNull String phoneNumber) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
    }

    public static void sendBitmap(@NonNull Context context, @NonNull String chooserMessage, @NonNull Bitmap bmp, @NonNull Bitmap.CompressFormat compressFormat) {
        // Any IOException from creating or writing the file ends the method silently with no
        // chooser shown.
        try {
            // The name is the current milliseconds plus a random part, and the suffix is the
            // lowercased format name, so JPEG gives ".jpeg" and a MIME type of image/jpeg.
            final File file = File.createTempFile(Long.toString(System.currentTimeMillis()), "." + compressFormat.name().toLowerCase(), context.getExternalCacheDir());
            final FileOutputStream out = new FileOutputStream(file);
            bmp.compress(compressFormat, 90, out);
            out.close();
            
            final Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // The authority must match the app's declared FileProvider, or getUriForFile throws
            // IllegalArgumentException.
            final String authority = context.getApplicationContext().getPackageName() + FILE_PROVIDER_SUFFIX;
            final Uri uri = FileProvider.getUriForFile(context, authority, file);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("image/" + compressFormat.name().toLowerCase());
            context.startActivity(Intent.createChooser(shareIntent, chooserMessage));
        } catch (IOException ignored) {
        }
    }
}
