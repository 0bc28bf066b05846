/*
 * Launches another app by its package name, or opens its race list through a custom URI when that
 * package is installed. When the package is missing, it passes the package name to
 * IntentUtils.openGooglePlay.
 */
package jp.co.telmetia.runpassport.ui.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixvabex.lib.utils.IntentUtils;
import com.ixvabex.lib.utils.SystemInfo;

public final class OuenNaviUtils {
	private static final String PACKAGE_NAME = "jp.co.telmetia.ouennavi";

	public static void launch(Context context) {
		IntentUtils.launchApplication(context, PACKAGE_NAME, true);
	}

	public static void showRaceList(Context context) {
		// This tests that the package is installed rather than that some activity handles the URI.
		// NEW_TASK lets a non-Activity context start the activity.
		if (SystemInfo.isApplicationInstalled(context, PACKAGE_NAME)) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ouennavi://race/list"));
			intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else {
			IntentUtils.openGooglePlay(context, PACKAGE_NAME);
		}
	}
}
