/*
 * Binds one emergency contact item to a row holding a name text, a value edit field and a required
 * mark. The constructor maps the row's views by binding index and requests a first full pass.
 * setItem, or setVariable with id 18, stores the item, sets dirty bit 0x1 and requests a rebind.
 * executeBindings later reads and clears the bits under the object lock and copies name, value and
 * the required flag onto the views. The held item is the state shared between setter and pass, so
 * the views show whatever item is held when the pass runs.
 */
package jp.co.telmetia.runpassport.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.model.EntryCard;

/**
 * Binding for list_item_emergency_contact_additional. It shows an emergency contact item's name in
 * mboundView1, its value in edit and the required mark in mboundView2 only for a required item.
 */
public class ListItemEmergencyContactAdditionalBinding extends ViewDataBinding {
    /**
     * Both stay null, so mapBindings resolves no included layouts and no extra views by id; every
     * kept view comes from its binding index.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static
    {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    public final EditText edit;
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;
    // variables
    private EntryCard.EmergencyContact.Item mItem;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The third super argument, 0, means no field inside the item is observed, so edits made to
     * the same item object show only after setItem or invalidateAll. mapBindings fills a four-slot
     * array whose indexes match the casts below; each view's tag is then cleared and the root is
     * tagged with this binding.
     */
    public ListItemEmergencyContactAdditionalBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.edit = (EditText) bindings[3];
        this.edit.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with the full-refresh bit, so the first pass writes
        // every view even if no item is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough: 0x2 alone passes every 0x3 test in executeBindings,
                // so older bits add nothing.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left set means a pass is still owed; executeBindings zeroes the flags when
            // it runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Id 18 is the item variable. Any other id returns false and changes nothing, and a
            // value that is not an Item fails the cast with ClassCastException.
            if (18 == variableId) {
                setItem((EntryCard.EmergencyContact.Item) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setItem(EntryCard.EmergencyContact.Item Item) {
        this.mItem = Item;
        // The lock pairs with executeBindings, which takes and clears the flags under it, so a set
        // that lands during a pass leaves its bit for the next pass.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding hear of the change first; requestRebind then schedules
        // executeBindings rather than running it at once.
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    public EntryCard.EmergencyContact.Item getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the lock lets the rest of the pass run without
        // holding it.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EntryCard.EmergencyContact.Item item = mItem;
        String itemName = null;
        String itemValue = null;
        Boolean itemRequired = null;
        int itemRequiredViewVISIBLEViewGONE = 0;

        // 0x3 is item set (0x1) or full refresh (0x2). With a null item, name and value stay null
        // and both texts are cleared. Example: an item with required true shows its name and value
        // and makes the mark VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.name
                    itemName = item.name;
                    // read item.value
                    itemValue = item.value;
                    // read item.required
                    itemRequired = item.required;
                }
                // A required flag the server left out counts as not required.
                boolean itemRequiredValue = DynamicUtil.safeUnbox(itemRequired);
                itemRequiredViewVISIBLEViewGONE = itemRequiredValue ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText leaves edit untouched when the new value has the same
            // characters as its current text.
            TextViewBindingAdapter.setText(this.edit, itemValue);
            TextViewBindingAdapter.setText(this.mboundView1, itemName);
            this.mboundView2.setVisibility(itemRequiredViewVISIBLEViewGONE);
        }
    }
    /**
     * The overloads without a component use DataBindingUtil's default component.
     */
    public static ListItemEmergencyContactAdditionalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ListItemEmergencyContactAdditionalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, optionally attaching it to root, and builds this
        // binding for it.
        return (ListItemEmergencyContactAdditionalBinding)DataBindingUtil.<ListItemEmergencyContactAdditionalBinding>inflate(inflater, R.layout.list_item_emergency_contact_additional, root, attachToRoot, bindingComponent);
    }
    public static ListItemEmergencyContactAdditionalBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ListItemEmergencyContactAdditionalBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with no parent, so the root is unattached; the result then goes through the tag
        // check in bind.
        return bind(inflater.inflate(R.layout.list_item_emergency_contact_additional, null, false), bindingComponent);
    }
    public static ListItemEmergencyContactAdditionalBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ListItemEmergencyContactAdditionalBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws if the view was not inflated from list_item_emergency_contact_additional. A null tag fails too.
        if (!"layout/list_item_emergency_contact_additional_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemEmergencyContactAdditionalBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    */
}
