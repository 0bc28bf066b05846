/*
 * Toolbar modal activity whose layout places the toolbar in an AppBarLayout, so the toolbar can
 * scroll away with the content and return. Both views are looked up in onViewCreated and cleared
 * in onDestroy. getAppBarLayout returns null outside that span, and setEnableQuickRetrun must run
 * within it.
 */
package com.ixvabex.lib.app;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ixvabex.lib.R;

public abstract class BaseQuickRetrunToolbarModalActivity extends BaseToolbarModalActivity {

    private AppBarLayout mAppBarLayout;
    private Toolbar mToolBar;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_base_quickreturn_toolbar_modal;
    }

    @Override
    protected void onViewCreated(View v) {
        super.onViewCreated(v);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAppBarLayout = null;
        mToolBar = null;
    }

    /**
     * get app bar layout
     * @return AppBarLayout
     */
    public AppBarLayout getAppBarLayout() {
        return mAppBarLayout;
    }

    /**
     * set enable quick return.
     * @param enable enable
     */
    public void setEnableQuickRetrun(boolean enable) {
        AppBarLayout.LayoutParams lp = (AppBarLayout.LayoutParams) mToolBar.getLayoutParams();
        // SCROLL with ENTER_ALWAYS lets the toolbar scroll off with the content and come back on
        // any reverse scroll; 0 keeps it fixed.
        lp.setScrollFlags(enable ? AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS : 0);
        // Set back on the toolbar so the changed flags take effect.
        mToolBar.setLayoutParams(lp);
    }
}
