/*
 * Makes a pager rebuild every page fragment on notifyDataSetChanged. That call moves the id base
 * past every id handed out so far and raises a flag for the length of the super call; while it is
 * raised, getItemPosition removes each existing fragment and answers POSITION_NONE, so pages are
 * created afresh under new ids.
 */
package jp.co.telmetia.runpassport.ui.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * notifyDataSetChanged時に既存のFragmentを破棄して再生成させる
 */
public class UpdatableFragmentPagerItemAdapter extends FragmentPagerItemAdapter {

    private long mItemIdBase;
    private long mMaxId;
    private boolean mProgressNotifyDataSetChanged;
    private FragmentManager mFragmentManager;

    public UpdatableFragmentPagerItemAdapter(FragmentManager fm, FragmentPagerItems pages) {
        super(fm, pages);
        mFragmentManager = fm;
    }

    @Override
    public int getItemPosition(Object object) {
        int result;
        if (mProgressNotifyDataSetChanged) {
            mFragmentManager.beginTransaction().remove((Fragment) object).commitAllowingStateLoss();
            result = POSITION_NONE;
        } else {
            result = super.getItemPosition(object);
        }
        return result;
    }

    @Override
    public long getItemId(int position) {
        // Ids grow from the current base; mMaxId tracks the highest one returned.
        long id = mItemIdBase + position;
        mMaxId = Math.max(id, mMaxId);
        return id;
    }

    @Override
    public void notifyDataSetChanged() {
        // Example: ids 0 to 2 were returned, so the base becomes 3 and positions now map to ids 3,
        // 4 and 5.
        mItemIdBase = mMaxId + 1;
        mProgressNotifyDataSetChanged = true;
        super.notifyDataSetChanged();
        mProgressNotifyDataSetChanged = false;
    }
}
