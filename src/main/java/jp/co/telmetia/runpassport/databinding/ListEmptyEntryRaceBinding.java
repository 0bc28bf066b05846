package jp.co.telmetia.runpassport.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import jp.co.telmetia.runpassport.R;

/**
 * Binding for list_empty_entry_race. It has no variables. header is the included
 * list_header_entry_race, so its add-race button stays reachable when the list is empty.
 */
public class ListEmptyEntryRaceBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static
    {
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, new String[] {"list_header_entry_race"}, new int[] {1}, new int[] {R.layout.list_header_entry_race});
        sViewsWithIds = null;
    }
    // views
    public final ListHeaderEntryRaceBinding header;
    private final LinearLayout mboundView0;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListEmptyEntryRaceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.header = (ListHeaderEntryRaceBinding) bindings[1];
        setContainedBinding(this.header);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The included header has its own flags and is invalidated with this binding.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included header also counts as pending here.
        if (header.hasPendingBindings()) {
            return true;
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
            mDirtyFlags = 0;
        }
        // The header has no expression of its own here. Its binding runs its own pass.
        executeBindingsOn(header);
    }
    public static ListEmptyEntryRaceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ListEmptyEntryRaceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ListEmptyEntryRaceBinding)DataBindingUtil.<ListEmptyEntryRaceBinding>inflate(inflater, R.layout.list_empty_entry_race, root, attachToRoot, bindingComponent);
    }
    public static ListEmptyEntryRaceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ListEmptyEntryRaceBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_empty_entry_race, null, false), bindingComponent);
    }
    public static ListEmptyEntryRaceBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ListEmptyEntryRaceBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws if the view was not inflated from list_empty_entry_race. A null tag fails too.
        if (!"layout/list_empty_entry_race_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListEmptyEntryRaceBinding(bindingComponent, view);
    }
    /* flag mapping
    */
}
