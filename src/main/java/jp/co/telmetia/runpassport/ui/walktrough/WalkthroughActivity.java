/*
 * Runs the sign-up flow as a three-page pager: welcome, RUNNET link and profile input. The child
 * pages move through it by calling moveToNextPage and moveToPrevPage. Activity results go to
 * whichever page is current. When registration finishes, the profile page stores a completion flag
 * in this class's own preferences file, and isRegistrationComplete reads that flag back.
 */
package jp.co.telmetia.runpassport.ui.walktrough;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ixvabex.lib.app.BaseActivity;
import com.ixvabex.lib.app.BaseModalActivity;
import com.ixvabex.lib.widget.utils.ViewPagerUtils;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.model.obserbable.UserProfile;
import jp.co.telmetia.runpassport.databinding.ActivityWalkthroughBinding;
import jp.co.telmetia.runpassport.ui.common.ModalActivity;

/**
 * 入会登録用のビューページャ画面
 */
public class WalkthroughActivity extends BaseActivity {

    private static final String PREF_KEY_REGISTRATION_COMPLETE = "registrationComplete";

    /**
     * 入会登録が完了しているか(完了していたらtrue)
     * @return true：入会登録済み
     */
    public static boolean isRegistrationComplete(final Context context) {
        // The preferences file is named after this class's fully qualified name. Before
        // setRegistrationComplete has ever run, the flag reads as false.
        return context.getSharedPreferences(WalkthroughActivity.class.getName(), Context.MODE_PRIVATE)
                .getBoolean(PREF_KEY_REGISTRATION_COMPLETE, false);
    }

    static void setRegistrationComplete(final Context context) {
        // commit writes synchronously, so the flag is already saved when the caller goes on to
        // start the top screen and finish this activity.
        context.getSharedPreferences(WalkthroughActivity.class.getName(), Context.MODE_PRIVATE)
                .edit()
                .putBoolean(PREF_KEY_REGISTRATION_COMPLETE, true)
                .commit();
    }

    private ActivityWalkthroughBinding mBinding;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags let the layout draw behind the status bar while keeping its insets stable.
        findViewById(android.R.id.content)
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_walkthrough);
        // The order of add calls fixes the page indices: welcome is 0, RUNNET is 1 and profile
        // input is 2. The jump below depends on the profile page staying third.
        mBinding.pager.setAdapter(
                new FragmentPagerItemAdapter(
                        getSupportFragmentManager(),
                        FragmentPagerItems.with(this)
                                .add(R.string.app_name, WalkthroughWelcomeFragment.class)
                                .add(R.string.app_name, WalkthroughRunnetFragment.class)
                                .add(R.string.app_name, WalkthroughProfileInputFragment.class)
                                .create()
                )
        );

        // If a profile is already loaded when the activity is created, it opens straight on the
        // profile page.
        if (UserProfile.hasValue()) {// ユーザ情報が取得済みならプロフィール入力ページへ移動
            mBinding.pager.setCurrentItem(2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Masking with 0xffff keeps only the low 16 bits, so a code such as 0x00010005 reaches the
        // page as 5.
        getContents().onActivityResult(requestCode & 0xffff, resultCode, data);// リクエストコードを下位だけにして返す
    }

    @Override
    protected int getContentsFragmentFrameId() {
        // Returns 0 because there is no single content frame; getContents finds the fragment
        // through the pager instead.
        return 0;
    }

    @Override
    protected Class<? extends BaseModalActivity> getModalActivityClass() {
        return ModalActivity.class;
    }

    @Override
    public Fragment getContents() {
        // The fragment is looked up by the pager's current position, so the result always tracks
        // the visible page.
        return ViewPagerUtils.getPageFragment(getSupportFragmentManager(), mBinding.pager, mBinding.pager.getCurrentItem());
    }

    void moveToNextPage() {
        // With 3 pages, on index 2 the condition 2 < 2 fails and the call does nothing.
        if (mBinding.pager.getCurrentItem() < mBinding.pager.getAdapter().getCount()-1) {
            mBinding.pager.setCurrentItem(mBinding.pager.getCurrentItem()+1);
        }
    }

    void moveToPrevPage() {
        // On index 0 the call does nothing, so it never goes below the first page.
        if (mBinding.pager.getCurrentItem() > 0) {
            mBinding.pager.setCurrentItem(mBinding.pager.getCurrentItem()-1);
        }
    }

}
