/*
 * Makes notifyDataSetChanged rebuild every page fragment of a FragmentPagerAdapter. During the
 * notify, getItemPosition removes each fragment it is asked about and reports POSITION_NONE, and
 * getItemId starts from a fresh base so replacement fragments get ids not used before.
 * clearPageFragments removes the fragment for every position outright.
 */
package com.ixvabex.lib.widget.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

public abstract class UpdatableFragmentPagerAdapter extends FragmentPagerAdapter {

    private FragmentManager mFragmentManager;
    private long mItemIdBase;
    private long mMaxId;
    private boolean mProgressNotifyDataSetChanged;

    /**
     * Constructor.
     *
     * @param fm The FragmentManager to use for Fragment Transactions.
     */
    public UpdatableFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        mFragmentManager = fm;
    }

    @Override
    public int getItemPosition(Object object) {
        int position;
        if (mProgressNotifyDataSetChanged) {
            mFragmentManager.beginTransaction().remove((Fragment)object).commitAllowingStateLoss();
            position = POSITION_NONE;
        } else {
            position = super.getItemPosition(object);
        }
        return position;
    }

    @Override
    public long getItemId(int position) {
        long id = mItemIdBase + position;
        // mMaxId is the largest id handed out so far.
        mMaxId = Math.max(id, mMaxId);
        return id;
    }

    @Override
    public void notifyDataSetChanged() {
        // Worked example: after ids 0 to 4 the base becomes 5, so position 0 now gets id 5. The
        // flag holds only for the length of the super call.
        mItemIdBase = mMaxId + 1;
        mProgressNotifyDataSetChanged = true;
        super.notifyDataSetChanged();
        mProgressNotifyDataSetChanged = false;
    }

    public void clearPageFragments(ViewPager pager) {
        for (int i = 0; i < getCount(); i ++) {
            try {
                Fragment fragment = (Fragment)instantiateItem(pager, i);
                if (fragment != null) {
                    mFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
                }
            } catch (Exception ignore) {}
        }
        // Runs the queued removals before returning.
        mFragmentManager.executePendingTransactions();
    }

}
