/*
 * Gives typed access to the fragment_runnet_connect tree: two text inputs and two buttons under a
 * root linear layout. Each inflate and bind path ends in the constructor. The constructor walks
 * the tree once into a five-slot array, casts the slots into final fields, clears the root's
 * layout tag and marks the binding dirty. No variables or observed fields exist, so the binding
 * never pushes values into the views; the caller reads the inputs and wires the buttons through
 * these fields.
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
import android.widget.EditText;
import android.widget.LinearLayout;

import jp.co.telmetia.runpassport.R;

/**
 * Binding for fragment_runnet_connect. It has no variables. The ID and password fields and the two
 * buttons are found by id.
 */
public class FragmentRunnetConnectBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids to slots 1 to 4 in the order runnet id, password, connect, registration. Slot 0
     * is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static
    {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edit_runnet_id, 1);
        sViewsWithIds.put(R.id.edit_password, 2);
        sViewsWithIds.put(R.id.btn_connect, 3);
        sViewsWithIds.put(R.id.btn_registration, 4);
    }
    // views
    public final Button btnConnect;
    public final Button btnRegistration;
    public final EditText editPassword;
    public final EditText editRunnetId;
    private final LinearLayout mboundView0;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentRunnetConnectBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Count 5 is the root plus the four ids. Each cast below expects the view type at that
        // slot and throws ClassCastException on a mismatch.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnConnect = (Button) bindings[3];
        this.btnRegistration = (Button) bindings[4];
        this.editPassword = (EditText) bindings[2];
        this.editRunnetId = (EditText) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // With the tag gone, a second bind on this same root sees null and throws.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the dirty word at 0x1 and queues a rebind, so hasPendingBindings is true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces whatever the word held with the lone flag 0x1, so calling this twice
                // leaves the same state.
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
        boolean variableSet = false;
            // Returns false for every id, since this layout declares no variables.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags is all a rebind does here; the EditText contents are not touched.
            mDirtyFlags = 0;
        }
    }
    public static FragmentRunnetConnectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRunnetConnectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Here root serves as the parent, and whether the view is attached depends on
        // attachToRoot.
        return (FragmentRunnetConnectBinding)DataBindingUtil.<FragmentRunnetConnectBinding>inflate(inflater, R.layout.fragment_runnet_connect, root, attachToRoot, bindingComponent);
    }
    public static FragmentRunnetConnectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRunnetConnectBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Without a parent, the view goes through bind, so a view from the wrong layout fails the
        // tag check.
        return bind(inflater.inflate(R.layout.fragment_runnet_connect, null, false), bindingComponent);
    }
    public static FragmentRunnetConnectBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRunnetConnectBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws if the view was not inflated from fragment_runnet_connect. A null tag fails too.
        if (!"layout/fragment_runnet_connect_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRunnetConnectBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    */
}
