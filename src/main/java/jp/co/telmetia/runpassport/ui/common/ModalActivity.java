/*
 * Sets up the library's toolbar modal with the icon_cancel_r dismiss icon and the
 * icon_navigation_back back icon. It names itself as the class for modals opened from it, so
 * nested modals share this setup.
 */
package jp.co.telmetia.runpassport.ui.common;

import com.ixvabex.lib.app.BaseModalActivity;
import com.ixvabex.lib.app.BaseToolbarModalActivity;

import jp.co.telmetia.runpassport.R;

public class ModalActivity extends BaseToolbarModalActivity {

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
        return R.drawable.icon_navigation_back;
    }

}
