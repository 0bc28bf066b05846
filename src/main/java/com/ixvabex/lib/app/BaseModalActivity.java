/*
 * Activity shown as a modal that slides up from the bottom and hosts one content fragment.
 * startActivity puts the fragment's class name and arguments into the Intent. onCreate then builds
 * the view through onCreateView and onViewCreated and instantiates that fragment into the contents
 * frame unless the frame already holds one. finish lets a BaseFragment returned by getContents
 * keep the modal open through onDismiss, while dismiss(true) skips that check, and both closing
 * paths slide the modal out downward. Subclasses supply the dismiss icon shown in the toolbar
 * menu.
 */
package com.ixvabex.lib.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.ixvabex.lib.R;

public abstract class BaseModalActivity extends BaseActivity {

    private static final String EXTRA_CONTENT_FRAGMENT_NAME = "contentFragmentName";
    private static final String EXTRA_CONTENT_FRAGMENT_ARGUMENTS = "contentFragmentArguments";

    public static final void startActivity(Activity activity,
                                           Class<? extends BaseModalActivity> containerClass,
                                           Fragment contentsFragment) {
        startActivity(activity, containerClass, null, contentsFragment);
    }

    /**
     * Only the fragment's class name and arguments travel, not the instance, so state set on the
     * passed fragment beyond its arguments is lost. The extras are added last, so a key matching
     * one of the two fragment keys would replace it.
     */
    protected static final void startActivity(Activity activity,
                                              Class<? extends BaseModalActivity> containerClass,
                                              Bundle extras,
                                              Fragment contentsFragment) {
        Intent intent = new Intent(activity, containerClass);
        intent.putExtra(EXTRA_CONTENT_FRAGMENT_NAME, contentsFragment.getClass().getName());
        intent.putExtra(EXTRA_CONTENT_FRAGMENT_ARGUMENTS, contentsFragment.getArguments());
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
        // The new modal slides in from the bottom while the calling screen stays still.
        activity.overridePendingTransition(R.anim.com_ixvabex_app_base_ios_slide_in_bottom,
                R.anim.com_ixvabex_app_base_ios_slide_dont_move);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = onCreateView(LayoutInflater.from(this),
                (ViewGroup) findViewById(android.R.id.content),
                savedInstanceState);
        setContentView(v);
        onViewCreated(v);
        // The findFragmentById check keeps a fragment the system restored after recreation from
        // being replaced by a fresh instance.
        if (getIntent() != null
                && getIntent().hasExtra(EXTRA_CONTENT_FRAGMENT_NAME)
                && getIntent().hasExtra(EXTRA_CONTENT_FRAGMENT_ARGUMENTS)
                && getSupportFragmentManager().findFragmentById(getContentsFragmentFrameId()) == null) {
            Fragment contentFragment = Fragment.instantiate(this,
                    getIntent().getStringExtra(EXTRA_CONTENT_FRAGMENT_NAME),
                    getIntent().getBundleExtra(EXTRA_CONTENT_FRAGMENT_ARGUMENTS));
            getSupportFragmentManager().beginTransaction()
                    .replace(getContentsFragmentFrameId(), contentFragment)
                    .commit();
        }
    }

    protected View onCreateView(LayoutInflater inflater,
                                ViewGroup container, Bundle savedInstanceState) {
        // The content view is passed only for layout params; attachToRoot is false because
        // onCreate attaches the view itself with setContentView.
        return inflater.inflate(R.layout.activity_base_modal,
                (ViewGroup) findViewById(android.R.id.content), false);
    }

    protected void onViewCreated(View v) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.modal_toolbar, menu);
        // Puts the subclass's icon on the first item of the inflated menu, which is the item whose
        // id dismiss is handled below.
        menu.getItem(0).setIcon(getActionBarDismissIconResId());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        if (item.getItemId() == R.id.dismiss) {
            dismiss();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void finish() {
        Fragment contents = getContents();
        // Closes when there is no content, the content is not a BaseFragment, or its onDismiss
        // returns false; a true return keeps the modal open with no transition.
        if (contents == null || !(contents instanceof BaseFragment)
                || !((BaseFragment) contents).onDismiss()) {
            super.finish();
            overridePendingTransition(R.anim.com_ixvabex_app_base_ios_slide_dont_move,
                    R.anim.com_ixvabex_app_base_ios_slide_out_bottom);
        }
    }

    /**
     * dismiss modal
     */
    public void dismiss() {
        dismiss(false);
    }

    /**
     * dismiss modal
     * @param force leave from modal without asking the contents fragment.
     */
    public void dismiss(boolean force) {
        if (force) {
            // finish without the contents fragment's onDismiss check
            super.finish();
            // Because super.finish bypasses this class's finish override, the slide-out transition
            // is applied here as well.
            overridePendingTransition(R.anim.com_ixvabex_app_base_ios_slide_dont_move,
                    R.anim.com_ixvabex_app_base_ios_slide_out_bottom);
        } else {
            // the contents fragment may cancel finishing
            finish();
        }
    }

    @Override
    protected int getContentsFragmentFrameId() {
        // The content fragment is placed into this frame and looked up from it in onCreate.
        return R.id.contents_fragment_frame;
    }

    /**
     * get resource id of dismiss drawable.
     * @return resource id
     */
    protected abstract int getActionBarDismissIconResId();
}
