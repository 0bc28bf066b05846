/*
 * Binds the list_item_best_time layout, a FrameLayout root holding two TextViews that show a
 * BestTime's class and time. A caller sets the BestTime through setVariable or setBesttime, which
 * marks dirty bit 0x1 and requests a rebind. executeBindings then reads both fields and writes
 * them into the two views. A full invalidation (bit 0x2), as the constructor triggers, takes the
 * same path, since both bits fall under the 0x3 mask.
 */
package jp.co.telmetia.runpassport.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.model.BestTime;

public class ListItemBestTimeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static
    {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final FrameLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;
    // variables
    private BestTime mBesttime;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemBestTimeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three tagged views fill slots 0 to 2; no views are located by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the all-views bit; it overwrites any pending 0x1, and both bits lead to
                // the same rewrite of the two views.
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
            // Only id 2 is accepted, the same id passed to notifyPropertyChanged in setBesttime;
            // any other id returns false and leaves the stored object unchanged.
            if (2 == variableId) {
                setBesttime((BestTime) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setBesttime(BestTime Besttime) {
        // Nothing re-reads the BestTime until the next setBesttime or invalidateAll, so edits to
        // its fields after this call do not reach the views on their own.
        this.mBesttime = Besttime;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public BestTime getBesttime() {
        return mBesttime;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and zeroed under the lock, so a setter racing with the bind
            // re-marks its bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BestTime besttime = mBesttime;
        String besttimeBestTimeClass = null;
        String besttimeBestTime = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null BestTime leaves both strings null, so both views receive null text
                // instead of keeping what a previous item showed.
                if (besttime != null) {
                    // read besttime.best_time_class
                    besttimeBestTimeClass = besttime.best_time_class;
                    // read besttime.best_time
                    besttimeBestTime = besttime.best_time;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, besttimeBestTimeClass);
            TextViewBindingAdapter.setText(this.mboundView2, besttimeBestTime);
        }
    }
    public static ListItemBestTimeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ListItemBestTimeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ListItemBestTimeBinding)DataBindingUtil.<ListItemBestTimeBinding>inflate(inflater, R.layout.list_item_best_time, root, attachToRoot, bindingComponent);
    }
    public static ListItemBestTimeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ListItemBestTimeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_item_best_time, null, false), bindingComponent);
    }
    public static ListItemBestTimeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ListItemBestTimeBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root whose tag is not this exact string, null included, throws RuntimeException.
        if (!"layout/list_item_best_time_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemBestTimeBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): besttime
        flag 1 (0x2L): null
    */
}
