/*
 * Binds the one variable of activity_race_detail, the icon URL, to the ImageView in slot 1, and
 * exposes the toolbar, tab strip and pager found by id. setMccIconUrl stores the value, sets flag
 * 0x1 and schedules a rebind, while invalidateAll sets flag 0x2 instead. executeBindings takes and
 * clears the flags under the lock. When either bit is set, it loads the URL into the image and
 * shows or hides the image. bind and the parentless inflate overloads accept only a view that
 * still has this layout's tag.
 */
package jp.co.telmetia.runpassport.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.ui.common.databinding.PicassoBindingAdapter;

/**
 * Binding for activity_race_detail. It shows the MCC icon from mccIconUrl in mboundView1 and hides
 * it when the URL is empty; the toolbar, its title and dismiss button, the tab strip and the pager
 * are found by id.
 */
public class ActivityRaceDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static
    {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 0 and 1 go to the root and the icon, which are found without ids here, so the five
        // id views take slots 2 to 6.
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.btn_toolbar_dismiss, 3);
        sViewsWithIds.put(R.id.toolbar_title, 4);
        sViewsWithIds.put(R.id.pager_tab, 5);
        sViewsWithIds.put(R.id.pager, 6);
    }
    // views
    public final Button btnToolbarDismiss;
    public final ViewPager pager;
    public final SmartTabLayout pagerTab;
    public final Toolbar toolbar;
    public final TextView toolbarTitle;
    private final LinearLayout mboundView0;
    private final ImageView mboundView1;
    // variables
    private String mMccIconUrl;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityRaceDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 7 slots: the root, the icon and the five views with ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnToolbarDismiss = (Button) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root tag makes a second bind on this view fail its tag check.
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.pager = (ViewPager) bindings[6];
        this.pagerTab = (SmartTabLayout) bindings[5];
        this.toolbar = (Toolbar) bindings[2];
        this.toolbarTitle = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit; because executeBindings tests 0x3, it also binds the
                // icon when setMccIconUrl was never called.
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
            // 21 is the id matched to mccIconUrl, the same one notifyPropertyChanged uses below; a
            // value that is not a String throws ClassCastException at this cast.
            if (21 == variableId) {
                setMccIconUrl((String) variable);
            }
            else {
                // Any other id is not one of this layout's variables, so false tells the caller
                // nothing was set.
                variableSet = false;
            }
            return variableSet;
    }

    public void setMccIconUrl(String MccIconUrl) {
        // The field is written outside the lock; only the flag update is synchronized.
        this.mMccIconUrl = MccIconUrl;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        // The new URL reaches the view only when the scheduled executeBindings runs, not during
        // this call.
        super.requestRebind();
    }
    public String getMccIconUrl() {
        return mMccIconUrl;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once, so the emptiness test and the image load both see the same
        // value.
        String mccIconUrl = mMccIconUrl;
        int mccIconUrlEmptyViewGONEViewVISIBLE = 0;

        // Either bit triggers the work. For example, null and "" both count as empty through
        // TextUtils.isEmpty and give View.GONE, and any other string gives View.VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {

                // read TextUtils.isEmpty(mccIconUrl)
                boolean mccIconUrlEmpty = TextUtils.isEmpty(mccIconUrl);
                // Only an MCC race is opened with an icon URL. Without one the icon takes no space.
                mccIconUrlEmptyViewGONEViewVISIBLE = mccIconUrlEmpty ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The image is loaded before the visibility is set, and the load is called even for an
            // empty URL.
            PicassoBindingAdapter.loadImage(this.mboundView1, mccIconUrl);
            this.mboundView1.setVisibility(mccIconUrlEmptyViewGONEViewVISIBLE);
        }
    }
    public static ActivityRaceDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityRaceDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityRaceDetailBinding)DataBindingUtil.<ActivityRaceDetailBinding>inflate(inflater, R.layout.activity_race_detail, root, attachToRoot, bindingComponent);
    }
    public static ActivityRaceDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityRaceDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With no parent, the inflated view goes through bind, so its root tag must still be the
        // layout tag.
        return bind(inflater.inflate(R.layout.activity_race_detail, null, false), bindingComponent);
    }
    public static ActivityRaceDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityRaceDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws if the view was not inflated from activity_race_detail. A null tag fails too.
        if (!"layout/activity_race_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRaceDetailBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): mccIconUrl
        flag 1 (0x2L): null
    */
}
