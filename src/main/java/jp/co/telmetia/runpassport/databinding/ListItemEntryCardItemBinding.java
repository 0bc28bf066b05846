/*
 * Binds one entry card item to a row of two text views, one for its title and one for its content.
 * setEntryCardItem, or setVariable with id 14, stores the item, sets dirty bit 0x1 and requests a
 * rebind. executeBindings later reads and clears the bits under the object lock and writes both
 * texts. The constructor's invalidateAll makes the first pass run with the full-refresh bit, so
 * both texts are written even when no item has been set.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.model.EntryCard;

/**
 * Binding for list_item_entry_card_item. It shows an EntryCardItem's title in mboundView1 and
 * content in mboundView2.
 */
public class ListItemEntryCardItemBinding extends ViewDataBinding {
    /**
     * Both stay null: no included layouts and no extra views looked up by id.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static
    {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;
    // variables
    private EntryCard.EntryCardItem mEntryCardItem;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * No fields are observed (third argument 0). mapBindings fills three slots, 0 the root layout
     * and 1 and 2 the text views, and each tag is cleared after mapping.
     */
    public ListItemEntryCardItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-refresh bit is set, since every 0x3 test below already covers it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit waits for the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Id 14 selects the entry card item; any other id returns false and leaves state
            // alone.
            if (14 == variableId) {
                setEntryCardItem((EntryCard.EntryCardItem) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setEntryCardItem(EntryCard.EntryCardItem EntryCardItem) {
        this.mEntryCardItem = EntryCardItem;
        // Setting the bit under the lock keeps it from being lost to a pass that is clearing the
        // flags at the same moment.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        // Schedules executeBindings instead of binding at once, so several sets before the next
        // pass cost one pass.
        super.requestRebind();
    }
    public EntryCard.EntryCardItem getEntryCardItem() {
        return mEntryCardItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change here can dirty the binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are taken and cleared in one locked step; bits set after this wait for the
        // next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EntryCard.EntryCardItem entryCardItem = mEntryCardItem;
        String entryCardItemTitle = null;
        String entryCardItemContent = null;

        // Title and content are read only when the item or a full refresh is dirty. Example:
        // setEntryCardItem(null) sets 0x1, both reads are skipped, and both views get null text,
        // which empties them.
        if ((dirtyFlags & 0x3L) != 0) {

                if (entryCardItem != null) {
                    // read entryCardItem.title
                    entryCardItemTitle = entryCardItem.title;
                    // read entryCardItem.content
                    entryCardItemContent = entryCardItem.content;
                }
        }
        // Same mask as the reads, so the strings written are always the ones just computed.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, entryCardItemTitle);
            TextViewBindingAdapter.setText(this.mboundView2, entryCardItemContent);
        }
    }
    public static ListItemEntryCardItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ListItemEntryCardItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under root, attaching it only when attachToRoot is
        // true.
        return (ListItemEntryCardItemBinding)DataBindingUtil.<ListItemEntryCardItemBinding>inflate(inflater, R.layout.list_item_entry_card_item, root, attachToRoot, bindingComponent);
    }
    public static ListItemEntryCardItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ListItemEntryCardItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent and not attached; bind then checks the root's tag before building the binding.
        return bind(inflater.inflate(R.layout.list_item_entry_card_item, null, false), bindingComponent);
    }
    public static ListItemEntryCardItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ListItemEntryCardItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws if the view was not inflated from list_item_entry_card_item. A null tag fails too.
        if (!"layout/list_item_entry_card_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemEntryCardItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): entryCardItem
        flag 1 (0x2L): null
    */
}
