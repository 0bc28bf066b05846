/*
 * Maps fragment_profile_edit to a binding that holds the scroll view, the input frame and the done
 * button for the fragment to fill and wire, with no values bound. The constructor maps all four
 * views by slot, tags the root with the binding and calls invalidateAll, which sets flag 0x1.
 * executeBindings only clears that flag, so no view is ever written by this binding. bind accepts
 * only a view whose tag names this layout and builds a new binding around it.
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

import com.ixvabex.lib.widget.scroll.EditContainerScrollView;

import jp.co.telmetia.runpassport.R;

/**
 * Binding for fragment_profile_edit. It has no variables. The profile input form goes into
 * profileInputFrame inside scrollView, and btnDone saves it.
 */
public class FragmentProfileEditBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static
    {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views found by id go into slots 1 to 3: the scroll view, then the input frame, then the
        // done button; slot 0 is the root.
        sViewsWithIds.put(R.id.scroll_view, 1);
        sViewsWithIds.put(R.id.profile_input_frame, 2);
        sViewsWithIds.put(R.id.btn_done, 3);
    }
    // views
    public final Button btnDone;
    public final FrameLayout profileInputFrame;
    public final EditContainerScrollView scrollView;
    private final LinearLayout mboundView0;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentProfileEditBinding(DataBindingComponent bindingComponent, View root) {
        // No observable slots.
        super(bindingComponent, root, 0);
        // Four slots: the root and the three id views.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnDone = (Button) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, now that mapping is done.
        this.mboundView0.setTag(null);
        this.profileInputFrame = (FrameLayout) bindings[2];
        this.scrollView = (EditContainerScrollView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag and means a full refresh.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass, and after any later invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // There are no variables, so every id is refused with false.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so always false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags is all this pass does; no view is written.
            mDirtyFlags = 0;
        }
    }
    public static FragmentProfileEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentProfileEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentProfileEditBinding)DataBindingUtil.<FragmentProfileEditBinding>inflate(inflater, R.layout.fragment_profile_edit, root, attachToRoot, bindingComponent);
    }
    public static FragmentProfileEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentProfileEditBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then bind checks the root tag.
        return bind(inflater.inflate(R.layout.fragment_profile_edit, null, false), bindingComponent);
    }
    public static FragmentProfileEditBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentProfileEditBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws if the view was not inflated from fragment_profile_edit. A null tag fails too.
        if (!"layout/fragment_profile_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Each call constructs a new binding for the view.
        return new FragmentProfileEditBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    */
}
