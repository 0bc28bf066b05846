/*
 * Inflates a toolbar layout, styles its title and background from the theme's action bar style,
 * and wires the back and dismiss buttons to popContents and dismiss. The title is kept in a field
 * and saved to instance state so a recreated activity shows it again. setTitle and
 * setTitleTextAppearance use views found in onCreateView, so they work only after it has run.
 */
package com.ixvabex.lib.app;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixvabex.lib.R;
import com.ixvabex.lib.animation.ViewAnimationHelper;
import com.jakewharton.rxbinding.view.RxView;

public abstract class BaseToolbarModalActivity extends BaseModalActivity {
    private static final String STATE_TITLE = "title";

    private Toolbar mToolbar;
    private TextView mToolbarTitle;
    private ImageButton mBtnToolbarBack;
    private ImageButton mBtnToolbarDismiss;

    private String mTitle;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        // Restored before inflation so the setTitle call below can reapply it.
        if (savedInstanceState != null) {
            mTitle = savedInstanceState.getString(STATE_TITLE);
        }

        final View v = inflater.inflate(getLayoutResId(), container, false);

        mToolbar = (Toolbar) v.findViewById(R.id.toolbar);
        mToolbarTitle = (TextView) v.findViewById(R.id.toolbar_title);
        mBtnToolbarBack = (ImageButton) v.findViewById(R.id.btn_toolbar_back);
        mBtnToolbarDismiss = (ImageButton) v.findViewById(R.id.btn_toolbar_dismiss);

        // Zero insets let the custom title and buttons reach the toolbar edges.
        mToolbar.setContentInsetsRelative(0, 0);

        TypedValue outValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.actionBarStyle, outValue, true);
        // Indices 0 and 1 below follow the order of this attribute array.
        TypedArray a = obtainStyledAttributes(outValue.resourceId,
                new int[]{R.attr.titleTextStyle, R.attr.background});
        try {
            setTitleTextAppearance(a.getResourceId(0, 0));
            Drawable background = a.getDrawable(1);
            if (background != null) {
                mToolbar.setBackground(background);
            }
        } finally {
            // Recycled in finally so the styled array is released even if styling throws.
            a.recycle();
        }

        if (mTitle != null) {
            setTitle(mTitle);
        }

        mBtnToolbarBack.setImageResource(getActionBarBackIconResId());
        RxView.clicks(mBtnToolbarBack).subscribe(ignored -> popContents());

        mBtnToolbarDismiss.setImageResource(getActionBarDismissIconResId());
        RxView.clicks(mBtnToolbarDismiss).subscribe(ignored -> dismiss());

        return v;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_TITLE, mTitle);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Kept as a String so it can be written to the Bundle.
        mTitle = title != null ? title.toString() : null;
        mToolbarTitle.setText(title);
    }

    @Override
    protected void updateActionBarBackButtonVisibility(boolean visible) {
        // INVISIBLE rather than GONE keeps the button's space, so the title does not shift; the
        // change animates over 100 ms.
        ViewAnimationHelper.setVisibility(
                mBtnToolbarBack, (visible ? View.VISIBLE : View.INVISIBLE), 100L);
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public void setTitleTextAppearance(int resId) {
        // API 23 added the context-free overload; older versions need the one taking a Context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mToolbarTitle.setTextAppearance(resId);
        } else {
            mToolbarTitle.setTextAppearance(this, resId);
        }
    }

    /**
     * An overriding layout must still contain all four toolbar ids looked up in onCreateView.
     */
    protected int getLayoutResId() {
        return R.layout.activity_base_toolbar_modal;
    }

    protected abstract int getActionBarBackIconResId();
}
