/*
 * Base activity that shows one content fragment in a frame that subclasses name, and swaps it
 * through back-stack transactions for push, pop and pop-all. Each back-stack change refreshes the
 * action bar back button and the title from annotations on the current fragment class. Optional
 * completion callbacks are one-shot back-stack listeners. The activity also watches the height of
 * an overlaid measuring view to infer the soft keyboard's state and height, and republishes
 * keyboard changes and per-permission request results as Rx observables.
 */
package com.ixvabex.lib.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.ixvabex.lib.R;
import com.jakewharton.rxbinding.view.RxView;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

public abstract class BaseActivity extends RxAppCompatActivity {
  /**
   * A fragment class with this annotation is never popped by the back key (the activity finishes
   * instead), and it hides the action bar back button.
   */
  @Target(ElementType.TYPE)
  @Retention(RetentionPolicy.RUNTIME)
  public @interface IgnorePopContents {}

  /**
   * value is a string resource id for the action bar title, and 0 sets an empty title.
   */
  @Target(ElementType.TYPE)
  @Retention(RetentionPolicy.RUNTIME)
  public @interface ActionBarTitle {
    int value();
  }

  /**
   * The None variants give no animation when pushing but still animate the pop. Plain None sets no
   * custom animations at all, because the switch in pushContents has no case for it.
   */
  public enum PushAnimationType {
    Horizontal,
    Vertical,
    HorizontalNone,
    VerticalNone,
    None
  }

  /**
   * height is the default content height minus the current content height. For example, opened
   * with 800 means the content shrank by 800 pixels, and a return to the default height gives
   * closed with 0.
   */
  public class SoftKeyboardEvent {
    public boolean opened;
    public int height;

    private SoftKeyboardEvent(boolean opened, int height) {
      this.opened = opened;
      this.height = height;
    }
  }

  /**
   * One event is emitted for each permission in a result, paired with its grant by index.
   */
  public class RequestPermissionResultEvent {
    public String permission;
    public boolean granted;

    private RequestPermissionResultEvent(String permission, boolean granted) {
      this.permission = permission;
      this.granted = granted;
    }
  }

  /**
   * The first non-zero measured height, taken as the content height with the keyboard closed.
   */
  private int mDefaultContentHeight;
  private int mPrevContentHeight;
  /**
   * The last height seen while open. It keeps its value after the keyboard closes and is 0 until
   * the first open.
   */
  private int mPrevSoftKeyboardHeight;
  private PublishSubject<SoftKeyboardEvent> mSoftKeyboardEventSubject = PublishSubject.create();
  private PublishSubject<RequestPermissionResultEvent> mRequestPermissionResultEventSubject = PublishSubject.create();

  // ==
  // Overrides
  // ==
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Registered once per activity, so every push, pop or system back-stack change refreshes the
    // action bar.
    super.onCreate(savedInstanceState);
    // Hook on BackStack change event
    getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
      @Override
      public void onBackStackChanged() {
        BaseActivity.this.onBackStackChanged();
      }
    });
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    updateActionBarBackButtonVisibility(needActionBarBackButton());

    // On a restore the title is left as it is here. Later back-stack changes still update it.
    if (savedInstanceState == null) {
      updateActionBarTitle();
    }

    // Overlay a view that measures the content height to detect the soft keyboard
    final FrameLayout frame = new FrameLayout(this);
    // With fitsSystemWindows the frame pads itself for system windows, so its child's height
    // follows the space left for content.
    frame.setFitsSystemWindows(true);
    final View contentHeightMeasure = new View(this);
    frame.addView(contentHeightMeasure);
    addContentView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
        .MATCH_PARENT));

    RxView.globalLayouts(contentHeightMeasure)
        .subscribe(new Action1<Void>() {
          @Override
          public void call(Void ignored) {
            // For example, default 1800 then 1000 emits opened with 800 and stores 800, and a
            // later 1800 emits closed with 0. Layout passes with an unchanged height emit nothing.
            // While the height is still 0, the default stays unset, and the next pass tries again.
            int contentHeight = contentHeightMeasure.getHeight();
            if (mDefaultContentHeight == 0) {
              mDefaultContentHeight = contentHeight;
            } else if (mPrevContentHeight != contentHeight) {
              boolean opened = (mDefaultContentHeight > contentHeight);
              mSoftKeyboardEventSubject.onNext(new SoftKeyboardEvent(opened, mDefaultContentHeight - contentHeight));
              if (opened) {
                mPrevSoftKeyboardHeight = mDefaultContentHeight - contentHeight;
              }
            }
            mPrevContentHeight = contentHeight;
          }
        });
  }

  @Override
  public void onBackPressed() {
    // The order is: the fragment gets the back key first, then the back stack is popped, and only
    // otherwise does the activity finish.
    hideSoftKeyboard();
    Fragment contents = getContents();
    if (contents != null && contents instanceof BaseFragment) {
      // 彼に戻るを委譲する
      if (((BaseFragment) contents).onBackPressed()) {
        // 彼が処理したのでおしまい
        return;
      }
    }

    // @IgnorePopContentsアノテーションがついていれば問答無用で終了
    if (getSupportFragmentManager().getBackStackEntryCount() > 0 && !contents.getClass().isAnnotationPresent
        (IgnorePopContents.class)) {
      popContents();
    } else {
      finish();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
  int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // permissions and grantResults are read at the same index, and requestCode is not passed on.
    for (int i = 0; i < permissions.length; i++) {
      mRequestPermissionResultEventSubject.onNext(new RequestPermissionResultEvent(permissions[i],
          grantResults[i] == PackageManager.PERMISSION_GRANTED));
    }
  }

  /**
   * Id of the container that holds the content fragment. It is used both to find the current
   * fragment and as the replace target.
   */
  abstract protected int getContentsFragmentFrameId();

  /**
   * May return null, in which case the one-argument modalContents throws IllegalStateException.
   */
  abstract protected Class<? extends BaseModalActivity> getModalActivityClass();

  // ==
  // Public methods
  // ==
  public Fragment getContents() {
    return this.getSupportFragmentManager().findFragmentById(getContentsFragmentFrameId());
  }

  public final void pushContents(Fragment contentsFragment) {
    pushContents(contentsFragment, null);
  }

  public final void pushContents(Fragment contentsFragment, Runnable completeCallback) {
    pushContents(PushAnimationType.Horizontal, contentsFragment, completeCallback);
  }

  public void pushContents(PushAnimationType animType, Fragment contentsFragment, Runnable completeCallback) {
    pushContents(animType, true, contentsFragment, completeCallback);
  }

  /**
   * The entry name is the class name of the fragment being replaced, which getBackStackFragmentAt
   * reads. With addBackStack false the entry has no name, and popContents removes it together with
   * the named entry below it, or with every entry when none below has a name.
   */
  public void pushContents(PushAnimationType animType, boolean addBackStack, Fragment contentsFragment, Runnable completeCallback) {
    // The callback is registered before the commit, so it fires on the back-stack change this
    // transaction causes.
    hideSoftKeyboard();
    FragmentManager fm = getSupportFragmentManager();
    setBackstackChangedCallback(fm, completeCallback);

    FragmentTransaction ft = fm.beginTransaction();
    switch (animType) {
      case Horizontal:
        // The four resources are, in order, enter and exit for the push, then enter and exit for
        // the pop.
        ft.setCustomAnimations(
            R.anim.com_ixvabex_app_base_ios_slide_in_right,
            R.anim.com_ixvabex_app_base_ios_slide_out_left,
            R.anim.com_ixvabex_app_base_ios_slide_in_left,
            R.anim.com_ixvabex_app_base_ios_slide_out_right);
        break;
      case HorizontalNone:
        ft.setCustomAnimations(0, 0, R.anim.com_ixvabex_app_base_ios_slide_in_left, R.anim
            .com_ixvabex_app_base_ios_slide_out_right);
        break;
      case Vertical:
        ft.setCustomAnimations(
            R.anim.com_ixvabex_app_base_ios_slide_in_bottom,
            R.anim.com_ixvabex_app_base_ios_slide_out_top,
            R.anim.com_ixvabex_app_base_ios_slide_in_top,
            R.anim.com_ixvabex_app_base_ios_slide_out_bottom);
        break;
      case VerticalNone:
        ft.setCustomAnimations(0, 0, R.anim.com_ixvabex_app_base_ios_slide_in_top, R.anim
            .com_ixvabex_app_base_ios_slide_out_bottom);
        break;
    }
    ft.replace(getContentsFragmentFrameId(), contentsFragment);
    // With addBackStack true a content fragment must already be in the frame, because its class
    // name is read here.
    ft.addToBackStack(addBackStack ? getContents().getClass().getName() : null);
    // commit is asynchronous, so the new fragment is not current yet when this method returns. Use
    // the callback to act after the change.
    ft.commit();
  }

  public void popContents() {
    popContents(null);
  }

  public void popContents(Runnable completeCallback) {
    hideSoftKeyboard();
    FragmentManager fm = getSupportFragmentManager();
    // With an empty back stack nothing is popped, and the callback runs synchronously.
    if (fm.getBackStackEntryCount() > 0) {
      setBackstackChangedCallback(fm, completeCallback);
      // The scan starts at the newest entry and pops inclusively up to the newest named one, so
      // unnamed entries above it go too. If no entry has a name, every entry is popped.
      for (int i = fm.getBackStackEntryCount() - 1; i >= 0; i--) {
        if (i == 0 || fm.getBackStackEntryAt(i).getName() != null) {
          fm.popBackStack(fm.getBackStackEntryAt(i).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
          break;
        }
      }
    } else {
      if (completeCallback != null) {
        completeCallback.run();
      }
    }
  }

  public void popAllContents(Runnable completeCallback) {
    hideSoftKeyboard();
    FragmentManager fm = getSupportFragmentManager();
    if (fm.getBackStackEntryCount() > 0) {
      setBackstackChangedCallback(fm, completeCallback);
      // A null name with the inclusive flag pops every entry, returning to the fragment that was
      // in the frame before the first push.
      fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    } else {
      if (completeCallback != null) {
        completeCallback.run();
      }
    }
  }

  /**
   * The class names stored as entry names by pushContents are loaded back with Class.forName.
   */
  public Class<? extends Fragment> getBackStackFragmentAt(int index) {
    try {
      // For pushes A to B to C, index 0 gives A, index 1 gives B, and an index at or past the
      // count gives the current C. An entry pushed without a name (addBackStack false) gives null.
      return index < getSupportFragmentManager().getBackStackEntryCount() ?
          (getSupportFragmentManager().getBackStackEntryAt(index).getName() == null ? null :
              (Class<? extends Fragment>) Class.forName(getSupportFragmentManager().getBackStackEntryAt(index).getName())) :
          getContents().getClass();
    } catch (ClassNotFoundException e) {
      // A stored name that no longer loads is reported as IllegalStateException with no message.
      throw new IllegalStateException();
    }
  }

  public void modalContents(Fragment contentsFragment, Runnable completeCallback) {
    modalContents(getModalActivityClass(), contentsFragment, completeCallback);
  }

  public void modalContents(Class<? extends BaseModalActivity> containerActivityClass, Fragment contentsFragment,
                            Runnable completeCallback) {
    if (containerActivityClass == null) {
      throw new IllegalStateException();
    }
    BaseModalActivity.startActivity(this, containerActivityClass, contentsFragment);
    // Completion is not tied to the new activity appearing. The callback is simply posted after
    // the platform's medium animation time in milliseconds.
    new Handler().postDelayed(completeCallback, getResources().getInteger(android.R.integer.config_mediumAnimTime));
  }

  public void hideSoftKeyboard() {
    View currentFocus = this.getCurrentFocus();
    if (currentFocus != null) {
      InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
      // HIDE_NOT_ALWAYS asks the input method to hide unless the user opened it explicitly.
      imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  public int getSoftKeyboardHeight() {
    // Returns the last height seen while the keyboard was open, even if it is closed now.
    return mPrevSoftKeyboardHeight;
  }

  public int getContentHeightOnSoftKeyboard() {
    // For example, default 1800 with a last keyboard height of 800 gives 1000. Before any open it
    // equals the default height.
    return mDefaultContentHeight - mPrevSoftKeyboardHeight;
  }

  public Observable<SoftKeyboardEvent> observeSoftKeyboardEvent() {
    // Backed by a PublishSubject, so subscribers receive only events emitted after they subscribe.
    return mSoftKeyboardEventSubject.asObservable();
  }

  public Observable<RequestPermissionResultEvent> observeRequestPermissionResultEvent() {
    return mRequestPermissionResultEventSubject.asObservable();
  }

  // ==
  // Protected methods
  // ==
  protected void onBackStackChanged() {
    getContents();
    // Called from the listener added in onCreate for each back-stack change.
    updateActionBarBackButtonVisibility(needActionBarBackButton());
    updateActionBarTitle();
  }

  protected void updateActionBarBackButtonVisibility(boolean visible) {
    // ActionBarがない場合はなにもしない
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(visible);
    }
  }

  /**
   * Returns true only when the current fragment carries ActionBarTitle. Otherwise the title is
   * left untouched.
   */
  protected boolean updateActionBarTitle() {
    Fragment contents = getContents();
    boolean changed = false;
    if (contents != null && contents.getClass().isAnnotationPresent(ActionBarTitle.class)) {
      int titleResId = contents.getClass().getAnnotation(ActionBarTitle.class).value();
      if (titleResId != 0) {
        setTitle(titleResId);
      } else {
        setTitle("");
      }
      changed = true;
    }

    return changed;
  }

  // ==
  // Private methods
  // ==
  private void setBackstackChangedCallback(final FragmentManager fm, final Runnable completeCallback) {
    // The listener removes itself after its first run, so each callback fires once, on the next
    // back-stack change.
    if (completeCallback != null) {
      fm.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
          completeCallback.run();
          fm.removeOnBackStackChangedListener(this);
        }
      });
    }
  }

  /**
   * The back button shows only when a content fragment exists, it lacks IgnorePopContents, and the
   * back stack has at least one entry.
   */
  private boolean needActionBarBackButton() {
    Fragment contents = getContents();
    return contents != null && !contents.getClass().isAnnotationPresent(IgnorePopContents.class)
        && getSupportFragmentManager().getBackStackEntryCount() > 0;
  }
}
