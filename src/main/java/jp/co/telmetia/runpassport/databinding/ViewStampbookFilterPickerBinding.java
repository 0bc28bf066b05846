/*
 * Wraps a view inflated from view_stampbook_filter_picker. inflate produces the view, and bind
 * checks its layout tag before building the binding. The constructor takes the root frame, the
 * background view, the balloon and the RoundedListView out of the slot array and stores them in
 * public or private fields. The layout binds no data, so rebinding is a single flag: invalidateAll
 * sets it, hasPendingBindings reads it, and executeBindings clears it without writing any view.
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

import jp.co.telmetia.runpassport.ui.widget.RoundedListView;

import jp.co.telmetia.runpassport.R;

/**
 * Binding for view_stampbook_filter_picker. It has no variables. The dimmed background, the
 * balloon and its list of pickers are found by id.
 */
public class ViewStampbookFilterPickerBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static
    {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background, 1);
        sViewsWithIds.put(R.id.balloon, 2);
        // Slots 1 to 3 are the ones the constructor casts to View, LinearLayout and
        // RoundedListView. Slot 0 is the root frame.
        sViewsWithIds.put(R.id.list, 3);
    }
    // views
    public final View background;
    public final LinearLayout balloon;
    public final RoundedListView list;
    private final FrameLayout mboundView0;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ViewStampbookFilterPickerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 slots: the root at 0 plus background, balloon and list at 1 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.background = (View) bindings[1];
        this.balloon = (LinearLayout) bindings[2];
        this.list = (RoundedListView) bindings[3];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Once this tag is cleared, getTag no longer returns the layout string, so calling bind
        // again on this view throws.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites with 0x1, the only flag, replacing the all-bits value the field
                // starts with.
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
            // Zeroing under the lock ends the pending state that hasPendingBindings reports. No
            // view depends on data.
            mDirtyFlags = 0;
        }
    }
    public static ViewStampbookFilterPickerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewStampbookFilterPickerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates with the given parent. With attachToRoot false, the parent only
        // supplies layout params and the view is not added to it.
        return (ViewStampbookFilterPickerBinding)DataBindingUtil.<ViewStampbookFilterPickerBinding>inflate(inflater, R.layout.view_stampbook_filter_picker, root, attachToRoot, bindingComponent);
    }
    public static ViewStampbookFilterPickerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewStampbookFilterPickerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and goes through the same tag check as bind.
        return bind(inflater.inflate(R.layout.view_stampbook_filter_picker, null, false), bindingComponent);
    }
    public static ViewStampbookFilterPickerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewStampbookFilterPickerBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws if the view was not inflated from view_stampbook_filter_picker. A null tag fails too.
        if (!"layout/view_stampbook_filter_picker_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewStampbookFilterPickerBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    */
}
