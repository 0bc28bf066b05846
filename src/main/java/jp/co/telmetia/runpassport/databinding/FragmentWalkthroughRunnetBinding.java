/*
 * Binds the inflated fragment_walkthrough_runnet tree to typed fields. The static id table gives
 * each view that has an id its slot in the array that mapBindings fills, and the constructor casts
 * those slots into the fields. No expression is bound, so the cycle of invalidateAll,
 * hasPendingBindings and executeBindings only sets and clears a single bit. Callers get an
 * instance through inflate or bind, and bind rejects any view that lacks this layout's marker tag.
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

import jp.co.telmetia.runpassport.R;

/**
 * Binding for fragment_walkthrough_runnet. It has no variables. loginFrame holds the RUNNET
 * connect form, and btnSkip moves on without linking.
 */
public class FragmentWalkthroughRunnetBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static
    {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 1 to 3 of the array that mapBindings returns. Slot 0 is the root, so
        // the array length passed to mapBindings is 4.
        sViewsWithIds.put(R.id.login_frame, 1);
        sViewsWithIds.put(R.id.runnet_connect_frame, 2);
        sViewsWithIds.put(R.id.btn_skip, 3);
    }
    // views
    public final Button btnSkip;
    public final LinearLayout loginFrame;
    public final FrameLayout runnetConnectFrame;
    private final FrameLayout mboundView0;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentWalkthroughRunnetBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 is the number of observable fields this binding watches, which is why
        // onFieldChange never reports a change.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnSkip = (Button) bindings[3];
        this.loginFrame = (LinearLayout) bindings[1];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Removes the root's layout marker tag once mapping is done, so a later bind on the same
        // root view fails the tag check.
        this.mboundView0.setTag(null);
        this.runnetConnectFrame = (FrameLayout) bindings[2];
        setRootTag(root);
        // Leaves one dirty bit set and a rebind scheduled, so hasPendingBindings is true right
        // after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag. With no variables, it stands for a full rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or invalidateAll until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
            // Every id is rejected with false, because the layout declares no variables.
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
            // Clearing the flags under the lock is the whole pass, since no expression reads them.
            mDirtyFlags = 0;
        }
    }
    public static FragmentWalkthroughRunnetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentWalkthroughRunnetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates under the given parent and creates this binding. attachToRoot
        // decides whether the view is added to root.
        return (FragmentWalkthroughRunnetBinding)DataBindingUtil.<FragmentWalkthroughRunnetBinding>inflate(inflater, R.layout.fragment_walkthrough_runnet, root, attachToRoot, bindingComponent);
    }
    public static FragmentWalkthroughRunnetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentWalkthroughRunnetBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout_ attributes have no parent to apply to.
        // The tag check then runs through bind.
        return bind(inflater.inflate(R.layout.fragment_walkthrough_runnet, null, false), bindingComponent);
    }
    public static FragmentWalkthroughRunnetBinding bind(View view) {
        // Uses the default component that DataBindingUtil holds.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentWalkthroughRunnetBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws if the view was not inflated from fragment_walkthrough_runnet. A null tag fails too.
        if (!"layout/fragment_walkthrough_runnet_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentWalkthroughRunnetBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    */
}
