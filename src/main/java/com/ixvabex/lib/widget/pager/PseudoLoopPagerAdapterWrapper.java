package com.ixvabex.lib.widget.pager;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Presents the wrapped adapter as 400 positions, each mapped to position % real count, so the
 * pager appears to loop until either end of that range.
 */
class PseudoLoopPagerAdapterWrapper extends PagerAdapter {
	
	/**
	 * Fixed pseudo count. With a wrapped count of 0, the % in calcTruthPosition throws
	 * ArithmeticException.
	 */
	private static final int HUGE_VALUE = 400; 
	private PagerAdapter mPagerAdapter;
	/**
	 * The last pseudo position passed through calcTruthPosition. Callers read it right after a
	 * conversion.
	 */
	private int mLastConvertedPseudoPosition;

	public PseudoLoopPagerAdapterWrapper(PagerAdapter pagerAdapter) {
		mPagerAdapter = pagerAdapter;
	}

	@Override
	public int getCount() {
		return HUGE_VALUE;
	}

	public int getTruthCount() {
		return mPagerAdapter.getCount();
	}
	
	@Override
	public void startUpdate(ViewGroup container) {
		mPagerAdapter.startUpdate(container);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return mPagerAdapter.instantiateItem(container, calcTruthPosition(position));
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		mPagerAdapter.destroyItem(container, calcTruthPosition(position), object);		
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		mPagerAdapter.setPrimaryItem(container, calcTruthPosition(position), object);		
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		mPagerAdapter.finishUpdate(container);
	}

	@Override
	public void startUpdate(View container) {
		mPagerAdapter.startUpdate(container);
	}

	@ Override
	public Object instantiateItem(View container, int position) {
		return mPagerAdapter.instantiateItem(container, calcTruthPosition(position));
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		mPagerAdapter.destroyItem(container, calcTruthPosition(position), object);		
	}

	@Override
	public void setPrimaryItem(View container, int position, Object object) {
		mPagerAdapter.setPrimaryItem(container, calcTruthPosition(position), object);		
	}

	@Override
	public void finishUpdate(View container) {
		mPagerAdapter.finishUpdate(container);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return mPagerAdapter.isViewFromObject(view, object);
	}

	@Override
	public Parcelable saveState() {
		return mPagerAdapter.saveState();
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		mPagerAdapter.restoreState(state, loader);
	}

	@Override
	public int getItemPosition(Object object) {
		return mPagerAdapter.getItemPosition(object);
	}

	@Override
	public void notifyDataSetChanged() {
		mPagerAdapter.notifyDataSetChanged();
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		mPagerAdapter.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		mPagerAdapter.unregisterDataSetObserver(observer);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mPagerAdapter.getPageTitle(calcTruthPosition(position));
	}

	@Override
	public float getPageWidth(int position) {
		// The width is asked with the pseudo position, unfolded.
		return mPagerAdapter.getPageWidth(position);
	}
	
	int calcTruthPosition(int position) {
		// Recorded before folding, as a side effect of every conversion, including
		// getCurrentItem(true).
		mLastConvertedPseudoPosition = position;
		// For example, 203 with 6 real items gives 5.
		return position % mPagerAdapter.getCount();
	}
	
	int lastConvertedPseudoPosition() {
		return mLastConvertedPseudoPosition;
	}
	
}
