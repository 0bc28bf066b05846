/*
 * Sets up the library's quick-return toolbar modal with the icon_cancel_r dismiss icon and a back
 * icon id of 0. Modals opened from it go to the plain ModalActivity, not another quick-return
 * activity.
 */
package jp.co.telmetia.runpassport.ui.common;

import com.ixvabex.lib.app.BaseModalActivity;
import com.ixvabex.lib.app.BaseQuickRetrunToolbarModalActivity;

import jp.co.telmetia.runpassport.R;

public class QuickReturnModalActivity extends BaseQuickRetrunToolbarModalActivity {

    @Override
    protected Class<? extends BaseModalActivity> getModalActivityClass() {
        return ModalActivity.class;
    }

    @Override
    protected int getActionBarDismissIconResId() {
        return R.drawable.icon_cancel_r;
    }

    @Override
    protected int getActionBarBackIconResId() {
        return 0;
    }

}
