/*
 * Binds one race-certificate list row to an EntryCard and an entry-card count. Callers set the two
 * variables through the setters or through setVariable. Each setter ORs a bit into mDirtyFlags
 * under a lock and then requests a rebind. executeBindings then takes a snapshot of those bits and
 * recomputes only the parts that depend on them. It sets the race-event text and shows that text
 * only when the event is non-empty and the count is above 1. It shows the two detail views only
 * when the card has an emergency contact or covenants.
 */
package jp.co.telmetia.runpassport.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.telmetia.runpassport.R;

public class ListItemRaceCertificateBinding extends android.databinding.ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the btn_show_detail view id to slot 4 of the bindings array. That view is found by its
     * id and has no expression bound to it, while slots 0 to 3 hold the views that executeBindings
     * writes.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_show_detail, 4);
    }
    // views
    public final android.widget.LinearLayout btnShowDetail;
    /**
     * The bound views sit in slots 0 to 3: the row root, the race-event text, the detail image and
     * the detail text, in that order.
     */
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView1;
    private final android.widget.ImageView mboundView2;
    private final android.widget.TextView mboundView3;
    // variables
    private int mEntryCardCount;
    /**
     * The card whose race_event, emergency_contact and covenants drive the row. It may be null,
     * and in that case every read of it is skipped and the derived values fall back to null or
     * false.
     */
    private jp.co.telmetia.runpassport.api.model.EntryCard mEntryCard;

    public ListItemRaceCertificateBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 5 is the total number of slots, 0 to 4, that mapBindings fills from the root's view
        // tree.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnShowDetail = (android.widget.LinearLayout) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tag of each bound view is cleared once the view has been captured in its slot.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Arms the full-rebind bit so that the first executeBindings computes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 13: entryCardCount, 12: entryCard
        if (13 == variableId) {
            // Unboxes the Object to int. A null here throws NullPointerException, and a
            // non-Integer throws ClassCastException.
            setEntryCardCount((int) variable);
        }
        else if (12 == variableId) {
            setEntryCard((jp.co.telmetia.runpassport.api.model.EntryCard) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }


    /**
     * Sets only bit 0x1. This reaches the 0x7 blocks, so only the race-event visibility is
     * recomputed. The 0x6-guarded text and detail views are left as they are.
     */
    public void setEntryCardCount(int EntryCardCount) {
        this.mEntryCardCount = EntryCardCount;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    public int getEntryCardCount() {
        return this.mEntryCardCount;
    }

    /**
     * Sets bit 0x2. That bit is in both masks, so a new card refreshes the text, the race-event
     * visibility and the detail visibility.
     */
    public void setEntryCard(jp.co.telmetia.runpassport.api.model.EntryCard EntryCard) {
        this.mEntryCard = EntryCard;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    public jp.co.telmetia.runpassport.api.model.EntryCard getEntryCard() {
        return this.mEntryCard;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies the flags and clears them under the lock. A setter that runs during binding
        // therefore leaves a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean entryCardCovenantsJavaLangObjectNull = false;
        int entryCardCount = mEntryCardCount;
        boolean entryCardCountInt1 = false;
        boolean entryCardRace_eventNotEmpty = false;
        jp.co.telmetia.runpassport.api.model.EntryCard entryCard = mEntryCard;
        int mboundView1Visibility = 0;
        jp.co.telmetia.runpassport.api.model.EntryCard.EmergencyContact entryCardEmergency_contact = null;
        int detailVisibility = 0;
        boolean entryCardEmergency_contactJavaLangObjectNull = false;
        java.lang.String entryCardRace_event = null;
        java.util.List<jp.co.telmetia.runpassport.api.model.EntryCard.Covenant> entryCardCovenants = null;

        if ((dirtyFlags & 0x7L) != 0) {
                // The emergency contact is read only when the card changed or everything was
                // invalidated. A count-only change skips it.
                if ((dirtyFlags & 0x6L) != 0) {
                    if (entryCard != null) {
                        // read entryCard.emergency_contact
                        entryCardEmergency_contact = entryCard.emergency_contact;
                    }
                    if (entryCardEmergency_contact != null) {
                        entryCardEmergency_contactJavaLangObjectNull = true;
                    } else {
                        entryCardEmergency_contactJavaLangObjectNull = false;
                    }
                    if ((dirtyFlags & 0x6L) != 0) {
                        if (entryCardEmergency_contactJavaLangObjectNull) {
                                // Marks which side of the detail condition applies. 0x200, meaning
                                // there is no emergency contact, is what later lets the covenants
                                // be read.
                                dirtyFlags |= 0x400L;
                        } else {
                                dirtyFlags |= 0x200L;
                        }
                    }
                }

                if (entryCard != null) {
                    // read entryCard.race_event
                    entryCardRace_event = entryCard.race_event;
                }

                // TextUtils.isEmpty treats both null and "" as empty, so a missing card or a
                // missing event both count as not present.
                if (!TextUtils.isEmpty(entryCardRace_event)) {
                    entryCardRace_eventNotEmpty = true;
                } else {
                    entryCardRace_eventNotEmpty = false;
                }
                if ((dirtyFlags & 0x7L) != 0) {
                    if (entryCardRace_eventNotEmpty) {
                            dirtyFlags |= 0x40L;
                    } else {
                            dirtyFlags |= 0x20L;
                    }
                }
        }
        // The count is compared only when 0x40 was set, which means the event is non-empty.
        // Otherwise entryCardCountInt1 stays false.
        if ((dirtyFlags & 0x40L) != 0) {
                // read entryCardCount > 1
                if (entryCardCount > 1) {
                    entryCardCountInt1 = true;
                } else {
                    entryCardCountInt1 = false;
                }
        }
        if ((dirtyFlags & 0x200L) != 0) {
                // Covenants are looked at only when the emergency contact is null, matching the
                // short-circuit in the detail condition.
                if (entryCard != null) {
                    // read entryCard.covenants
                    entryCardCovenants = entryCard.covenants;
                }
                if (entryCardCovenants != null) {
                    entryCardCovenantsJavaLangObjectNull = true;
                } else {
                    entryCardCovenantsJavaLangObjectNull = false;
                }
        }

        // Example: race_event is "10K". With a count of 2, showRaceEvent is true and the text is
        // VISIBLE. With a count of 1, or with an empty event at any count, it is false and the
        // text is GONE.
        if ((dirtyFlags & 0x7L) != 0) {
                // read !TextUtils.isEmpty(entryCard.race_event) ? (entryCardCount > 1) : false
                boolean showRaceEvent;
                if (entryCardRace_eventNotEmpty) {
                    showRaceEvent = entryCardCountInt1;
                } else {
                    showRaceEvent = false;
                }
            if ((dirtyFlags & 0x7L) != 0) {
                if (showRaceEvent) {
                        dirtyFlags |= 0x10L;
                } else {
                        dirtyFlags |= 0x8L;
                }
            }
                // VISIBLE : GONE
                mboundView1Visibility = ((showRaceEvent) ? 0 : 8);
        }
        // Example: emergency_contact is null and covenants is a list, so hasDetail is true and
        // both detail views are shown. If both are null, hasDetail is false and both are GONE.
        if ((dirtyFlags & 0x6L) != 0) {
                // read entryCard.emergency_contact != null ? true : entryCard.covenants != null
                boolean hasDetail;
                if (entryCardEmergency_contactJavaLangObjectNull) {
                    hasDetail = true;
                } else {
                    hasDetail = entryCardCovenantsJavaLangObjectNull;
                }
            if ((dirtyFlags & 0x6L) != 0) {
                if (hasDetail) {
                        dirtyFlags |= 0x100L;
                } else {
                        dirtyFlags |= 0x80L;
                }
            }
                // VISIBLE : GONE
                detailVisibility = ((hasDetail) ? 0 : 8);
        }

        if ((dirtyFlags & 0x6L) != 0) {
            // The text and the detail views are written only on a card or full change. A
            // count-only change leaves them untouched.
            TextViewBindingAdapter.setText(this.mboundView1, entryCardRace_event);
            this.mboundView2.setVisibility(detailVisibility);
            this.mboundView3.setVisibility(detailVisibility);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Visibility is applied on any change, including a count-only one, because
            // showRaceEvent depends on the count.
            this.mboundView1.setVisibility(mboundView1Visibility);
        }
    }

    public static ListItemRaceCertificateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, as the other overloads without a component parameter
        // also do.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemRaceCertificateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ListItemRaceCertificateBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_race_certificate, root, attachToRoot, bindingComponent);
    }

    public static ListItemRaceCertificateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemRaceCertificateBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the result through the tag
        // check in bind.
        return bind(inflater.inflate(R.layout.list_item_race_certificate, null, false), bindingComponent);
    }

    public static ListItemRaceCertificateBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemRaceCertificateBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag. A view from any other layout, or one with
        // no tag, throws before the constructor runs.
        if (!"layout/list_item_race_certificate_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemRaceCertificateBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): entryCardCount
        flag 1 (0x2L): entryCard
        flag 2 (0x4L): null
        flag 3 (0x8L): (!TextUtils.isEmpty(entryCard.race_event) ? (entryCardCount > 1) : false) ? VISIBLE : GONE
        flag 4 (0x10L): (!TextUtils.isEmpty(entryCard.race_event) ? (entryCardCount > 1) : false) ? VISIBLE : GONE
        flag 5 (0x20L): !TextUtils.isEmpty(entryCard.race_event) ? (entryCardCount > 1) : false
        flag 6 (0x40L): !TextUtils.isEmpty(entryCard.race_event) ? (entryCardCount > 1) : false
        flag 7 (0x80L): (entryCard.emergency_contact != null ? true : entryCard.covenants != null) ? VISIBLE : GONE
        flag 8 (0x100L): (entryCard.emergency_contact != null ? true : entryCard.covenants != null) ? VISIBLE : GONE
        flag 9 (0x200L): entryCard.emergency_contact != null ? true : entryCard.covenants != null
        flag 10 (0x400L): entryCard.emergency_contact != null ? true : entryCard.covenants != null
    flag mapping end*/
}
