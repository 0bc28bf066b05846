/*
 * Binds an EntryCard to fragment_commitment_form by writing the card's race_name field into the
 * text view in slot 1; the covenant list and the agree button are exposed by id for the fragment
 * to fill and wire. Setting the card marks bit 0x1 and a full refresh marks 0x2, and
 * executeBindings rewrites the text when either bit is set. No observable field is watched, so a
 * later change to race_name on the same card appears only after setEntryCard or invalidateAll is
 * called again.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvabex.lib.widget.list.LinearLayoutListView;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.model.EntryCard;

/**
 * Binding for fragment_commitment_form. It shows the entry card's race_name in mboundView1; the
 * covenants are listed in listCovenant and btnAgree sends the agreement.
 */
public class FragmentCommitmentFormBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static
    {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 2 and 3 hold views found by id only; slot 0 is the root and slot 1 is the
        // race-name view, which has no id.
        sViewsWithIds.put(R.id.list_covenant, 2);
        sViewsWithIds.put(R.id.btn_agree, 3);
    }
    // views
    public final Button btnAgree;
    public final LinearLayoutListView listCovenant;
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    // variables
    private EntryCard mEntryCard;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentCommitmentFormBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnAgree = (Button) bindings[3];
        this.listCovenant = (LinearLayoutListView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // The first pass runs with no card set and leaves the text null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            // Id 12 maps to entryCard and matches the id passed to notifyPropertyChanged; any
            // other id returns false, and a non-EntryCard value with id 12 throws
            // ClassCastException.
            if (12 == variableId) {
                setEntryCard((EntryCard) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * The new card is not compared with the old one, so setting the same card again still rebinds;
     * null clears the text.
     */
    public void setEntryCard(EntryCard EntryCard) {
        this.mEntryCard = EntryCard;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    public EntryCard getEntryCard() {
        return mEntryCard;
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
            // Copying and clearing under the lock means a setEntryCard call during the pass sets a
            // new bit and gets another pass.
            mDirtyFlags = 0;
        }
        EntryCard entryCard = mEntryCard;
        String entryCardRaceName = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // race_name is read as a public field, not through a getter; a null card leaves
                // the text null.
                if (entryCard != null) {
                    // read entryCard.race_name
                    entryCardRaceName = entryCard.race_name;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, entryCardRaceName);
        }
    }
    public static FragmentCommitmentFormBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCommitmentFormBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentCommitmentFormBinding)DataBindingUtil.<FragmentCommitmentFormBinding>inflate(inflater, R.layout.fragment_commitment_form, root, attachToRoot, bindingComponent);
    }
    public static FragmentCommitmentFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCommitmentFormBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then bind checks the root tag.
        return bind(inflater.inflate(R.layout.fragment_commitment_form, null, false), bindingComponent);
    }
    public static FragmentCommitmentFormBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCommitmentFormBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws if the view was not inflated from fragment_commitment_form. A null tag fails too.
        if (!"layout/fragment_commitment_form_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Each call constructs a new binding for the view.
        return new FragmentCommitmentFormBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): entryCard
        flag 1 (0x2L): null
    */
}
