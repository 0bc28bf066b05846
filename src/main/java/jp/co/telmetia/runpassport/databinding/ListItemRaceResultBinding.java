/*
 * Binds one race-result list row to a RaceResult. It shows the race name and a localized term that
 * DateTimeFormatterUtils derives from term_from and term_to. setResult or setVariable stores the
 * result, sets a dirty bit under a lock and requests a rebind. executeBindings then reads the
 * bits, clears them and writes both text views in one pass. The entry list view is exposed as a
 * field but is not written here.
 */
package jp.co.telmetia.runpassport.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.telmetia.runpassport.R;

import org.threeten.bp.ZonedDateTime;

public class ListItemRaceResultBinding extends android.databinding.ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps the list_entry view id to slot 3. That view is found by its id and has no bound
        // expression.
        sViewsWithIds.put(R.id.list_entry, 3);
    }
    // views
    public final com.ixvabex.lib.widget.list.LinearLayoutListView listEntry;
    /**
     * Slots 0 to 2 are the row root, the race-name text and the term text.
     */
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView2;
    // variables
    private jp.co.telmetia.runpassport.api.model.RaceResult mResult;

    public ListItemRaceResultBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 4 is the total number of slots, 0 to 3, that mapBindings fills.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.listEntry = (com.ixvabex.lib.widget.list.LinearLayoutListView) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Arms the full-rebind bit so that the first pass fills both texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 means full rebind. It and the result bit 0x1 both fall inside the 0x3 mask
                // checked in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true until executeBindings has consumed the pending bits.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 29 is routed, to setResult. Other ids return false so the caller sees the
        // variable was not taken.
        boolean variableSet = true;
        // 29: result
        if (29 == variableId) {
            setResult((jp.co.telmetia.runpassport.api.model.RaceResult) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }


    /**
     * Storing any value, including null, sets bit 0x1 and schedules a rebind.
     */
    public void setResult(jp.co.telmetia.runpassport.api.model.RaceResult Result) {
        this.mResult = Result;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    public jp.co.telmetia.runpassport.api.model.RaceResult getResult() {
        return this.mResult;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the lock, so a setResult that runs during binding is
        // kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String resultRace_name = null;
        jp.co.telmetia.runpassport.api.model.RaceResult result = mResult;
        ZonedDateTime resultTerm_to = null;
        java.lang.String resultLocalizedTerm = null;
        ZonedDateTime resultTerm_from = null;


        if ((dirtyFlags & 0x3L) != 0) {


                // A null result skips all three reads, leaving the name and both dates null.
                if (result != null) {
                    // read result.race_name
                    resultRace_name = result.race_name;
                    // read result.term_to
                    resultTerm_to = result.term_to;
                    // read result.term_from
                    resultTerm_from = result.term_from;
                }

                // read DateTimeFormatterUtils.getLocalizedTerm(Root.getContext(), result.term_from, result.term_to)
                resultLocalizedTerm = jp.co.telmetia.runpassport.ui.common.utils.DateTimeFormatterUtils.getLocalizedTerm(getRoot().getContext(), resultTerm_from, resultTerm_to);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // Any change within 0x3 rewrites both texts together.
            TextViewBindingAdapter.setText(this.mboundView1, resultRace_name);
            TextViewBindingAdapter.setText(this.mboundView2, resultLocalizedTerm);
        }
    }

    public static ListItemRaceResultBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemRaceResultBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ListItemRaceResultBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_race_result, root, attachToRoot, bindingComponent);
    }

    public static ListItemRaceResultBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemRaceResultBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then validates the view in bind.
        return bind(inflater.inflate(R.layout.list_item_race_result, null, false), bindingComponent);
    }

    public static ListItemRaceResultBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemRaceResultBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view without this layout's binding tag throws here before the constructor runs.
        if (!"layout/list_item_race_result_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemRaceResultBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): result
        flag 1 (0x2L): null
    flag mapping end*/
}
