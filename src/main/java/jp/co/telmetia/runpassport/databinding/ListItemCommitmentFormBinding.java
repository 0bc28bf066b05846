/*
 * Shows one EntryCard.Covenant as a row with a checkbox. setCovenant stores the item, sets bit 0x1
 * and schedules a pass. executeBindings then reads the item's covenant string and writes it to the
 * text view whenever the covenant bit or the full-rebind bit 0x2 is set. The checkbox is reached
 * by id, while the root and text view are found by their binding tags, which the constructor
 * clears. Nothing is bound to the checkbox, so its checked state is not driven from here.
 */
package jp.co.telmetia.runpassport.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.model.EntryCard;

/**
 * Binding for list_item_commitment_form. It shows one covenant's text in mboundView1; checkbox is
 * found by id.
 */
public class ListItemCommitmentFormBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static
    {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The checkbox takes slot 2 because slots 0 and 1 go to the root and the text view, which
        // gives the array size 3.
        sViewsWithIds.put(R.id.checkbox, 2);
    }
    // views
    public final CheckBox checkbox;
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    // variables
    private EntryCard.Covenant mCovenant;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemCommitmentFormBinding(DataBindingComponent bindingComponent, View root) {
        // 0 observable fields, so changes inside a Covenant object are not watched. Only a new
        // setCovenant call triggers a rebind.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.checkbox = (CheckBox) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        // Both binding tags are cleared after mapping. Clearing the root's tag makes a second bind
        // on it throw.
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-rebind bit. It makes the first pass write the text even if no covenant
                // was ever set, and that text is null then.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
            // Id 7 is the one routed to setCovenant. Other ids return false and change nothing.
            if (7 == variableId) {
                setCovenant((EntryCard.Covenant) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setCovenant(EntryCard.Covenant Covenant) {
        // Only the flag write is synchronized. The field is written outside the lock.
        this.mCovenant = Covenant;
        synchronized(this) {
            // Set on every call, even for the same object, so the text is written again on the
            // next pass.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 7, the id that setVariable maps to the covenant.
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public EntryCard.Covenant getCovenant() {
        return mCovenant;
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
        EntryCard.Covenant covenant = mCovenant;
        String covenantCovenant = null;

        // Example: flags 0x2 after invalidateAll give 0x2 & 0x3 = 0x2, and flags 0x1 after
        // setCovenant give 0x1, so either one reads the text. Flags of 0 skip it.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null covenant leaves covenantCovenant null, and that null still goes to the
                // adapter below, so the view is updated rather than skipped.
                if (covenant != null) {
                    // read covenant.covenant
                    covenantCovenant = covenant.covenant;
                }
        }
        // The same mask as above. The first block computes the value and this block applies it.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, covenantCovenant);
        }
    }
    public static ListItemCommitmentFormBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ListItemCommitmentFormBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ListItemCommitmentFormBinding)DataBindingUtil.<ListItemCommitmentFormBinding>inflate(inflater, R.layout.list_item_commitment_form, root, attachToRoot, bindingComponent);
    }
    public static ListItemCommitmentFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ListItemCommitmentFormBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout_ attributes have no parent to apply to,
        // then checks the marker tag in bind.
        return bind(inflater.inflate(R.layout.list_item_commitment_form, null, false), bindingComponent);
    }
    public static ListItemCommitmentFormBinding bind(View view) {
        // Uses the default binding component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ListItemCommitmentFormBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws if the view was not inflated from list_item_commitment_form. A null tag fails too.
        if (!"layout/list_item_commitment_form_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemCommitmentFormBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): covenant
        flag 1 (0x2L): null
    */
}
