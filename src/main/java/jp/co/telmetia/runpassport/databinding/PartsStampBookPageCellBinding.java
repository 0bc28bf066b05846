/*
 * Binds one Stamp to a cell made of several top-level views: an ImageView loaded from stamp_url
 * through PicassoBindingAdapter, a TextView with the check-in name, and a TextView with
 * checkin_date formatted by the format_date_2 string pattern. setStamp and invalidateAll set bits
 * in mDirtyFlags and request a rebind. executeBindings clears those bits under the lock and
 * rewrites all three views whenever either bit was set.
 */
package jp.co.telmetia.runpassport.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.model.Stamp;

import org.threeten.bp.ZonedDateTime;

public class PartsStampBookPageCellBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final android.widget.ImageView mboundView1;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    private Stamp mStamp;

    /**
     * roots[0] acts as the binding's root, while mapBindings scans every root for three tagged
     * views, which fill the image field and the two text fields in order.
     */
    public PartsStampBookPageCellBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View[] roots) {
        super(bindingComponent, roots[0], 0);
        final Object[] bindings = mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds);
        this.mboundView1 = (android.widget.ImageView) bindings[0];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[1];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[2];
        this.mboundView3.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 (0x2) alone still satisfies the 0x3 mask in executeBindings, forcing
                // every view to be rewritten.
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
            // Only id 33 is accepted, and it goes through setStamp; any other id returns false
            // with no change.
            case 33 :
                setStamp((jp.co.telmetia.runpassport.api.model.Stamp) variable);
                variableSet= true;
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * The stamp's own fields are not observed, so edits to them show only after another setStamp
     * or invalidateAll.
     */
    public void setStamp(Stamp Stamp) {
        this.mStamp = Stamp;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    public Stamp getStamp() {
        return mStamp;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock so a setStamp arriving during this pass sets new bits
            // for another rebind rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String stampCheckinName = null;
        java.lang.String stampStampUrl = null;
        ZonedDateTime stampCheckinDate = null;
        jp.co.telmetia.runpassport.api.model.Stamp stamp = mStamp;
        java.lang.String stringFormatDate2StampCheckinDate = null;



        if ((dirtyFlags & 0x3L) != 0) {
                if (stamp != null) {
                    // read stamp.checkin_name
                    stampCheckinName = stamp.checkin_name;
                    // read stamp.stamp_url
                    stampStampUrl = stamp.stamp_url;
                    // read stamp.checkin_date
                    stampCheckinDate = stamp.checkin_date;
                }


                // A null stamp or a null date leaves the date text null. Otherwise the
                // format_date_2 pattern is parsed by DateTimeFormatter.ofPattern on every pass,
                // and a malformed pattern throws IllegalArgumentException.
                if (stampCheckinDate != null) {
                    // format stamp.checkin_date with @string/format_date_2
                    stringFormatDate2StampCheckinDate = stampCheckinDate.format(org.threeten.bp.format.DateTimeFormatter.ofPattern(mboundView3.getResources().getString(R.string.format_date_2)));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // With no stamp set, the URL and both texts passed here are null.
            jp.co.telmetia.runpassport.ui.common.databinding.PicassoBindingAdapter.loadImage(this.mboundView1, stampStampUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, stampCheckinName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, stringFormatDate2StampCheckinDate);
        }
    }

    /**
     * Both overloads inflate through DataBindingUtil; the three-argument form only adds the
     * default component.
     */
    public static PartsStampBookPageCellBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PartsStampBookPageCellBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (PartsStampBookPageCellBinding) DataBindingUtil.inflate(inflater, R.layout.parts_stamp_book_page_cell, root, attachToRoot, bindingComponent);
    }

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): stamp
        flag 1 (0x2L): null
    flag mapping end*/
}
