/*
 * Launches another app by its package name through IntentUtils.launchApplication.
 */
package jp.co.telmetia.runpassport.ui.common.utils;

import android.content.Context;

import com.ixvabex.lib.utils.IntentUtils;

public final class RunnersNoteUtils {
	private static final String PACKAGE_NAME = "jp.co.telmetia.runnersnote";

	public static void launch(Context context) {
		IntentUtils.launchApplication(context, PACKAGE_NAME, true);
	}
}
