/*
 * Makes a ViewPager appear endless by installing a PseudoLoopPagerAdapterWrapper around the
 * adapter it is given, while getAdapter still returns the given adapter. Current item reads and
 * writes work in real positions by default; getCurrentItem(false) and the three-argument
 * setCurrentItem with truth false use the raw pseudo position. Listeners added normally are
 * wrapped so they see real positions, and addRawOnPageChageListener skips that wrapping.
 * getCurrentItem, the real-position setCurrentItem and lastConvertedPseudoPosition use the wrapper
 * or adapter without a null check, so they need an adapter set.
 */
package com.ixvabex.lib.widget.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class PseudoLoopViewPager extends ViewPager {

	/**
	 * The unwrapped adapter, returned by getAdapter.
	 */
	private PagerAdapter mPagerAdapter;
	private PseudoLoopPagerAdapterWrapper mPagerAdapterWrapper;
	
	public PseudoLoopViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public PseudoLoopViewPager(Context context) {
		super(context);
	}
	
	@Override
	public void setAdapter(PagerAdapter adapter) {
		mPagerAdapter = adapter;
		if (adapter != null) {
			mPagerAdapterWrapper = new PseudoLoopPagerAdapterWrapper(adapter);
			super.setAdapter(mPagerAdapterWrapper);
			int np = mPagerAdapter.getCount();
			// Starts near the middle on a multiple of the count. 400 / 2 = 200, and with 6 items
			// 200 / 6 * 6 = 198, then the current item is added. With no items it stays put.
			if (np > 0) {
				super.setCurrentItem(mPagerAdapterWrapper.getCount() / 2 / np * np + super.getCurrentItem());
			}
		} else {
			mPagerAdapterWrapper = null;
			super.setAdapter(null);
		}		
	}
	
	@Override
	public PagerAdapter getAdapter() {
		return mPagerAdapter;
	}
	
	@Override
	public int getCurrentItem() {
		return getCurrentItem(true);
	}
	
	public int getCurrentItem(boolean truth) {
		// The real path goes through calcTruthPosition, so it also updates the wrapper's last
		// converted position.
		return truth ? mPagerAdapterWrapper.calcTruthPosition(super.getCurrentItem()) : super.getCurrentItem();
	}
	
	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		setCurrentItem(item, smoothScroll, true);
	}
	
	public void setCurrentItem(int item, boolean smoothScroll, boolean truth) {
		if (truth) {
			// diff is measured in real positions; a target equal to the current real item does
			// nothing.
			int diff = item - getCurrentItem();
			if (diff != 0) {
				// pick the shorter way round, to the left or to the right
				int l = diff < 0 ? diff : -mPagerAdapter.getCount() + diff;
				// Worked example with 6 items at raw 199 (real 1) and target 5: diff 4, l = -2, r
				// = 203; the left move of 2 is shorter, giving raw 197, which is 5 modulo 6. On a
				// tie the right move wins.
				int r = super.getCurrentItem() + (diff > 0 ? diff : +mPagerAdapter.getCount() + diff);
				if (Math.abs(super.getCurrentItem() - (super.getCurrentItem() + l)) < Math.abs(r - super.getCurrentItem())) {
					super.setCurrentItem(super.getCurrentItem() + l, smoothScroll);
				} else {
					super.setCurrentItem(r, smoothScroll);							
				}
			}
		} else {
			// Raw path: item is a pseudo position and is used as is.
			super.setCurrentItem(item, smoothScroll);
		}
	}
	
	@Override
	public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		// Wrapped so onPageScrolled and onPageSelected receive real positions; scroll-state
		// changes pass through.
		if (listener != null) {
			super.addOnPageChangeListener(new OnPageChangeListenerWrapper(listener));
		} else {
			super.addOnPageChangeListener(null);
		}
	}
	
	/**
	 * Removes a listener added with either add method.
	 */
	@Override
	public void removeOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		// The wrapper added for it equals a new wrapper of the same listener.
		super.removeOnPageChangeListener(new OnPageChangeListenerWrapper(listener));
		super.removeOnPageChangeListener(listener);
	}

	/**
	 * Registers the listener as given, so it receives raw pseudo positions.
	 */
	public void addRawOnPageChageListener(ViewPager.OnPageChangeListener listener) {
		super.addOnPageChangeListener(listener);
	}
	
	private class OnPageChangeListenerWrapper implements ViewPager.OnPageChangeListener {
		private ViewPager.OnPageChangeListener mListener;
		public OnPageChangeListenerWrapper(ViewPager.OnPageChangeListener listener) {
			mListener = listener;
		}
		@Override
		public boolean equals(Object o) {
			return o instanceof OnPageChangeListenerWrapper && ((OnPageChangeListenerWrapper) o).mListener == mListener;
		}
		/**
		 * Hashes the wrapped listener's identity to match equals.
		 */
		@Override
		public int hashCode() {
			return System.identityHashCode(mListener);
		}
		@Override
		public void onPageScrollStateChanged(int state) {
			mListener.onPageScrollStateChanged(state);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			// Without an adapter the position is passed on unconverted.
			if (mPagerAdapterWrapper != null) {
				mListener.onPageScrolled(mPagerAdapterWrapper.calcTruthPosition(position), positionOffset, positionOffsetPixels);
			} else {
				mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			if (mPagerAdapterWrapper != null) {
				mListener.onPageSelected(mPagerAdapterWrapper.calcTruthPosition(position));
			} else {
				mListener.onPageSelected(position);				
			}
		}
	}
	
	int lastConvertedPseudoPosition() {
		return mPagerAdapterWrapper.lastConvertedPseudoPosition();
	}
	
}
