/*
 * Binds one picker entry to a selectable cell holding a label and a count, using two variables and
 * one observed field. setItem and setSelected set dirty bits 0x2 and 0x4, and the change callback
 * of the item's ObservableInt count sets 0x1. executeBindings reads and clears the bits under the
 * object lock, registers observed slot 0 on the current item's count, and updates only the views
 * whose bits are set. The label follows the item, the count follows item or count, and background
 * plus selected state follow the selection.
 */
package jp.co.telmetia.runpassport.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.model.picker.Picker;

/**
 * Binding for list_item_stamp_filter_picker. It shows the picker's display text in label and its
 * observable count in count (hidden below 0), and marks the cell's background while selected.
 */
public class ListItemStampFilterPickerBinding extends ViewDataBinding {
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
    public final LinearLayout cell;
    public final TextView count;
    public final TextView label;
    // variables
    private Picker mItem;
    private boolean mSelected;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The third super argument, 1, reserves one observed-field slot, used for the item's count.
     * Three view slots: 0 the cell, 1 the label, 2 the count.
     */
    public ListItemStampFilterPickerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.cell = (LinearLayout) bindings[0];
        this.cell.setTag(null);
        this.count = (TextView) bindings[2];
        this.count.setTag(null);
        this.label = (TextView) bindings[1];
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit, included in each of the masks 0xb, 0xc and 0xa used
                // below.
                mDirtyFlags = 0x8L;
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
            // Ids 18 and 31 select item and selected. Id 31 expects a non-null Boolean, which is
            // unboxed for setSelected. Other ids return false.
            if (18 == variableId) {
                setItem((Picker) variable);
            }
            else if (31 == variableId) {
                setSelected((Boolean) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setItem(Picker Item) {
        this.mItem = Item;
        synchronized(this) {
            // Setting the item does not register its count here; that happens in the next
            // executeBindings through updateRegistration.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    public Picker getItem() {
        return mItem;
    }
    public void setSelected(boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            // Bit 0x4 leads only to the background and selected state being redone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    public boolean getSelected() {
        return mSelected;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, the item's count; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeItemCount((ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0, the whole-value change an ObservableInt reports on set(), marks 0x1 and asks
     * for a rebind of the count.
     */
    private boolean onChangeItemCount(ObservableInt ItemCount, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared under the lock, so a count change arriving during the pass
        // sets 0x1 for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Picker item = mItem;
        boolean selected = mSelected;
        String itemDisplayText = null;
        ObservableInt itemCount = null;
        int itemCountGet = 0;
        String stringValueOfItemCountGet = null;
        int itemCountGetIntLessThan0ViewGONEViewVISIBLE = 0;
        int selectedCellBackground = 0;

        // 0xb is count (0x1), item (0x2) or full refresh (0x8).
        if ((dirtyFlags & 0xbL) != 0) {

            // Display text is read only when the item changed or on full refresh, so a count
            // change alone leaves the label untouched.
            if ((dirtyFlags & 0xaL) != 0) {

                    if (item != null) {
                        // read item.getDisplayText()
                        itemDisplayText = item.getDisplayText();
                    }
            }

                if (item != null) {
                    // read item.getCount()
                    itemCount = item.getCount();
                }
                // Slot 0 follows the current item's count. A recycled cell stops listening to the
                // count of the item it showed before.
                updateRegistration(0, itemCount);

                // With no item or no count, itemCountGet stays 0, so the count shows "0" and stays
                // visible. Example: a count of 5 shows "5"; a count of -1 sets the text "-1" but
                // hides the view.
                if (itemCount != null) {
                    // read item.getCount().get()
                    itemCountGet = itemCount.get();
                }
                // read String.valueOf(item.getCount().get())
                stringValueOfItemCountGet = String.valueOf(itemCountGet);
                // read item.getCount().get() < 0 ? View.GONE : View.VISIBLE
                itemCountGetIntLessThan0ViewGONEViewVISIBLE = itemCountGet < 0 ? View.GONE : View.VISIBLE;
        }
        // 0xc is selected (0x4) or full refresh (0x8).
        if ((dirtyFlags & 0xcL) != 0) {

                // read selected ? @color/stamp_filter_picker_selected : 0
                selectedCellBackground = selected ? getColorFromResource(cell, R.color.stamp_filter_picker_selected) : 0;
        }
        // Count text and visibility are written under 0xb, the same mask they were computed under.
        if ((dirtyFlags & 0xbL) != 0) {

            TextViewBindingAdapter.setText(this.count, stringValueOfItemCountGet);
            this.count.setVisibility(itemCountGetIntLessThan0ViewGONEViewVISIBLE);
        }
        // Unselected passes color 0, which Converters turns into a transparent color drawable and
        // so clears the highlight; setSelected also updates the cell's own selected state.
        if ((dirtyFlags & 0xcL) != 0) {

            ViewBindingAdapter.setBackground(this.cell, Converters.convertColorToDrawable(selectedCellBackground));
            this.cell.setSelected(selected);
        }
        // The label is written only under 0xa, matching the display-text read.
        if ((dirtyFlags & 0xaL) != 0) {

            TextViewBindingAdapter.setText(this.label, itemDisplayText);
        }
    }
    public static ListItemStampFilterPickerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ListItemStampFilterPickerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under root and builds this binding for it.
        return (ListItemStampFilterPickerBinding)DataBindingUtil.<ListItemStampFilterPickerBinding>inflate(inflater, R.layout.list_item_stamp_filter_picker, root, attachToRoot, bindingComponent);
    }
    public static ListItemStampFilterPickerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ListItemStampFilterPickerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with no parent and unattached, then checked by tag in bind.
        return bind(inflater.inflate(R.layout.list_item_stamp_filter_picker, null, false), bindingComponent);
    }
    public static ListItemStampFilterPickerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ListItemStampFilterPickerBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws if the view was not inflated from list_item_stamp_filter_picker. A null tag fails too.
        if (!"layout/list_item_stamp_filter_picker_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemStampFilterPickerBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): item.getCount()
        flag 1 (0x2L): item
        flag 2 (0x4L): selected
        flag 3 (0x8L): null
    */
}
