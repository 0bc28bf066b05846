/*
 * Draws a centered horizontal row of marks, one per page, and shows the current page by setting
 * its mark selected. A change to the page count, the mark resource or the spacing rebuilds the row
 * through setup, which then reapplies the current page. With one page or fewer, nothing is shown.
 */
package com.ixvabex.lib.widget.pager;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvabex.lib.R;

public class PageIndicator extends FrameLayout {
	
	private int _pageCount = 1;
	private int _currentPage = 0;
	
	private int _markId = 0;
	private int _spaceSize = 0;
	
	private LinearLayout _viewMarkLayout;

	public PageIndicator(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public PageIndicator(final Context context) {
		super(context);
		setup();
	}
	public PageIndicator(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		if (attrs != null) {
			final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PageIndicator, defStyle, 0);
			_pageCount = typedArray.getInt(R.styleable.PageIndicator_pageCount, _pageCount);
			_markId = typedArray.getResourceId(R.styleable.PageIndicator_mark, _markId);
			_spaceSize = typedArray.getDimensionPixelSize(R.styleable.PageIndicator_spaceSize, _spaceSize);
			typedArray.recycle();
		}
		
		setup();
	}
	
	public void setPageCount(int pageCount) {
		_pageCount = pageCount;
		setup();
	}
	public void setCurrentPage(int index) {
		// The old mark is deselected only if its index is in range; the new index is stored even
		// when out of range and is applied after a later rebuild.
		if (_viewMarkLayout != null && 0 <= _currentPage && _currentPage < _viewMarkLayout.getChildCount()) {
			_viewMarkLayout.getChildAt(_currentPage).setSelected(false);
		}
		_currentPage = index;
		if (_viewMarkLayout != null && 0 <= _currentPage && _currentPage < _viewMarkLayout.getChildCount()) {
			_viewMarkLayout.getChildAt(_currentPage).setSelected(true);
		}
	}
	public void setMarkResource(int resId) {
		_markId = resId;
		setup();
	}
	public void setSpaceSize(int spaceSize) {
		_spaceSize = spaceSize;
		setup();
	}
	
	private void setup() {
		removeAllViews();
		// With one page or fewer no marks are shown, and a null _viewMarkLayout makes
		// setCurrentPage only record the index.
		if (_pageCount > 1) {
			_viewMarkLayout = new LinearLayout(getContext());
			_viewMarkLayout.setOrientation(LinearLayout.HORIZONTAL);
			for (int i = 0 ; i < _pageCount ; i++) {
				ImageView imageView = new ImageView(getContext());
				imageView.setImageResource(_markId);
				if (i != 0) {
					// Left padding on every mark except the first puts gaps only between marks: 3
					// pages give 2 gaps of _spaceSize pixels.
					imageView.setPadding(_spaceSize, 0, 0, 0);
				}
				_viewMarkLayout.addView(imageView);
			}
			addView(_viewMarkLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
			// New marks start unselected, so the stored page is selected again here.
			setCurrentPage(_currentPage);
		} else {
			_viewMarkLayout = null;
		}
	}
}
