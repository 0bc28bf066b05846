/*
 * Holds one static call that hands a SwipeRefreshLayout two colour resources, colorPrimary then
 * colorAccent, for its spinner to cycle through.
 */
package jp.co.telmetia.runpassport.ui.common.utils;

import android.support.v4.widget.SwipeRefreshLayout;

import jp.co.telmetia.runpassport.R;

public final class SwipeRefreshLayoutUtils {
	/**
	 * Gives the pull-to-refresh spinner the app's colours.
	 */
	public static void setupCustomDesign(SwipeRefreshLayout swipeRefreshLayout) {
		swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent);
	}
}
