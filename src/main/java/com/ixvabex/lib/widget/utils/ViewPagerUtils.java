/*
 * Finds the fragment a FragmentPagerAdapter has added for a page by rebuilding the tag that
 * adapter gives its fragments from the pager id and the item id.
 */
package com.ixvabex.lib.widget.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

public final class ViewPagerUtils {
    public static Fragment getPageFragment(FragmentManager fragmentManager, ViewPager viewPager,
            int position) {
        PagerAdapter adapter = viewPager.getAdapter();
        if (!(adapter instanceof FragmentPagerAdapter)) {
            // A null adapter or any other adapter type is rejected.
            throw new IllegalArgumentException();
        }
        String name =
                "android:switcher:" + viewPager.getId() + ":" +
                        ((FragmentPagerAdapter) adapter).getItemId(position);
        // Returns null when the page's fragment has not been added yet.
        return fragmentManager.findFragmentByTag(name);
    }
}
