/*
 * Ties the dialog_add_race_method_select layout to fields: four buttons, one per way to add a race
 * plus a dismiss button, under a private root frame. There are no variables, so the dirty flag
 * only marks a pending pass: invalidateAll sets it and schedules a rebind, and executeBindings
 * resets it under the lock. bind and the parentless inflate overloads accept only a view still
 * tagged with this layout's tag.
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
 * Binding for dialog_add_race_method_select. It has no variables. Each way of adding a race has
 * its own button, found by id.
 */
public class DialogAddRaceMethodSelectBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static
    {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The ids take slots 1 to 4 in the order listed, with slot 0 left for the root. Slot order
        // differs from field order: dismiss is slot 4 although its field is declared first.
        sViewsWithIds.put(R.id.btn_entry_by_runnet, 1);
        sViewsWithIds.put(R.id.btn_entry_by_dore_hashiru, 2);
        sViewsWithIds.put(R.id.btn_entry_by_runpass_code, 3);
        sViewsWithIds.put(R.id.btn_dismiss, 4);
    }
    // views
    public final Button btnDismiss;
    public final Button btnEntryByDoreHashiru;
    public final Button btnEntryByRunnet;
    public final Button btnEntryByRunpassCode;
    private final FrameLayout mboundView0;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DialogAddRaceMethodSelectBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 5 slots: the root and the four buttons.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnDismiss = (Button) bindings[4];
        this.btnEntryByDoreHashiru = (Button) bindings[2];
        this.btnEntryByRunnet = (Button) bindings[1];
        this.btnEntryByRunpassCode = (Button) bindings[3];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clearing the root tag makes any second bind on this view fail the tag check.
        this.mboundView0.setTag(null);
        // Lets DataBindingUtil.getBinding return this binding for the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones start value with the only flag this layout has, the
                // full-rebind bit.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Every variable id is refused, since the layout declares none.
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
            // The flags are zeroed inside the lock so that a rebind requested during this pass is
            // not lost.
            mDirtyFlags = 0;
        }
    }
    public static DialogAddRaceMethodSelectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DialogAddRaceMethodSelectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DialogAddRaceMethodSelectBinding)DataBindingUtil.<DialogAddRaceMethodSelectBinding>inflate(inflater, R.layout.dialog_add_race_method_select, root, attachToRoot, bindingComponent);
    }
    public static DialogAddRaceMethodSelectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DialogAddRaceMethodSelectBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the view goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.dialog_add_race_method_select, null, false), bindingComponent);
    }
    public static DialogAddRaceMethodSelectBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DialogAddRaceMethodSelectBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws if the view was not inflated from dialog_add_race_method_select. A null tag fails too.
        if (!"layout/dialog_add_race_method_select_0".equals(view.getTag())) {
            // The message includes the tag that was found, which shows which layout the view came
            // from.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogAddRaceMethodSelectBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    */
}
