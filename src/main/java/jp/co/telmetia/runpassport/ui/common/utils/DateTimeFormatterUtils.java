/*
 * Formats threeten ZonedDateTime values into display strings, using pattern strings from resources
 * and the locale tied to the app's chosen language. formatDateTime does all the formatting, and
 * the term and month helpers only pick patterns and dates to feed through it.
 */
package jp.co.telmetia.runpassport.ui.common.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.RunPassportLocale;

import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

public class DateTimeFormatterUtils {

	/**
	 * ZonedDateTimeをLocalizedなformatで文字列として返す
	 *
	 * @param datetime
	 * 		文字列に変換する時間
	 * @param format
	 * 		フォーマット文字列
	 * @return 文字列の時間
	 */
	public static String formatDateTime(@NonNull ZonedDateTime datetime, @NonNull String format) {
		// A new formatter is built on each call, so a change of app language applies from the next
		// call onward.
		return datetime.format(
				DateTimeFormatter.ofPattern(format, RunPassportLocale.getLanguage().getDateTimeFormatterLocale())
		);
	}

	/**
	 * ZonedDateTimeから、期間を表すLocalizedされたStringを返す
	 *
	 * @param context
	 * 		文字列リソースを参照する為のContext
	 * @param since
	 * 		期間のはじめ
	 * @param until
	 * 		期間の終わり
	 * @return format後の期間をあらわす文字列
	 */
	public static String getLocalizedTerm(@NonNull Context context, @NonNull ZonedDateTime since, @Nullable ZonedDateTime until) {
		// With no end date, only since is shown, using format_date. Otherwise since and until are
		// each formatted with their own pattern, and the two strings are substituted into
		// format_date_term.
		return until == null
				? formatDateTime(since, context.getString(R.string.format_date))
				:
				context.getString(
						R.string.format_date_term,
						formatDateTime(since, context.getString(R.string.format_date_term_from)),
						formatDateTime(until, context.getString(R.string.format_date_term_to))
				);
	}

	/**
	 * 月の名前をLocalizedして返す
	 *
	 * @param context
	 * 		文字列リソースを参照する為のContext
	 * @param month
	 * 		月(1-12)
	 * @return フォーマットされた月の名前。不正な値の場合は空文字を返す
	 */
	public static String getLocalizedMonthFullString(@NonNull Context context, int month) {
		// Month 3 becomes the first of March in the current year and zone, and day 1 exists in
		// every month. Values such as 0 or 13 return an empty string.
		return (month >= 1 && month <= 12)
				? formatDateTime(ZonedDateTime.now().withMonth(month).withDayOfMonth(1), context.getString(R.string.format_month_full))
				: "";
	}

}
