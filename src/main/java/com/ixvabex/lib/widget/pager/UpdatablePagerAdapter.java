package com.ixvabex.lib.widget.pager;

import android.support.v4.view.PagerAdapter;

/**
 * A class for observing whether or not {@link UpdatablePagerAdapter#notifyDataSetChanged()} has
 * been called.
 */
public abstract class UpdatablePagerAdapter extends PagerAdapter
{
    private boolean mProgressNotifyDataSetChanged = false;

    @Override
    public int getItemPosition(Object object)
    {
        // current fragments are removed here upon #notifyDataSetChanged,
        // requiring that they be reloaded upon #instantiateItem.
        if (mProgressNotifyDataSetChanged)
            return POSITION_NONE;

        else
            return super.getItemPosition(object);
    }

    @Override
    public void notifyDataSetChanged()
    {
        // The flag is set only while the base notifyDataSetChanged runs, so getItemPosition
        // returns POSITION_NONE during that pass alone and every page is rebuilt.
        mProgressNotifyDataSetChanged = true;
        super.notifyDataSetChanged();
        mProgressNotifyDataSetChanged = false;
    }
}
