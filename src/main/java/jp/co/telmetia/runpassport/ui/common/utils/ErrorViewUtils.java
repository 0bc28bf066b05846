package jp.co.telmetia.runpassport.ui.common.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import jp.co.telmetia.runpassport.R;

public final class ErrorViewUtils {
	/**
	 * Two known messages, matched by exact text against string resources, become a heading plus
	 * detail. Any other message hides the heading and appears only in the sub view.
	 */
	public static void setErrorMessage(TextView tvMAin, TextView tvSub, String Message) {
		Context context = tvMAin.getContext();
		if ( Message.equals(tvMAin.getContext().getString(R.string.error_view_message_no_internet)) ) {
			tvMAin.setVisibility(View.VISIBLE);
			tvMAin.setText(context.getString(R.string.error_view_message_no_internet1));
			tvSub.setText(context.getString(R.string.error_view_message_no_internet2));

		} else if ( Message.equals(tvMAin.getContext().getString(R.string.error_view_message_other)) ) {
			tvMAin.setVisibility(View.VISIBLE);
			tvMAin.setText(context.getString(R.string.error_view_message_other1));
			tvSub.setText(context.getString(R.string.error_view_message_other2));

		} else {
			tvMAin.setVisibility(View.GONE);
			tvSub.setText(Message);
		}
	}
}
