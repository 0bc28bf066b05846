/*
 * Binds the inflated list_empty_complete_race tree and exposes its single view that has an id
 * through a typed field. The static table sends that id to slot 1 of the array that mapBindings
 * fills, and slot 0 holds the root. Nothing is bound, so invalidateAll, hasPendingBindings and
 * executeBindings only set, test and clear one flag bit. bind refuses views that do not carry this
 * layout's marker tag.
 */
package jp.co.telmetia.runpassport.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import jp.co.telmetia.runpassport.R;

/**
 * Binding for list_empty_complete_race. It has no variables and exposes only cell, the clickable
 * row. The layout is also inflated without binding, so cell keeps its id.
 */
public class ListEmptyCompleteRaceBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static
    {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1. With the root in slot 0, the array size given to mapBindings is 2.
        sViewsWithIds.put(R.id.cell, 1);
    }
    // views
    public final LinearLayout cell;
    private final FrameLayout mboundView0;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListEmptyCompleteRaceBinding(DataBindingComponent bindingComponent, View root) {
        // Registers 0 observable fields, so onFieldChange has nothing to report.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.cell = (LinearLayout) bindings[1];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the root's layout marker after mapping, so binding the same root a second time
        // throws.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass and leaves the single dirty bit set until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The only flag. It stands for a full rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending until executeBindings resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
            // Every id is rejected, because the layout has no variables.
            return variableSet;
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
            // Resetting the flags is the whole pass. No view receives a value.
            mDirtyFlags = 0;
        }
    }
    public static ListEmptyCompleteRaceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ListEmptyCompleteRaceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates under root, attaches only if attachToRoot is true, and returns
        // this binding.
        return (ListEmptyCompleteRaceBinding)DataBindingUtil.<ListEmptyCompleteRaceBinding>inflate(inflater, R.layout.list_empty_complete_race, root, attachToRoot, bindingComponent);
    }
    public static ListEmptyCompleteRaceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ListEmptyCompleteRaceBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with a null parent, so layout_ attributes on the root have no parent to apply
        // to, then checks the tag in bind.
        return bind(inflater.inflate(R.layout.list_empty_complete_race, null, false), bindingComponent);
    }
    public static ListEmptyCompleteRaceBinding bind(View view) {
        // Uses the default binding component from DataBindingUtil.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ListEmptyCompleteRaceBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws if the view was not inflated from list_empty_complete_race. A null tag fails too.
        if (!"layout/list_empty_complete_race_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListEmptyCompleteRaceBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    */
}
