/*
 * Opens screens of another app through its custom URI scheme. When no installed activity can
 * handle the URI, it passes the package name to IntentUtils.openGooglePlay instead. Both methods
 * use the same check, flag and fallback.
 */
package jp.co.telmetia.runpassport.ui.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixvabex.lib.utils.IntentUtils;

public final class DoreHashiruUtils {
	private static final String PACKAGE_NAME = "jp.runnet.dore_hashiru";

	public static void eventSearch(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("dorehashiru://eventSearch"));
		// Checks for a handler of this exact intent rather than for the package. NEW_TASK is added
		// because context may not be an Activity.
		if (IntentUtils.isSupportedIntent(context, intent)) {
			intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else {
			IntentUtils.openGooglePlay(context, PACKAGE_NAME);
		}
	}

	public static void raceInfo(Context context, String runnetRaceID) {
		// runnetRaceID is appended unencoded as the id query value.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("dorehashiru://taikai?id="+ runnetRaceID));
		if (IntentUtils.isSupportedIntent(context, intent)) {
			intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else {
			IntentUtils.openGooglePlay(context, PACKAGE_NAME);
		}
	}
}
