/*
 * Gives typed access to the fragment_run_mile_runnet_connect view tree, which holds a linear
 * layout with a button and a frame. Every inflate and bind path ends in the constructor. The
 * constructor maps the tree once into a four-slot array, casts each slot into a final field and
 * marks the binding dirty so a first rebind is queued. No expressions are bound, so rebinding only
 * clears the dirty word.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import jp.co.telmetia.runpassport.R;

/**
 * Binding for fragment_run_mile_runnet_connect. It has no variables. The root is the scroll view,
 * and the RUNNET connect form goes into runnet_connect_frame below btnAboutRunMile.
 */
public class FragmentRunMileRunnetConnectBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Holds slots 1 to 3 for the scroll child, the about button and the frame. Slot 0 is kept for
     * the root and has no entry here.
     */
    private static final SparseIntArray sViewsWithIds;
    static
    {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_child, 1);
        sViewsWithIds.put(R.id.btn_about_run_mile, 2);
        sViewsWithIds.put(R.id.runnet_connect_frame, 3);
    }
    // views
    public final Button btnAboutRunMile;
    public final FrameLayout runnetConnectFrame;
    public final LinearLayout scrollChild;
    public final ScrollView scrollView;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentRunMileRunnetConnectBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Count 4 is slot 0 plus the three table entries. Each cast below must match the view type
        // the layout gives that id, or a ClassCastException is thrown.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnAboutRunMile = (Button) bindings[2];
        this.runnetConnectFrame = (FrameLayout) bindings[3];
        this.scrollChild = (LinearLayout) bindings[1];
        this.scrollView = (ScrollView) bindings[0];
        // The root's layout tag is dropped once mapping is done, so calling bind again on this
        // root fails the tag check and throws.
        this.scrollView.setTag(null);
        // Stores this binding on the root view so it can be fetched from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The dirty word goes from all ones to the single bit 0x1 named at the end of the
                // class, and requestRebind then schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Before the constructor's invalidateAll the word is all ones and afterwards it is
            // 0x1, so this stays true until a rebind runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
            // No variables exist in this layout, and returning false for every id tells the caller
            // nothing was stored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so no change ever marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Only clears the flags, which makes hasPendingBindings false; no view is written
            // here.
            mDirtyFlags = 0;
        }
    }
    public static FragmentRunMileRunnetConnectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRunMileRunnetConnectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates with root as the parent for layout params and attaches the view
        // only when attachToRoot is true.
        return (FragmentRunMileRunnetConnectBinding)DataBindingUtil.<FragmentRunMileRunnetConnectBinding>inflate(inflater, R.layout.fragment_run_mile_runnet_connect, root, attachToRoot, bindingComponent);
    }
    public static FragmentRunMileRunnetConnectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRunMileRunnetConnectBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_run_mile_runnet_connect, null, false), bindingComponent);
    }
    public static FragmentRunMileRunnetConnectBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRunMileRunnetConnectBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws if the view was not inflated from fragment_run_mile_runnet_connect. A null tag fails too.
        if (!"layout/fragment_run_mile_runnet_connect_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRunMileRunnetConnectBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    */
}
