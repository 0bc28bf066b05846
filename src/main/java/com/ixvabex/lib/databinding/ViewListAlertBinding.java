/*
 * Binds the view_list_alert layout, which declares no variables. Every inflate and bind path
 * reaches the constructor. There, the root, the message text and the list are mapped into fields,
 * the one dirty flag is set, and a rebind is requested. executeBindings then just takes and clears
 * that flag.
 */
package com.ixvabex.lib.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvabex.lib.R;

/**
 * Binding for view_list_alert. It has no variables and exposes only the views with ids.
 */
public class ViewListAlertBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static
    {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The values are slots in the array from mapBindings: 1 for the message, 2 for the list,
        // with 0 reserved for the root.
        sViewsWithIds.put(R.id.message, 1);
        sViewsWithIds.put(R.id.list, 2);
    }
    // views
    public final android.widget.ListView list;
    public final android.widget.TextView message;
    private final android.widget.LinearLayout mboundView0;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ViewListAlertBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 slots: the root plus the two views with ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.list = (android.widget.ListView) bindings[2];
        this.message = (android.widget.TextView) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // With the tag cleared, bind on this same root later fails the check, and setRootTag
        // stores this binding on the root instead.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 is the only flag, so 0x1 means everything is dirty.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // The layout declares no variables, so every id is rejected.
        boolean variableSet = false;
            // No variables exist, so false is returned for every id and the variable is ignored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags in one locked step keeps a concurrent invalidateAll
            // from being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ViewListAlertBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewListAlertBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewListAlertBinding)DataBindingUtil.<ViewListAlertBinding>inflate(inflater, R.layout.view_list_alert, root, attachToRoot, bindingComponent);
    }
    public static ViewListAlertBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewListAlertBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent is given, so the inflated root is not attached and its XML layout params are
        // not applied.
        return bind(inflater.inflate(R.layout.view_list_alert, null, false), bindingComponent);
    }
    public static ViewListAlertBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewListAlertBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag check rejects views of other layouts and views already bound, whose tag the
        // constructor cleared.
        if (!"layout/view_list_alert_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewListAlertBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    */
}
