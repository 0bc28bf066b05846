/*
 * Binds the emergency-contact screen layout to an EntryCard. The race name and event go into two
 * read-only text views, and the contact's name, phone number and relationship go into three edit
 * fields. setEntryCard stores the card, marks a dirty bit and asks for a rebind. executeBindings
 * later reads the flags under the object lock, clears them and copies the card's strings into the
 * views. The static inflate and bind methods are the ways to get an instance, and bind rejects any
 * root view whose tag is not this layout's.
 */
package jp.co.telmetia.runpassport.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixvabex.lib.widget.list.LinearLayoutListView;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.model.EntryCard;

public class FragmentEmergencyContactBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnRegistration;
    @NonNull
    public final EditText editName;
    @NonNull
    public final EditText editPhone;
    @NonNull
    public final EditText editRelationship;
    @NonNull
    public final LinearLayoutListView listAdditionalItem;
    @NonNull
    public final ScrollView scrollView;
    /**
     * Bit 1 means the entry card changed and bit 2 means a full refresh was requested.
     * executeBindings acts when either bit is set (mask 3).
     */
    private long mDirtyFlags;
    @Nullable
    private EntryCard mEntryCard;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;

    static {
        sIncludes = null;
        // Views with an id but no binding expression are looked up by id into slots 6 and 7 of the
        // mapped array. Slots 0 to 5 are found through their layout tags, which the constructor
        // then clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list_additional_item, 6);
        sViewsWithIds.put(R.id.btn_registration, 7);
    }

    public FragmentEmergencyContactBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // There are eight slots, one per indexed view. The index used in each cast below must
        // match the slot the layout assigns, or construction fails with a ClassCastException.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnRegistration = (Button) bindings[7];
        this.editName = (EditText) bindings[3];
        // Clearing the tag removes the marker that was used to locate this view.
        this.editName.setTag(null);
        this.editPhone = (EditText) bindings[5];
        this.editPhone.setTag(null);
        this.editRelationship = (EditText) bindings[4];
        this.editRelationship.setTag(null);
        this.listAdditionalItem = (LinearLayoutListView) bindings[6];
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(root);
        // This leaves mDirtyFlags at 2, so the first executeBindings fills every view. If no entry
        // card is set yet, all five texts are set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        // This only schedules the work; the views change when executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after each setter
            // call until the next pass.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // 12 is the same id that setEntryCard reports through notifyPropertyChanged. Other ids
            // return false and change nothing, and a non-null object of another type throws
            // ClassCastException at the cast.
            case 12:
                setEntryCard((EntryCard) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setEntryCard(@Nullable EntryCard EntryCard) {
        // The field is written before the flag is raised under the lock, so a pass that sees bit 1
        // also reads the new card.
        this.mEntryCard = EntryCard;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Nullable
    public EntryCard getEntryCard() {
        return this.mEntryCard;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observed fields to the superclass. Changes made inside an
        // EntryCard therefore reach the views only when setEntryCard or invalidateAll is called
        // again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String entryCardEmergencyContactContactName;
        EntryCard entryCard;
        EntryCard.EmergencyContact entryCardEmergencyContact;
        String entryCardEmergencyContactContactPhoneNumber;
        String entryCardEmergencyContactContactRelationship;
        String entryCardRaceName;
        synchronized (this) {
            // Taking a snapshot of the flags and clearing them under the lock means a setter that
            // runs during the view updates sets a fresh bit and triggers another pass, rather than
            // being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        entryCardEmergencyContactContactName = null;
        entryCardEmergencyContactContactPhoneNumber = null;
        entryCardEmergencyContactContactRelationship = null;
        entryCard = this.mEntryCard;
        entryCardRaceName = null;
        String entryCardRaceEvent = null;
        entryCardEmergencyContact = null;
        // A null card leaves the race name, race event and emergency contact null, which in turn
        // makes all three contact strings below null.
        if ((dirtyFlags & 3L) != 0) {
            String str;
            if (entryCard != null) {
                str = entryCard.race_name;
            } else {
                str = null;
            }
            entryCardRaceName = str;
            if (entryCard != null) {
                entryCardEmergencyContact = entryCard.emergency_contact;
                str = entryCard.race_event;
            } else {
                str = null;
            }
            entryCardRaceEvent = str;
        }
        if ((dirtyFlags & 3L) != 0) {
            String str;
            // Example: a card whose emergency_contact is null still shows its race name and event,
            // while the name, phone and relationship fields get null text.
            if (entryCardEmergencyContact != null) {
                str = entryCardEmergencyContact.contact_name;
            } else {
                str = null;
            }
            entryCardEmergencyContactContactName = str;
            if (entryCardEmergencyContact != null) {
                str = entryCardEmergencyContact.contact_phone_number;
            } else {
                str = null;
            }
            entryCardEmergencyContactContactPhoneNumber = str;
            if (entryCardEmergencyContact != null) {
                str = entryCardEmergencyContact.contact_relationship;
            } else {
                str = null;
            }
            entryCardEmergencyContactContactRelationship = str;
        }
        if ((dirtyFlags & 3L) != 0) {
            // All five views are written together whenever either flag bit is set. There is no
            // per-view mask because only one variable feeds this layout.
            TextViewBindingAdapter.setText(this.editName, entryCardEmergencyContactContactName);
            TextViewBindingAdapter.setText(this.editPhone, entryCardEmergencyContactContactPhoneNumber);
            TextViewBindingAdapter.setText(this.editRelationship, entryCardEmergencyContactContactRelationship);
            TextViewBindingAdapter.setText(this.mboundView1, entryCardRaceName);
            TextViewBindingAdapter.setText(this.mboundView2, entryCardRaceEvent);
        }
    }

    @NonNull
    public static FragmentEmergencyContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return FragmentEmergencyContactBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentEmergencyContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which returns this binding for the layout and can
        // attach the root to the given parent.
        return (FragmentEmergencyContactBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_emergency_contact, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentEmergencyContactBinding inflate(@NonNull LayoutInflater inflater) {
        return FragmentEmergencyContactBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentEmergencyContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so the layout tag
        // is still checked.
        return FragmentEmergencyContactBinding.bind(inflater.inflate(R.layout.fragment_emergency_contact, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentEmergencyContactBinding bind(@NonNull View view) {
        return FragmentEmergencyContactBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentEmergencyContactBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. A view from another layout, or one with no tag,
        // ends in the RuntimeException below.
        if ("layout/fragment_emergency_contact_0".equals(view.getTag())) {
            return new FragmentEmergencyContactBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
