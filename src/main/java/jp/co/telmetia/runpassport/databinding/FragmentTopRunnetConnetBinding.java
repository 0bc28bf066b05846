/*
 * Gives typed access to the fragment_top_runnet_connet tree: a scroll view holding a linear layout
 * with two text views and a frame. Every inflate and bind path ends in the constructor. The
 * constructor maps the tree once into a five-slot array, casts the slots into final fields, drops
 * the root's layout tag and marks the binding dirty. No variables are declared and executeBindings
 * writes nothing, so the texts shown depend on whoever holds these fields.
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
import android.widget.ScrollView;
import android.widget.TextView;

import jp.co.telmetia.runpassport.R;

/**
 * Binding for fragment_top_runnet_connet. It has no variables. The root is the scroll view; the
 * message texts are set by the fragment, and the connect form goes into runnetConnectFrame.
 */
public class FragmentTopRunnetConnetBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids to slots 1 to 4 in the order scroll child, title, message, frame. Slot 0 is the
     * root scroll view.
     */
    private static final SparseIntArray sViewsWithIds;
    static
    {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_child, 1);
        sViewsWithIds.put(R.id.message_title, 2);
        sViewsWithIds.put(R.id.message, 3);
        sViewsWithIds.put(R.id.runnet_connect_frame, 4);
    }
    // views
    public final TextView message;
    public final TextView messageTitle;
    public final FrameLayout runnetConnectFrame;
    public final LinearLayout scrollChild;
    public final ScrollView scrollView;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentTopRunnetConnetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Count 5 is the root plus four ids. The casts below depend on each id having the matching
        // view type, or a ClassCastException is thrown.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.message = (TextView) bindings[3];
        this.messageTitle = (TextView) bindings[2];
        this.runnetConnectFrame = (FrameLayout) bindings[4];
        this.scrollChild = (LinearLayout) bindings[1];
        this.scrollView = (ScrollView) bindings[0];
        // The root's layout tag is cleared, so this root cannot be passed to bind a second time
        // without an exception.
        this.scrollView.setTag(null);
        // Records this binding on the root so it can be looked up from the view.
        setRootTag(root);
        // Moves the dirty word from all ones to 0x1 and queues a rebind, which only clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the one flag, 0x1, that this binding defines.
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
            // The layout declares no variables, so every id is refused.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so no change ever reaches the dirty word.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Resetting the flags to zero is the whole rebind; message and messageTitle are left
            // as they are.
            mDirtyFlags = 0;
        }
    }
    public static FragmentTopRunnetConnetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentTopRunnetConnetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates under root and attaches the view when attachToRoot is true.
        return (FragmentTopRunnetConnetBinding)DataBindingUtil.<FragmentTopRunnetConnetBinding>inflate(inflater, R.layout.fragment_top_runnet_connet, root, attachToRoot, bindingComponent);
    }
    public static FragmentTopRunnetConnetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentTopRunnetConnetBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, so bind's tag check runs before construction.
        return bind(inflater.inflate(R.layout.fragment_top_runnet_connet, null, false), bindingComponent);
    }
    public static FragmentTopRunnetConnetBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentTopRunnetConnetBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws if the view was not inflated from fragment_top_runnet_connet. A null tag fails too.
        if (!"layout/fragment_top_runnet_connet_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Only a view carrying this layout's tag reaches here, so the constructor's casts meet the
        // expected view types.
        return new FragmentTopRunnetConnetBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    */
}
