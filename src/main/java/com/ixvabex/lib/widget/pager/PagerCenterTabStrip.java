/*
 * Shows a row of page titles that follows another ViewPager, keeping the linked pager's current
 * tab centred and coloured as selected. setViewPager builds a TabAdapter over the linked adapter
 * and adds one listener to the linked pager. Its scroll callback jumps this strip to the same
 * position and shifts it so that tab sits mid-width, blending the text colours of the two tabs
 * involved. Its select callback recolours every visible tab and slides the selected tab's
 * background in. mVisibleTabs, keyed by pseudo position, is the state TabAdapter fills and both
 * callbacks read; dispatchDraw paints the optional indicator and underline beneath the tabs, and
 * touch scrolling is turned off.
 */
package com.ixvabex.lib.widget.pager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixvabex.lib.R;
import com.ixvabex.lib.widget.utils.ViewTreeObserverHelper;

public class PagerCenterTabStrip extends PseudoLoopViewPager {

	/**
	 * Pager whose position this strip mirrors; its adapter supplies the tab count and titles.
	 */
	private ViewPager mLinkTargetViewPager;
	/**
	 * Default colours: white text for the selected tab and black for the rest, replaced by the
	 * textColor attribute when one is given.
	 */
	private ColorStateList mTextColor = new ColorStateList(new int[][]{{android.R.attr.state_selected},{-android.R.attr.state_selected}}, new int[]{Color.WHITE,Color.BLACK});
	private Drawable mIndicator;
	private int mUnderlineHeight;
	private int mUnderlineColor = Color.TRANSPARENT;
	/**
	 * -1 keeps the TextView default, also for a strip made without attributes.
	 */
	private int mTextSize = -1;
	private int mTextStyleIndex = -1;
	/**
	 * Number of tabs that fit across the strip; each page is 1 / mShowTabNum of the width.
	 */
	private int mShowTabNum = 5;
	/**
	 * Pseudo positions are folded with % tabNum(). Selection colours only line up when this equals
	 * the linked adapter's count, which is used while no tabNum attribute sets it (0).
	 */
	private int mTabNum;
	private TabDesigner mTabDesigner = new TabDesigner();
	/**
	 * Live tab views keyed by pseudo position: added in instantiateItem, removed in destroyItem,
	 * read by both page callbacks.
	 */
	private SparseArray<ViewGroup> mVisibleTabs = new SparseArray<>();
	
	/**
	 * True only while onPageScrolled makes its first, neighbour jump; a scroll callback arriving
	 * then schedules nothing.
	 */
	private boolean mFitting;

	public PagerCenterTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadAttribute(context, attrs);
	}

	public PagerCenterTabStrip(Context context) {
		super(context);
	}

	/**
	 * Reads the text appearance and strip attributes; the one-argument constructor skips this, so
	 * all defaults stay.
	 */
	private void loadAttribute(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextAppearance);
			ColorStateList textColor = a.getColorStateList(R.styleable.TextAppearance_android_textColor);
			if (textColor != null) {
				mTextColor = textColor;
			}
			mTextSize = a.getDimensionPixelSize(R.styleable.TextAppearance_android_textSize, -1);
			mTextStyleIndex = a.getInt(R.styleable.TextAppearance_android_textStyle, -1);
			a.recycle();
			a = context.obtainStyledAttributes(attrs, R.styleable.PagerCenterTabStrip);
			mTabNum = a.getInt(R.styleable.PagerCenterTabStrip_tabNum, mTabNum);
			mShowTabNum = a.getInt(R.styleable.PagerCenterTabStrip_showTabNum, mShowTabNum);
			mIndicator = a.getDrawable(R.styleable.PagerCenterTabStrip_indicator);
			mUnderlineColor = a.getColor(R.styleable.PagerCenterTabStrip_underlineColor, mUnderlineColor);
			mUnderlineHeight = a.getDimensionPixelSize(R.styleable.PagerCenterTabStrip_underlineHeight, mUnderlineHeight);
			// Bottom padding grows by the underline height so the tab pages stop above the
			// underline drawn in dispatchDraw.
			setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + mUnderlineHeight);
			a.recycle();
		}
	}

	/**
	 * The linked pager must already have an adapter, because the TabAdapter constructor registers
	 * an observer on it; that is also why the field is set before setAdapter.
	 */
	public void setViewPager(ViewPager viewPager) {
		mLinkTargetViewPager = viewPager;
		setAdapter(new TabAdapter());
		OnPageChangeListener onPageChangeListener = new SimpleOnPageChangeListener() {
			// Last handled position, -1 until the first selection, so a repeated select of one
			// position is ignored and the first one shows without the slide.
			private int mPrevSelectedPosition = -1;
			@Override
			public void onPageSelected(final int position) {
				super.onPageSelected(position);
				ViewTreeObserverHelper.runAfterLayout(PagerCenterTabStrip.this, new Runnable() {
					@Override
					public void run() {
						if (position != mPrevSelectedPosition) {
							for (int i = 0; i < mVisibleTabs.size(); i ++) {
								int pos = mVisibleTabs.keyAt(i);
								int truthPos = pos % tabNum();
								ColorStateList textColor = mTabDesigner.getTextColor(PagerCenterTabStrip.this, truthPos);
								// Each tab is a FrameLayout with the background view at index 0
								// and the title at index 1, as built in instantiateItem.
								final View h = mVisibleTabs.valueAt(i).getChildAt(0);
								TextView tab = (TextView) mVisibleTabs.valueAt(i).getChildAt(1);
								// Compared modulo tabNum() so every loop copy of the selected tab
								// is highlighted.
								if (truthPos == position % tabNum()) {
									tab.setTextColor(textColor.getColorForState(new int[]{android.R.attr.state_selected}, Color.BLACK));
									h.setSelected(true);
									// The background starts one view height below and slides up to
									// rest over 100 ms; skipped on the first selection so the
									// initial tab appears at once.
									if (mPrevSelectedPosition != -1) {
										h.setTranslationY(h.getHeight());
										h.animate().translationY(0f).setDuration(100).setListener(null);
									}
								} else {
									tab.setTextColor(textColor.getColorForState(new int[]{0}, Color.WHITE));
									// Only a tab still marked selected slides down, and it is
									// unmarked when that animation ends.
									if (h.isSelected()) {
										h.animate().translationY(h.getHeight()).setListener(new AnimatorListenerAdapter(){
											@Override
											public void onAnimationEnd(Animator animation) {
												h.setSelected(false);
											}
										});
									}
								}
							}
							// The underline takes the selected tab's unselected-state colour.
							mUnderlineColor = mTabDesigner.getTextColor(PagerCenterTabStrip.this, position % tabNum()).getColorForState(new int[]{0}, Color.WHITE);
							mPrevSelectedPosition = position;
						}
					}
				});
			}

			@Override
			public void onPageScrolled(final int position, final float positionOffset, int positionOffsetPixels) {
				if (!mFitting) {
					ViewTreeObserverHelper.runAfterLayout(PagerCenterTabStrip.this, new Runnable() {
						@Override
						public void run() {
						    final int viewTotalWidth = PagerCenterTabStrip.this.getWidth();
		                    // getAdapter() returns the TabAdapter, so pageWidth is viewTotalWidth
		                    // / mShowTabNum.
		                    final int pageWidth = (int) (viewTotalWidth * PagerCenterTabStrip.this.getAdapter().getPageWidth(position));
		                    final int offset = (int) (pageWidth * positionOffset);
		                    // move to the neighbour page first so the pager lays out both, then back without notifying
		                    mFitting = true;
		                    PagerCenterTabStrip.this.setCurrentItem(position + 1, false, false);
		                    mFitting = false;
		                    PagerCenterTabStrip.this.setCurrentItem(position, false, false);
							// Worked example: width 500 and five tabs give pageWidth 100; offset 0
							// gives left -200, half of the 400 not taken by one tab, and offset
							// 0.5 gives -200 + 50 = -150.
							int left = -((viewTotalWidth - pageWidth) / 2) + offset;
							PagerCenterTabStrip.this.scrollBy(left, 0);
							for (int i = 0; i < mVisibleTabs.size(); i ++) {
								int pos = mVisibleTabs.keyAt(i);
								TextView tab = (TextView) mVisibleTabs.valueAt(i).getChildAt(1);
								if (tab != null) {
									int truthPos = pos % tabNum();
									ColorStateList textColor = mTabDesigner.getTextColor(PagerCenterTabStrip.this, truthPos);
									int cn = textColor.getColorForState(new int[]{0}, Color.WHITE);
									int cs = textColor.getColorForState(new int[]{android.R.attr.state_selected}, Color.BLACK);
									// At offset 0 the tab at position has its selected colour and
									// the next tab its normal one, and they swap linearly as the
									// offset grows; at 0.25 a channel of 0 normal and 255 selected
									// reads 191 on the current tab. Keys are compared with
									// position directly here, not modulo tabNum().
									int c = 0;
									if (pos == position) {
										c = Color.argb((int) (Color.alpha(cn) * positionOffset + Color.alpha(cs) * (1.0 - positionOffset)),
												       (int) (Color.red(cn) * positionOffset + Color.red(cs) * (1.0 - positionOffset)),
												       (int) (Color.green(cn) * positionOffset + Color.green(cs) * (1.0 - positionOffset)),
												       (int) (Color.blue(cn) * positionOffset + Color.blue(cs) * (1.0 - positionOffset)));
										tab.setTextColor(c);
									} else if (pos == position + 1) {
										c = Color.argb((int) (Color.alpha(cn) * (1.0 - positionOffset) + Color.alpha(cs) * positionOffset),
												       (int) (Color.red(cn) * (1.0 - positionOffset) + Color.red(cs) * positionOffset),
												       (int) (Color.green(cn) * (1.0 - positionOffset) + Color.green(cs) * positionOffset),
												       (int) (Color.blue(cn) * (1.0 - positionOffset) + Color.blue(cs) * positionOffset));
										tab.setTextColor(c);
									} else {
										tab.setTextColor(cn);
									}
								}
							}
						}
					});
				}
			}
		};
		// A looping linked pager gets a raw listener, so positions arrive as the pseudo positions
		// this strip also uses, and the strip starts at that pager's raw current item; any other
		// pager reports plain positions.
		if (mLinkTargetViewPager instanceof PseudoLoopViewPager) {
			((PseudoLoopViewPager)mLinkTargetViewPager).addRawOnPageChageListener(onPageChangeListener);
			setCurrentItem(((PseudoLoopViewPager)mLinkTargetViewPager).getCurrentItem(false));
		} else {
			viewPager.addOnPageChangeListener(onPageChangeListener);
			setCurrentItem(mLinkTargetViewPager.getCurrentItem());
		}
		// Runs once after setup to colour the tabs for the strip's own raw current item.
		ViewTreeObserverHelper.runAfterLayout(this, new Runnable(){
			@Override
			public void run() {
				onPageChangeListener.onPageSelected(getCurrentItem(false));
			}
		});
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The indicator spans one tab width centred in the visible area, since getScrollX() is the
		// visible left edge, reaches down to the underline, and is drawn before the children so
		// the tabs paint over it.
		if (mIndicator != null) {
		    final int viewTotalWidth = getWidth();
		    final int pageWidth = (int) (viewTotalWidth * getAdapter().getPageWidth(getCurrentItem()));
			int left = getScrollX() + ((viewTotalWidth - pageWidth) / 2);
			mIndicator.setBounds(left, 0, left + pageWidth, getHeight() - mUnderlineHeight);
			mIndicator.draw(canvas);
		}
		// The underline fills the bottom mUnderlineHeight pixels across the visible width, in the
		// colour onPageSelected last set.
		if (mUnderlineHeight > 0 && mUnderlineColor != Color.TRANSPARENT) {
			Paint p = new Paint();
			p.setColor(mUnderlineColor);
			canvas.drawRect(getScrollX(), getHeight() - mUnderlineHeight, getScrollX() + getWidth(), getHeight(), p);
		}
		super.dispatchDraw(canvas);
	}

	/**
	 * Returning false from all three touch hooks stops drags from scrolling the strip, while taps
	 * still reach each title's click listener.
	 */
	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}
	
	@Override
	public boolean canScrollHorizontally(int direction) {
		return false;
	}

	/**
	 * Builds one tab view per page from the linked adapter's count and titles, and notifies again
	 * whenever that adapter reports a change.
	 */
	private class TabAdapter extends UpdatablePagerAdapter {

		public TabAdapter() {
			mLinkTargetViewPager.getAdapter().registerDataSetObserver(new DataSetObserver(){
				@Override
				public void onChanged() {
					super.onChanged();
					notifyDataSetChanged();
				}
			});
		}
		
		@Override
		public int getCount() {
			return mLinkTargetViewPager.getAdapter().getCount();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The wrapper converted position just before calling here, so its last pseudo position
			// is this tab's; it must be read before anything else converts. It keys mVisibleTabs
			// and is the page a click selects on the linked pager.
			final int pos = lastConvertedPseudoPosition();
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 
					ViewGroup.LayoutParams.MATCH_PARENT);
			FrameLayout tab = new FrameLayout(getContext());
			View h = new View(getContext());
			// setBackground needs API 16; older versions use setBackgroundDrawable.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				h.setBackground(mTabDesigner.getBackground(PagerCenterTabStrip.this, position));
			} else {
				h.setBackgroundDrawable(mTabDesigner.getBackground(PagerCenterTabStrip.this, position));
			}
			tab.addView(h);
			TextView view = new TextView(getContext());
			view.setText(mLinkTargetViewPager.getAdapter().getPageTitle(position));
			view.setGravity(Gravity.CENTER);
			if (mTextSize != -1) {
				view.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
			}
			if (mTextStyleIndex != -1) {
				view.setTypeface(Typeface.defaultFromStyle(mTextStyleIndex));
			}
			ColorStateList textColor = mTabDesigner.getTextColor(PagerCenterTabStrip.this, position);
			int cn = textColor.getColorForState(new int[]{0}, Color.WHITE);
			int cs = textColor.getColorForState(new int[]{android.R.attr.state_selected}, Color.BLACK);
			// Starts selected when this pseudo position equals the strip's raw current item.
			view.setTextColor(pos == getCurrentItem(false) ? cs : cn);
			view.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					mLinkTargetViewPager.setCurrentItem(pos);
				}
			});
			tab.addView(view);
			container.addView(tab);
			mVisibleTabs.put(pos, tab);
			return tab;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View)object);
			// The wrapper converted this position just before calling, so the same pseudo key is
			// removed.
			mVisibleTabs.delete(lastConvertedPseudoPosition());
		}
		
		@Override
		public float getPageWidth(int position) {
			// For example, 5 gives each tab 0.2 of the strip's width.
			return 1 / (float)mShowTabNum;
		}

	}
	
	private int tabNum() {
		// At least 1, so an empty linked adapter folds every position to 0.
		return mTabNum > 0 ? mTabNum : Math.max(1, mLinkTargetViewPager.getAdapter().getCount());
	}

	public void setTabDesigner(TabDesigner tabDesigner) {
		mTabDesigner = tabDesigner;
	}
	
	/**
	 * Default designer: every tab uses the strip's mTextColor and has no background. A subclass
	 * passed to setTabDesigner can vary both by the real tab position.
	 */
	public static class TabDesigner {
		public ColorStateList getTextColor(PagerCenterTabStrip pager, int position) {
			return pager.mTextColor;
		}
		public Drawable getBackground(PagerCenterTabStrip pager, int position) {
			return null;
		}
	}

}
