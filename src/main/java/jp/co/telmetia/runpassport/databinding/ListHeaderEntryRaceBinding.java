/*
 * Binds the list_header_entry_race layout, whose only view is its root FrameLayout, exposed as
 * btnAddRace. There are no variables: setVariable rejects every id, onFieldChange reports no
 * change and executeBindings only clears the dirty flags. The class therefore gives typed access
 * to the root view through the static inflate and bind methods.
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

import jp.co.telmetia.runpassport.R;

public class ListHeaderEntryRaceBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static
    {
        sIncludes = null;
        // No ids map to extra views, so the bindings array holds just the tagged root.
        sViewsWithIds = null;
    }
    // views
    public final FrameLayout btnAddRace;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListHeaderEntryRaceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A one-slot array: index 0 is the root itself, cast to FrameLayout.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.btnAddRace = (FrameLayout) bindings[0];
        this.btnAddRace.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag; it marks a pending bind even though no view receives a
                // value.
                mDirtyFlags = 0x1L;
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
        // Returns false for every id, telling callers this layout takes no variables.
        boolean variableSet = false;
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
            // Clearing the flags is all this pass does, after which hasPendingBindings reports
            // false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ListHeaderEntryRaceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ListHeaderEntryRaceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ListHeaderEntryRaceBinding)DataBindingUtil.<ListHeaderEntryRaceBinding>inflate(inflater, R.layout.list_header_entry_race, root, attachToRoot, bindingComponent);
    }
    public static ListHeaderEntryRaceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ListHeaderEntryRaceBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_header_entry_race, null, false), bindingComponent);
    }
    public static ListHeaderEntryRaceBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ListHeaderEntryRaceBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with this exact string is accepted; any other tag, including null,
        // throws RuntimeException.
        if (!"layout/list_header_entry_race_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListHeaderEntryRaceBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    */
}
