/*
 * Declares callbacks a page receives when it resumes or pauses.
 */
package com.ixvabex.lib.widget.pager;

public interface PagerPage {
	public void onResumePage();
	public void onPausePage();
}
