/*
 * Shows every item of a ListAdapter as a child of a vertical LinearLayout, with no scrolling or
 * view recycling, so the view grows to fit its full content. setAdapter moves the data observer to
 * the new adapter and rebuilds. Any change or invalidation that adapter reports rebuilds all
 * children from fresh adapter views. A divider drawable and height, taken from android:divider and
 * android:dividerHeight or from the setters, are placed between items.
 */
package com.ixvabex.lib.widget.list;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class LinearLayoutListView extends LinearLayout {
    /**
     * A transparent default means an unset divider still leaves a gap of _dividerHeight pixels
     * between items.
     */
    private Drawable _divider = new ColorDrawable(Color.TRANSPARENT);
    private int _dividerHeight = 1;

    private ListAdapter _adapter;
    private DataSetObserver mObserver =new DataSetObserver() {
        @Override
        public void onChanged() {
            reCreateList();
        }

        @Override
        public void onInvalidated() {
            reCreateList();
        }
    };

    public LinearLayoutListView(final Context context) {
        super(context);
        init();
    }

    public LinearLayoutListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        loadAttribute(context, attrs);
        init();
    }

    private void loadAttribute(final Context context, final AttributeSet attr) {
        if (attr != null) {
            final TypedArray ta = context.obtainStyledAttributes(attr,
                    new int[] {
                            android.R.attr.divider,
                            android.R.attr.dividerHeight,
                    });
            // A missing divider attribute falls back to the transparent default rather than
            // staying null, which would turn dividers off.
            _divider = ta.getDrawable(0);
            if (_divider == null) {
                _divider = new ColorDrawable(Color.TRANSPARENT);
            }
            _dividerHeight = ta.getDimensionPixelSize(1, _dividerHeight);
            ta.recycle();
        }
    }

    private void init() {
        setOrientation(VERTICAL);
        setMotionEventSplittingEnabled(false);
    }

    public void setAdapter(final ListAdapter adapter) {
        if (_adapter != null) {
            // Detach from the old adapter first so its later changes no longer rebuild this view.
            _adapter.unregisterDataSetObserver(mObserver);
        }

        _adapter = adapter;
        // Rebuilt before the new observer is registered; with a null adapter this only clears all
        // children.
        reCreateList();

        if (adapter != null) {
            _adapter.registerDataSetObserver(mObserver);
        }
    }

    public ListAdapter getAdapter() {
        return _adapter;
    }

    /**
     * The divider setters only store values, which apply on the next rebuild from setAdapter or a
     * data change.
     */
    public void setDivider(final Drawable divider) {
        _divider = divider;
    }

    public Drawable getDivider() {
        return _divider;
    }

    public void setDividerHeight(final int dividerHeight) {
        _dividerHeight = dividerHeight;
    }

    public int getDividerHeight() {
        return _dividerHeight;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void reCreateList() {
        removeAllViews();

        boolean isCreateDivider;
        // A null drawable, or a height of zero or less, turns dividers off.
        if (_divider == null || _dividerHeight <= 0) {
            isCreateDivider = false;
        } else {
            isCreateDivider = true;
        }

        // A single LayoutParams is shared by all dividers: full width and _dividerHeight pixels
        // tall.
        LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, _dividerHeight);

        if (_adapter != null) {
            int count = _adapter.getCount();
            for (int i = 0; i < count; i++) {
                // A null convertView makes the adapter create a new view for each item on every
                // rebuild.
                addView(_adapter.getView(i, null, this));
                // Dividers go only between items: 3 items get 2 dividers, placed after items 0 and
                // 1.
                if (isCreateDivider && i != count -1) {
                    View viewDivider = new View(getContext());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        viewDivider.setBackground(_divider);
                    } else {
                        viewDivider.setBackgroundDrawable(_divider);
                    }
                    addView(viewDivider, dividerLp);
                }
            }
        }
    }
}
