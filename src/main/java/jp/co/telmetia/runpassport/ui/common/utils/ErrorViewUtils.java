/*
 * Fills a two-line error view from a single message string.
 */
package jp.co.telmetia.runpassport.ui.common.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import jp.co.telmetia.runpassport.R;

public final class ErrorViewUtils {
	public static void setErrorMessage(TextView tvMain, TextView tvSub, String message) {
		Context context = tvMain.getContext();
		// The message is matched by text against two known resource strings. A match is replaced
		// by its two-part wording, and tvMain is made visible again in case an earlier call hid
		// it.
		if ( message.equals(tvMain.getContext().getString(R.string.error_view_message_no_internet)) ) {
			tvMain.setVisibility(View.VISIBLE);
			tvMain.setText(context.getString(R.string.error_view_message_no_internet1));
			tvSub.setText(context.getString(R.string.error_view_message_no_internet2));

		} else if ( message.equals(tvMain.getContext().getString(R.string.error_view_message_other)) ) {
			tvMain.setVisibility(View.VISIBLE);
			tvMain.setText(context.getString(R.string.error_view_message_other1));
			tvSub.setText(context.getString(R.string.error_view_message_other2));

		} else {
			// Any other message goes to tvSub alone, with tvMain hidden.
			tvMain.setVisibility(View.GONE);
			tvSub.setText(message);
		}
	}
}
