/*
 * Sets up the library's toolbar modal with the icon_cancel_w dismiss icon and a back icon id of 0.
 */
package jp.co.telmetia.runpassport.ui.common;

import com.ixvabex.lib.app.BaseModalActivity;
import com.ixvabex.lib.app.BaseToolbarModalActivity;

import jp.co.telmetia.runpassport.R;

public class DarkModalActivity extends BaseToolbarModalActivity {

    @Override
    protected Class<? extends BaseModalActivity> getModalActivityClass() {
        return ModalActivity.class;
    }

    @Override
    protected int getActionBarDismissIconResId() {
        return R.drawable.icon_cancel_w;
    }

    @Override
    protected int getActionBarBackIconResId() {
        return 0;
    }

}
