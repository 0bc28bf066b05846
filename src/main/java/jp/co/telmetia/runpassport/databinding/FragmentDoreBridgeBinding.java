/*
 * Maps the fragment_dore_bridge layout to a binding that holds the root and btnAction, with
 * nothing bound by expression. Dirty tracking still runs: the constructor's call to invalidateAll
 * sets 0x1 and requests a rebind, and the first executeBindings clears the flag without touching
 * any view. After that pass, hasPendingBindings reports false until invalidateAll is called again.
 * Callers get instances from inflate, or from bind, which first checks the root tag.
 */
package jp.co.telmetia.runpassport.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import jp.co.telmetia.runpassport.R;

/**
 * Binding for fragment_dore_bridge. It has no variables and exposes only the action button.
 */
public class FragmentDoreBridgeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static
    {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // btn_action is found by id into slot 1; slot 0 is the root.
        sViewsWithIds.put(R.id.btn_action, 1);
    }
    // views
    public final Button btnAction;
    private final LinearLayout mboundView0;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentDoreBridgeBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, so nothing is ever watched.
        super(bindingComponent, root, 0);
        // Two slots: the root and the button.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.btnAction = (Button) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The only flag is the full refresh, and no branch in executeBindings reads it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True only between invalidateAll and the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // There are no variables, so every id is refused with false and no state changes.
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
            dirtyFlags = mDirtyFlags;
            // Clearing the flags is the whole pass; it is what lets hasPendingBindings turn false.
            mDirtyFlags = 0;
        }
    }
    public static FragmentDoreBridgeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentDoreBridgeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentDoreBridgeBinding)DataBindingUtil.<FragmentDoreBridgeBinding>inflate(inflater, R.layout.fragment_dore_bridge, root, attachToRoot, bindingComponent);
    }
    public static FragmentDoreBridgeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentDoreBridgeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then bind checks the root tag.
        return bind(inflater.inflate(R.layout.fragment_dore_bridge, null, false), bindingComponent);
    }
    public static FragmentDoreBridgeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Each call constructs a new binding for the view.
     */
    public static FragmentDoreBridgeBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws if the view was not inflated from fragment_dore_bridge. A null tag fails too.
        if (!"layout/fragment_dore_bridge_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDoreBridgeBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    */
}
