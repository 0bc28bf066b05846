/*
 * Binds one license to a single checkable text row that shows its license_name. setLicense, or
 * setVariable with id 20, stores the license, sets dirty bit 0x1 and requests a rebind.
 * executeBindings later reads and clears the bits under the object lock and writes the label text.
 * checkedLabel is public so code holding the binding can reach the row's label view.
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
import android.widget.CheckedTextView;
import android.widget.FrameLayout;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.model.License;

/**
 * Binding for list_item_license_picker. It shows the license's license_name in checkedLabel, whose
 * checked state the picker sets.
 */
public class ListItemLicensePickerBinding extends ViewDataBinding {
    /**
     * Both stay null: no included layouts and no extra views found by id.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static
    {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    public final CheckedTextView checkedLabel;
    private final FrameLayout mboundView0;
    // variables
    private License mLicense;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Two slots, 0 the frame root and 1 the label. The third super argument, 0, means no field of
     * the license is observed.
     */
    public ListItemLicensePickerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.checkedLabel = (CheckedTextView) bindings[1];
        this.checkedLabel.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-refresh bit alone passes the 0x3 tests below.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any dirty bit waits for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Id 20 selects the license; other ids return false and change nothing.
            if (20 == variableId) {
                setLicense((License) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setLicense(License License) {
        this.mLicense = License;
        // The bit is set under the same lock executeBindings clears it under, so no change is lost
        // between passes.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        // Schedules a pass rather than binding at once.
        super.requestRebind();
    }
    public License getLicense() {
        return mLicense;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so nothing here can mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are taken and cleared in one locked step.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        License license = mLicense;
        String licenseLicenseName = null;

        // A null license leaves the name null, and the label empties. Example: a license whose
        // license_name is set shows that name after the next pass.
        if ((dirtyFlags & 0x3L) != 0) {

                if (license != null) {
                    // read license.license_name
                    licenseLicenseName = license.license_name;
                }
        }
        // Same 0x3 mask as the read, so the text written is the one just computed.
        if ((dirtyFlags & 0x3L) != 0) {

            // Only the text is bound. The checked state is set by the picker.
            TextViewBindingAdapter.setText(this.checkedLabel, licenseLicenseName);
        }
    }
    public static ListItemLicensePickerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ListItemLicensePickerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under root and builds this binding for it.
        return (ListItemLicensePickerBinding)DataBindingUtil.<ListItemLicensePickerBinding>inflate(inflater, R.layout.list_item_license_picker, root, attachToRoot, bindingComponent);
    }
    public static ListItemLicensePickerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ListItemLicensePickerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with no parent and unattached, then checked by tag in bind.
        return bind(inflater.inflate(R.layout.list_item_license_picker, null, false), bindingComponent);
    }
    public static ListItemLicensePickerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ListItemLicensePickerBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws if the view was not inflated from list_item_license_picker. A null tag fails too.
        if (!"layout/list_item_license_picker_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemLicensePickerBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): license
        flag 1 (0x2L): null
    */
}
