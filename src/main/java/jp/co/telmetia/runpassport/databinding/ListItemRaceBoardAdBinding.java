/*
 * Binds one advertisement row of a race board list to a TelreTecData object, filling a title, a
 * body, a banner image and a link text. Setting the data marks a dirty bit and schedules a rebind;
 * executeBindings later takes the flags under a lock, reads the data's fields once, derives each
 * view's visibility and pushes text, image and link into the views. The title and body show only
 * when non-empty, the banner only with an image URL, and the link text only when there is no image
 * but a redirect URL. Static inflate and bind factories build the binding from the
 * list_item_race_board_ad layout.
 */
package jp.co.telmetia.runpassport.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.telretec.TelreTecData;
import jp.co.telmetia.runpassport.ui.common.databinding.HtmlBidingAdapter;
import jp.co.telmetia.runpassport.ui.widget.BannerImageView;

public class ListItemRaceBoardAdBinding extends ViewDataBinding {
  /**
   * Null because the layout includes no other binding layouts.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // img_pr is the only view found by id, in slot 5 of the bindings array; slots 0 to 4 are the
    // bound views that the constructor casts by index.
    sViewsWithIds.put(R.id.img_pr, 5);
  }
  // views
  public final ImageView imgPr;
  private final LinearLayout mboundView0;
  private final TextView mboundView1;
  private final TextView mboundView2;
  private final BannerImageView mboundView3;
  private final TextView mboundView4;
  // variables
  private TelreTecData mTelreTecData;
  /**
   * Starting at -1 sets every bit, so hasPendingBindings reports true even before the
   * constructor's invalidateAll narrows the flags to 0x2.
   */
  private long mDirtyFlags = -1L;

  public ListItemRaceBoardAdBinding(DataBindingComponent bindingComponent,
      View root) {
    super(bindingComponent, root, 0);
    // Six slots match the indices 0 to 5 used by the casts below; a layout change that moves a
    // view would break these casts.
    final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
    this.imgPr = (ImageView) bindings[5];
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the binding tag the layout put on each bound view once that view has been mapped.
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (BannerImageView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (TextView) bindings[4];
    this.mboundView4.setTag(null);
    // Links this binding to the root view so it can be looked up from the view later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The lock pairs with the one in executeBindings, so a flag set here cannot be lost between
    // that method's read and reset.
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    switch (variableId) {
      case 1 :
        setTelreTecData((TelreTecData) variable);
        return true;
      default:
        variableSet = false;
        break;
    }
    return variableSet;
    }

  public void setTelreTecData(TelreTecData telreTecData) {
    this.mTelreTecData = telreTecData;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Observers are notified first, then requestRebind schedules executeBindings instead of
    // updating the views at once.
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  public TelreTecData getTelreTecData() {
    return mTelreTecData;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (the super call passes 0), so edits inside an existing
    // TelreTecData only show after setTelreTecData is called again.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and zeroing the flags together means a change made during this pass sets fresh bits
    // for the next pass rather than being wiped.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String telreTecDataTitle = null;
    int linkTextVisibility = 0;
    TelreTecData telreTecData = mTelreTecData;
    String telreTecDataFullBody = null;
    boolean telreTecDataImageUrlIsNull = false;
    Uri telreTecDataImageUrl = null;
    int titleVisibility = 0;
    int fullBodyVisibility = 0;
    Uri telreTecDataRedirectUrl = null;
    boolean telreTecDataRedirectUrlIsNotNull = false;
    int imageVisibility = 0;
    String htmlUrlTelreTecDataRedirectUrl = null;

    // Bit 0x1 means telreTecData changed and bit 0x2 means a full invalidate, so either one
    // recomputes every view; the higher bits are only per-pass branch markers.
    if ((dirtyFlags & 0x3L) != 0) {
        // With a null telreTecData every read stays null, so the title, body, banner and link text
        // all end up GONE.
        if (telreTecData != null) {
          // read telreTecData.title
          telreTecDataTitle = telreTecData.getTitle();
          // read telreTecData.fullBody
          telreTecDataFullBody = telreTecData.getFullBody();
          // read telreTecData.imageUrl
          telreTecDataImageUrl = telreTecData.getImageUrl();
          // read telreTecData.redirectUrl
          telreTecDataRedirectUrl = telreTecData.getRedirectUrl();
        }

        // read TextUtils.isEmpty(telreTecData.title)
        boolean telreTecDataTitleIsEmpty = TextUtils.isEmpty(telreTecDataTitle);
        // read TextUtils.isEmpty(telreTecData.fullBody)
        boolean telreTecDataFullBodyIsEmpty = TextUtils.isEmpty(telreTecDataFullBody);
        // read telreTecData.imageUrl == null
        telreTecDataImageUrlIsNull = (telreTecDataImageUrl) == (null);
        // read @string/html_url:telreTecData.redirectUrl
        htmlUrlTelreTecDataRedirectUrl = mboundView4.getResources().getString(R.string.html_url, telreTecDataRedirectUrl);
      if((dirtyFlags & 0x3L) != 0) {
        if(telreTecDataTitleIsEmpty) {
            dirtyFlags |= 0x80L;
        }
        else {
            dirtyFlags |= 0x40L;
        }
      }
      if((dirtyFlags & 0x3L) != 0) {
        if(telreTecDataFullBodyIsEmpty) {
            dirtyFlags |= 0x200L;
        }
        else {
            dirtyFlags |= 0x100L;
        }
      }
      // A null image URL sets 0x20, and that bit alone gates the redirect-URL null check further
      // down.
      if((dirtyFlags & 0x3L) != 0) {
        if(telreTecDataImageUrlIsNull) {
          dirtyFlags |= 0x20L;
          dirtyFlags |= 0x800L;
        }
        else {
          dirtyFlags |= 0x10L;
          dirtyFlags |= 0x400L;
        }
      }
        // read TextUtils.isEmpty(telreTecData.title) ? View.GONE : View.VISIBLE
        titleVisibility = ((telreTecDataTitleIsEmpty) ? (View.GONE) : (View.VISIBLE));
        // read TextUtils.isEmpty(telreTecData.fullBody) ? View.GONE : View.VISIBLE
        fullBodyVisibility = ((telreTecDataFullBodyIsEmpty) ? (View.GONE) : (View.VISIBLE));
        // read telreTecData.imageUrl == null ? View.GONE : View.VISIBLE
        imageVisibility = ((telreTecDataImageUrlIsNull) ? (View.GONE) : (View.VISIBLE));
    }
    // the redirect url only matters when there is no image
    if ((dirtyFlags & 0x20L) != 0) {
        // read telreTecData.redirectUrl != null
        telreTecDataRedirectUrlIsNotNull = (telreTecDataRedirectUrl) != (null);
    }
    // Example: no image and a redirect URL gives VISIBLE link text, while any image URL gives GONE
    // no matter what the redirect is.
    if ((dirtyFlags & 0x3L) != 0) {
        // read telreTecData.imageUrl == null ? telreTecData.redirectUrl != null : false
        boolean showLinkText = ((telreTecDataImageUrlIsNull) ? (telreTecDataRedirectUrlIsNotNull) : (false));
      if((dirtyFlags & 0x3L) != 0) {
        if(showLinkText) {
            dirtyFlags |= 0x8L;
        }
        else {
            dirtyFlags |= 0x4L;
        }
      }
        linkTextVisibility = ((showLinkText) ? (View.VISIBLE) : (View.GONE));
    }
    // All five views update together; with null data the banner receives a null image and a null
    // link, and the link text still gets the formatted string.
    if ((dirtyFlags & 0x3L) != 0) {
      this.mboundView1.setVisibility(titleVisibility);
      TextViewBindingAdapter.setText(this.mboundView1, telreTecDataTitle);
      this.mboundView2.setVisibility(fullBodyVisibility);
      TextViewBindingAdapter.setText(this.mboundView2, telreTecDataFullBody);
      this.mboundView3.setVisibility(imageVisibility);
      this.mboundView3.setBannerImage(telreTecDataImageUrl);
      this.mboundView3.setLink(telreTecDataRedirectUrl);
      this.mboundView4.setVisibility(linkTextVisibility);
      HtmlBidingAdapter.setHtmlText(this.mboundView4, htmlUrlTelreTecDataRedirectUrl);
    }
  }
  /**
   * Uses the default DataBindingComponent, as the other no-component overloads do.
   */
  public static ListItemRaceBoardAdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static ListItemRaceBoardAdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ListItemRaceBoardAdBinding>inflate(inflater, R.layout.list_item_race_board_ad, root, attachToRoot, bindingComponent);
  }
  public static ListItemRaceBoardAdBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Inflates with no parent and no attachment, then hands the view to bind for the tag check.
   */
  public static ListItemRaceBoardAdBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(R.layout.list_item_race_board_ad, null, false), bindingComponent);
  }
  public static ListItemRaceBoardAdBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static ListItemRaceBoardAdBinding bind(View view, DataBindingComponent bindingComponent) {
    // The root tag must match this layout's name, so a view inflated from another layout is
    // rejected with a RuntimeException.
    if (!"layout/list_item_race_board_ad_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ListItemRaceBoardAdBinding(bindingComponent, view);
  }
}
