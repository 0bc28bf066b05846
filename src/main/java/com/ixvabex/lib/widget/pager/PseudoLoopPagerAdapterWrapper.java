/*
 * Presents any adapter as 400 pages, or none while it is empty, and maps each page position to a
 * real one with position % count so the real pages repeat. Every call that takes a position
 * converts it first and then delegates, while the rest pass straight through, observer
 * registration included. Each conversion also records the position it was given, which callers
 * read through lastConvertedPseudoPosition right after a delegated call.
 */
package com.ixvabex.lib.widget.pager;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class PseudoLoopPagerAdapterWrapper extends PagerAdapter {
	
	/**
	 * Pseudo count while the wrapped adapter has items; with none the count is 0.
	 */
	private static final int HUGE_VALUE = 400; 
	private PagerAdapter mPagerAdapter;
	/**
	 * Input of the latest calcTruthPosition call, overwritten by every conversion, including those
	 * for titles, widths and the current item.
	 */
	private int mLastConvertedPseudoPosition;

	public PseudoLoopPagerAdapterWrapper(PagerAdapter pagerAdapter) {
		mPagerAdapter = pagerAdapter;
		// The pager listens on this wrapper, so changes of the wrapped adapter (a count that
		// leaves or reaches 0 among them) are passed on to it.
		mPagerAdapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				PseudoLoopPagerAdapterWrapper.super.notifyDataSetChanged();
			}
		});
	}

	@Override
	public int getCount() {
		return mPagerAdapter.getCount() > 0 ? HUGE_VALUE : 0;
	}

	/**
	 * Real item count, as opposed to the pseudo count from getCount.
	 */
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

	/**
	 * The View-container overloads map positions the same way, so either call path hands the
	 * wrapped adapter real positions.
	 */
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
		// Goes to the wrapped adapter; its change then reaches this wrapper's own observers
		// through the constructor's observer.
		mPagerAdapter.notifyDataSetChanged();
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// Observers added here sit on the wrapped adapter and hear its changes directly.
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
		// The width is asked for the real position, so every repeat of a page keeps that page's
		// width.
		return mPagerAdapter.getPageWidth(calcTruthPosition(position));
	}
	
	int calcTruthPosition(int position) {
		mLastConvertedPseudoPosition = position;
		// For example, 203 with 6 real items gives 5. With no items the position is kept.
		int count = mPagerAdapter.getCount();
		return count > 0 ? position % count : position;
	}
	
	int lastConvertedPseudoPosition() {
		return mLastConvertedPseudoPosition;
	}
	
}
