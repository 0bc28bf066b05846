/*
 * Binds a Picker to the fragment_base_picker_api layout: the picker's display text goes to
 * pikerLabel, and its ObservableInt count goes to pikerCount as a decimal string, set to GONE when
 * negative. Setters and observable callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock and writes only the views each
 * bit affects. The count is watched through local slot 0, which every pass re-points at the
 * current picker's count. Instances come from the inflate and bind factories, and bind checks the
 * root tag before constructing.
 */
package jp.co.telmetia.runpassport.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.model.picker.Picker;

/**
 * Binding for fragment_base_picker_api. It shows the selected picker's display text in pikerLabel
 * and its observable count in pikerCount, hidden when the count is below 0. The contents frame inside refreshLayout holds the
 * picker's content.
 */
public class FragmentBasePickerApiBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static
    {
        sIncludes = null;
        // Views that have an id but no bound expression, each paired with its slot in the bindings
        // array; slots 0 to 2 go to the root and the two bound text views, which mapBindings finds
        // without ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.picker, 3);
        sViewsWithIds.put(R.id.piker_label_frame, 4);
        sViewsWithIds.put(R.id.refresh_layout, 5);
        sViewsWithIds.put(R.id.contents_fragment_frame, 6);
    }
    // views
    public final FrameLayout contentsFragmentFrame;
    public final FrameLayout picker;
    public final TextView pikerCount;
    public final TextView pikerLabel;
    public final LinearLayout pikerLabelFrame;
    public final SwipeRefreshLayout refreshLayout;
    /**
     * Root LinearLayout in slot 0, kept only so its tag can be cleared.
     */
    private final LinearLayout mboundView0;
    // variables
    private Picker mSelectedPicker;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentBasePickerApiBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument is the number of observable slots; the single slot watches the
        // picker's count.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.contentsFragmentFrame = (FrameLayout) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, now that mapping is done.
        this.mboundView0.setTag(null);
        this.picker = (FrameLayout) bindings[3];
        this.pikerCount = (TextView) bindings[2];
        this.pikerCount.setTag(null);
        this.pikerLabel = (TextView) bindings[1];
        this.pikerLabel.setTag(null);
        this.pikerLabelFrame = (LinearLayout) bindings[4];
        this.refreshLayout = (SwipeRefreshLayout) bindings[5];
        setRootTag(root);
        // Schedules the first pass, so the views are filled even with no picker set: the label
        // text becomes null and the count shows "0".
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 on its own already makes every branch of
                // executeBindings run.
                mDirtyFlags = 0x4L;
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
            if (32 == variableId) {
                setSelectedPicker((Picker) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * The new value is not compared with the old one, so setting the same picker again still marks
     * 0x2 and rewrites both views; null is accepted.
     */
    public void setSelectedPicker(Picker SelectedPicker) {
        this.mSelectedPicker = SelectedPicker;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    public Picker getSelectedPicker() {
        return mSelectedPicker;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // executeBindings registers only slot 0, so any other id returns false and requests no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeSelectedPickerCount((ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0, the whole-value change an ObservableInt reports on set(), marks 0x1 and asks
     * for a rebind of the count.
     */
    private boolean onChangeSelectedPickerCount(ObservableInt SelectedPickerCount, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                // Returning true tells the base class to schedule a rebind for the 0x1 bit just
                // set.
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags in one locked step means a change that arrives while
            // the views are being written sets fresh bits and gets its own pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Picker selectedPicker = mSelectedPicker;
        String selectedPickerDisplayText = null;
        ObservableInt selectedPickerCount = null;
        int selectedPickerCountGet = 0;
        String stringValueOfSelectedPickerCountGet = null;
        int selectedPickerCountGetIntLessThan0ViewGONEViewVISIBLE = 0;

        // 0x7 is count (0x1), selectedPicker (0x2) or full refresh (0x4).
        if ((dirtyFlags & 0x7L) != 0) {

            // The display text is read only when the picker changed or on a full refresh; a
            // count-only change, with flags 0x1, skips it.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (selectedPicker != null) {
                        // read selectedPicker.getDisplayText()
                        selectedPickerDisplayText = selectedPicker.getDisplayText();
                    }
            }

                // The count is read whenever any bit is dirty, because a replaced picker brings a
                // different ObservableInt.
                if (selectedPicker != null) {
                    // read selectedPicker.getCount()
                    selectedPickerCount = selectedPicker.getCount();
                }
                // Slot 0 follows the current picker's count, so a count set later rebinds the
                // text. A replaced picker's count stops triggering rebinds.
                updateRegistration(0, selectedPickerCount);

                // A null picker or a null count keeps the value at 0, so the view shows "0" and
                // stays visible.
                if (selectedPickerCount != null) {
                    // read selectedPicker.getCount().get()
                    selectedPickerCountGet = selectedPickerCount.get();
                }
                // read String.valueOf(selectedPicker.getCount().get())
                stringValueOfSelectedPickerCountGet = String.valueOf(selectedPickerCountGet);
                // read selectedPicker.getCount().get() < 0 ? View.GONE : View.VISIBLE
                selectedPickerCountGetIntLessThan0ViewGONEViewVISIBLE = selectedPickerCountGet < 0 ? View.GONE : View.VISIBLE;
        }
        // Example: the count is set to -1, giving flags 0x1; pikerCount gets the text "-1" and
        // GONE, while the label block below is skipped.
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.pikerCount, stringValueOfSelectedPickerCountGet);
            this.pikerCount.setVisibility(selectedPickerCountGetIntLessThan0ViewGONEViewVISIBLE);
        }
        // Guarded by 0x6 because selectedPickerDisplayText is still null on a count-only pass, and
        // writing it then would blank the label.
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.pikerLabel, selectedPickerDisplayText);
        }
    }
    public static FragmentBasePickerApiBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentBasePickerApiBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates into root through DataBindingUtil, which returns the binding for the new view.
        return (FragmentBasePickerApiBinding)DataBindingUtil.<FragmentBasePickerApiBinding>inflate(inflater, R.layout.fragment_base_picker_api, root, attachToRoot, bindingComponent);
    }
    public static FragmentBasePickerApiBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentBasePickerApiBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then bind checks the root tag and wraps the view.
        return bind(inflater.inflate(R.layout.fragment_base_picker_api, null, false), bindingComponent);
    }
    public static FragmentBasePickerApiBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Each call constructs a new binding for the view.
     */
    public static FragmentBasePickerApiBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws if the view was not inflated from fragment_base_picker_api. A null tag fails too.
        if (!"layout/fragment_base_picker_api_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentBasePickerApiBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): selectedPicker.getCount()
        flag 1 (0x2L): selectedPicker
        flag 2 (0x4L): null
    */
}
