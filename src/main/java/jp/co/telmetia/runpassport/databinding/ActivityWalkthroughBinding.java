/*
 * Ties the activity_walkthrough layout to fields, exposing its pager and keeping the root frame
 * private. No expressions are bound, so the dirty flag only records that a pass is pending:
 * invalidateAll sets it and schedules a rebind, and executeBindings clears it under the lock
 * without touching any view. bind accepts only a view whose tag is this layout's own.
 */
package jp.co.telmetia.runpassport.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import jp.co.telmetia.runpassport.R;

/**
 * Binding for activity_walkthrough. It has no variables and exposes only the pager of the
 * walkthrough pages.
 */
public class ActivityWalkthroughBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static
    {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The pager takes slot 1 because slot 0 is the root view.
        sViewsWithIds.put(R.id.pager, 1);
    }
    // views
    public final ViewPager pager;
    private final FrameLayout mboundView0;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityWalkthroughBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 2 is the size of the slot array: root and pager.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        // Once the tag is cleared, bind on this same root view no longer passes its tag check.
        this.mboundView0.setTag(null);
        this.pager = (ViewPager) bindings[1];
        // Lets DataBindingUtil.getBinding return this binding for the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces, rather than adds to, the all-ones start value with the single
                // full-rebind bit.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true after construction until the first executeBindings pass resets the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Every variable id is refused, as this layout declares none.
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
            // Resetting under the lock lets a rebind requested during this pass set the flag again
            // for a later one.
            mDirtyFlags = 0;
        }
    }
    public static ActivityWalkthroughBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityWalkthroughBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityWalkthroughBinding)DataBindingUtil.<ActivityWalkthroughBinding>inflate(inflater, R.layout.activity_walkthrough, root, attachToRoot, bindingComponent);
    }
    public static ActivityWalkthroughBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityWalkthroughBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then relies on bind to check the tag before constructing.
        return bind(inflater.inflate(R.layout.activity_walkthrough, null, false), bindingComponent);
    }
    public static ActivityWalkthroughBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityWalkthroughBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws if the view was not inflated from activity_walkthrough. A null tag fails too.
        if (!"layout/activity_walkthrough_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWalkthroughBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    */
}
