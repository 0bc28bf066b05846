/*
 * Lays out the items of a wrapped ListAdapter as a grid by giving the parent vertical list a row
 * adapter instead. Each row is a horizontal LinearLayout holding up to mNumColumns cells, taken in
 * order from the wrapped adapter. The wrapped adapter is kept in mAdapter while the parent only
 * sees RowAdapter. RowAdapter forwards observer registration to mAdapter, so a change reported by
 * the items rebuilds all rows. Cells past the last item are filled with the empty layout or a
 * blank view, so every row keeps equal column widths.
 */
package com.ixvabex.lib.widget.grid;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.ixvabex.lib.widget.list.LinearLayoutListView;

public class WrapContentGridView extends LinearLayoutListView {
    /**
     * Default of 2 columns, kept when there is no attribute set or numColumns is absent; getCount
     * divides by this, so it must stay positive.
     */
    private int mNumColumns = 2;

    private ListAdapter mAdapter;
    private int mEmptyLayoutResId;

    public WrapContentGridView(final Context context) {
        super(context);
    }

    public WrapContentGridView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        loadAttribute(context, attrs);
    }

    private void loadAttribute(final Context context, final AttributeSet attr) {
        if (attr != null) {
            final TypedArray ta = context.obtainStyledAttributes(attr,
                    new int[] {
                            android.R.attr.numColumns,
                    });
            mNumColumns = ta.getInt(0, mNumColumns);
            ta.recycle();
        }
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        // Stored before super.setAdapter because the parent rebuilds at once, and RowAdapter reads
        // mAdapter for its count and cells.
        mAdapter = adapter;
        if (adapter != null) {
            super.setAdapter(new RowAdapter());
        } else {
            super.setAdapter(null);
        }
    }

    /**
     * Only stored; it is read when rows are next built, so it shows after the next setAdapter or
     * data change.
     */
    public void setEmptyLayout(int layoutResId) {
        mEmptyLayoutResId = layoutResId;
    }

    public int getNumColumns() {
        return mNumColumns;
    }

    private class RowAdapter extends BaseAdapter {
        /**
         * Width 0 with weight 1 makes every cell take an equal share of the row width, whatever
         * width its content asks for.
         */
        LinearLayout.LayoutParams mCellLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        LinearLayout.LayoutParams mEmptyCellLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);

        @Override
        public int getCount() {
            // Ceiling division: 5 items in 2 columns give (5 + 2 - 1) / 2 = 3 rows, and the last
            // row holds one item.
            return (mAdapter.getCount() + mNumColumns - 1) / mNumColumns;
        }

        @Override
        public Object getItem(final int position) {
            return null;
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            LinearLayout layout;
            if (convertView != null) {
                layout = (LinearLayout) convertView;
            } else {
                layout = new LinearLayout(getContext());
            }

            layout.setMotionEventSplittingEnabled(false);
            // A reused row is emptied and refilled from scratch each time.
            layout.removeAllViews();
            // Column dividers reuse the list's divider settings, with the divider height used as
            // their width.
            Drawable divider = getDivider();
            int dividerHeight = getDividerHeight();
            for (int i = 0; i < mNumColumns; i++) {
                if (i != 0) {
                    if (divider != null && dividerHeight > 0) {
                        View viewDivider = new View(getContext());
                        // Each divider gets its own Drawable made from the mutated divider's
                        // constant state, rather than one instance shared by several views.
                        final Drawable.ConstantState cs = divider.mutate().getConstantState();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            viewDivider.setBackground(cs.newDrawable());
                        } else {
                            viewDivider.setBackgroundDrawable(cs.newDrawable());
                        }
                        layout.addView(viewDivider, new LinearLayout.LayoutParams(dividerHeight, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                }

                // Flat item index of this cell: with 2 columns, row 2 column 1 is item 2 * 2 + 1 =
                // 5; an index at or past getCount makes the cell padding.
                if (position * mNumColumns + i < mAdapter.getCount()) {
                    layout.addView(mAdapter.getView(position * mNumColumns + i, null, layout), mCellLayoutParams);
                } else {
                    if (mEmptyLayoutResId != 0) {
                        layout.addView(inflate(getContext(), mEmptyLayoutResId, null), mCellLayoutParams);
                    } else {
                        layout.addView(new View(getContext()), mEmptyCellLayoutParams);
                    }
                }
            }
            return layout;
        }

        @Override
        public void registerDataSetObserver(final DataSetObserver observer) {
            if (mAdapter != null) {
                mAdapter.registerDataSetObserver(observer);
            }
        }

        @Override
        public void unregisterDataSetObserver(final DataSetObserver observer) {
            if (mAdapter != null) {
                try {
                    mAdapter.unregisterDataSetObserver(observer);
                } catch (IllegalStateException e) {
                }
            }
        }
    }
}
