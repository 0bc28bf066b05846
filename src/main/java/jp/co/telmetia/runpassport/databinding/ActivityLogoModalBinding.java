/*
 * Ties the activity_logo_modal layout to fields, exposing the contents frame and the dismiss
 * button and keeping the root frame private. With no expressions to evaluate, the dirty flag only
 * shows that a pass is pending: invalidateAll sets it and schedules a rebind, and executeBindings
 * clears it. The inflate overloads without a parent rely on bind, which accepts only a view that
 * still carries this layout's tag.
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

import jp.co.telmetia.runpassport.R;

/**
 * Binding for activity_logo_modal. It has no variables. The modal's contents frame and its dismiss
 * button are found by id.
 */
public class ActivityLogoModalBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static
    {
        sIncludes = null;
        // Slot 0 belongs to the root view, so the two ids take slots 1 and 2 of the bindings
        // array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contents_fragment_frame, 1);
        sViewsWithIds.put(R.id.btn_dismiss, 2);
    }
    // views
    public final Button btnDismiss;
    public final FrameLayout contentsFragmentFrame;
    private final FrameLayout mboundView0;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityLogoModalBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 slots in all: root, contents frame and dismiss button.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.btnDismiss = (Button) bindings[2];
        this.contentsFragmentFrame = (FrameLayout) bindings[1];
        this.mboundView0 = (FrameLayout) bindings[0];
        // With its tag cleared, this root view no longer passes the tag check in bind, so it
        // cannot be bound twice.
        this.mboundView0.setTag(null);
        // Lets DataBindingUtil.getBinding return this binding when given the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones start value with the single full-rebind bit.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings has not run since the last invalidation.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // The layout declares no variables, so every id returns false.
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
            // Taking and resetting the flags inside one lock keeps a concurrent invalidateAll from
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ActivityLogoModalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityLogoModalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityLogoModalBinding)DataBindingUtil.<ActivityLogoModalBinding>inflate(inflater, R.layout.activity_logo_modal, root, attachToRoot, bindingComponent);
    }
    public static ActivityLogoModalBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityLogoModalBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With no parent, the view is inflated directly and must pass the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_logo_modal, null, false), bindingComponent);
    }
    public static ActivityLogoModalBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityLogoModalBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws if the view was not inflated from activity_logo_modal. A null tag fails too.
        if (!"layout/activity_logo_modal_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLogoModalBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    */
}
