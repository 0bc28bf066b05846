/*
 * Binds one page of the stamp book. The root PercentFrameLayout holds nine LinearLayout rows, each
 * wrapping one included stamp cell, and stamps 0 through 8 of the assigned list go to those cells
 * in order. setStamps stores the list, sets dirty bit 1 and requests a rebind. invalidateAll sets
 * bit 2 and invalidates every cell as well. executeBindings takes a snapshot of the flags and
 * clears them under the lock, pushes the stamps into the cells when either bit is set, and then
 * runs each cell's own pending bindings.
 */
package jp.co.telmetia.runpassport.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.percent.PercentFrameLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.model.Stamp;

public class FragmentStampBookPageBinding extends ViewDataBinding {
    /**
     * Records, for each of the nine rows, which layout it includes and the slot in the bindings
     * array where that cell's binding lands.
     */
    private static final IncludedLayouts sIncludes;
    /**
     * Null because no view here is looked up by resource id; every view is reached through its
     * binding tag.
     */
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 1 means the stamp list changed and bit 2 means a full invalidation. Reads and writes
     * happen inside synchronized(this).
     */
    private long mDirtyFlags;
    private List<Stamp> mStamps;
    private final PercentFrameLayout mboundView0;
    private final LinearLayout mboundView1;
    /**
     * Each cell field is named after its row with a trailing 1: mboundView11 sits inside
     * mboundView1 and shows stamp 0, and mboundView91 sits inside mboundView9 and shows stamp 8.
     */
    private final PartsStampBookPageCellBinding mboundView11;
    private final LinearLayout mboundView2;
    private final PartsStampBookPageCellBinding mboundView21;
    private final LinearLayout mboundView3;
    private final PartsStampBookPageCellBinding mboundView31;
    private final LinearLayout mboundView4;
    private final PartsStampBookPageCellBinding mboundView41;
    private final LinearLayout mboundView5;
    private final PartsStampBookPageCellBinding mboundView51;
    private final LinearLayout mboundView6;
    private final PartsStampBookPageCellBinding mboundView61;
    private final LinearLayout mboundView7;
    private final PartsStampBookPageCellBinding mboundView71;
    private final LinearLayout mboundView8;
    private final PartsStampBookPageCellBinding mboundView81;
    private final LinearLayout mboundView9;
    private final PartsStampBookPageCellBinding mboundView91;

    static {
        // Nineteen slots: 0 is the root, 1 to 9 are the rows, and 10 to 18 are the included cells.
        IncludedLayouts includedLayouts = new IncludedLayouts(19);
        sIncludes = includedLayouts;
        // Each call says that row k includes the cell layout at slot k + 9; here row 5 gets slot
        // 14. Every call touches a different row, so the order of the calls does not matter.
        includedLayouts.setIncludes(5, new String[]{"parts_stamp_book_page_cell"}, new int[]{14}, new int[]{R.layout.parts_stamp_book_page_cell});
        sIncludes.setIncludes(3, new String[]{"parts_stamp_book_page_cell"}, new int[]{12}, new int[]{R.layout.parts_stamp_book_page_cell});
        sIncludes.setIncludes(7, new String[]{"parts_stamp_book_page_cell"}, new int[]{16}, new int[]{R.layout.parts_stamp_book_page_cell});
        sIncludes.setIncludes(1, new String[]{"parts_stamp_book_page_cell"}, new int[]{10}, new int[]{R.layout.parts_stamp_book_page_cell});
        sIncludes.setIncludes(6, new String[]{"parts_stamp_book_page_cell"}, new int[]{15}, new int[]{R.layout.parts_stamp_book_page_cell});
        sIncludes.setIncludes(8, new String[]{"parts_stamp_book_page_cell"}, new int[]{17}, new int[]{R.layout.parts_stamp_book_page_cell});
        sIncludes.setIncludes(9, new String[]{"parts_stamp_book_page_cell"}, new int[]{18}, new int[]{R.layout.parts_stamp_book_page_cell});
        sIncludes.setIncludes(2, new String[]{"parts_stamp_book_page_cell"}, new int[]{11}, new int[]{R.layout.parts_stamp_book_page_cell});
        sIncludes.setIncludes(4, new String[]{"parts_stamp_book_page_cell"}, new int[]{13}, new int[]{R.layout.parts_stamp_book_page_cell});
    }

    public FragmentStampBookPageBinding(DataBindingComponent bindingComponent, View root) {
        // No observable local fields are registered, which matches onFieldChange always returning
        // false.
        super(bindingComponent, root, 0);
        // All bits set; invalidateAll at the end of the constructor overwrites this with 2.
        this.mDirtyFlags = -1;
        // The slot numbers must match the ones in sIncludes, or the casts below fail or pick the
        // wrong view.
        Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.mboundView0 = (PercentFrameLayout) bindings[0];
        // The binding tag is cleared once the view has been found through it.
        this.mboundView0.setTag((Object)null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag((Object)null);
        this.mboundView11 = (PartsStampBookPageCellBinding) bindings[10];
        // Registers the cell as contained by this binding, so the cell's rebind requests are
        // handled through this page.
        setContainedBinding(this.mboundView11);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag((Object)null);
        this.mboundView21 = (PartsStampBookPageCellBinding) bindings[11];
        setContainedBinding(this.mboundView21);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag((Object)null);
        this.mboundView31 = (PartsStampBookPageCellBinding) bindings[12];
        setContainedBinding(this.mboundView31);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag((Object)null);
        this.mboundView41 = (PartsStampBookPageCellBinding) bindings[13];
        setContainedBinding(this.mboundView41);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag((Object)null);
        this.mboundView51 = (PartsStampBookPageCellBinding) bindings[14];
        setContainedBinding(this.mboundView51);
        this.mboundView6 = (LinearLayout) bindings[6];
        this.mboundView6.setTag((Object)null);
        this.mboundView61 = (PartsStampBookPageCellBinding) bindings[15];
        setContainedBinding(this.mboundView61);
        this.mboundView7 = (LinearLayout) bindings[7];
        this.mboundView7.setTag((Object)null);
        this.mboundView71 = (PartsStampBookPageCellBinding) bindings[16];
        setContainedBinding(this.mboundView71);
        this.mboundView8 = (LinearLayout) bindings[8];
        this.mboundView8.setTag((Object)null);
        this.mboundView81 = (PartsStampBookPageCellBinding) bindings[17];
        setContainedBinding(this.mboundView81);
        this.mboundView9 = (LinearLayout) bindings[9];
        this.mboundView9.setTag((Object)null);
        this.mboundView91 = (PartsStampBookPageCellBinding) bindings[18];
        setContainedBinding(this.mboundView91);
        // Stores this binding on the root so it can be looked up from the view later.
        setRootTag(root);
        // Called last, so every final field is assigned before the first rebind is scheduled.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs. A pending bit 1 is dropped, but the stamps are still
            // rebound because executeBindings tests the mask 3.
            this.mDirtyFlags = 2;
        }

        // Each cell is invalidated too, so its own bindings rerun when executeBindingsOn reaches
        // it.
        this.mboundView11.invalidateAll();
        this.mboundView21.invalidateAll();
        this.mboundView31.invalidateAll();
        this.mboundView41.invalidateAll();
        this.mboundView51.invalidateAll();
        this.mboundView61.invalidateAll();
        this.mboundView71.invalidateAll();
        this.mboundView81.invalidateAll();
        this.mboundView91.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // True if any cell has pending work; for example, only mboundView51 pending still returns
        // true.
        return !this.mboundView11.hasPendingBindings() && !this.mboundView21.hasPendingBindings() && !this.mboundView31.hasPendingBindings() && !this.mboundView41.hasPendingBindings() && !this.mboundView51.hasPendingBindings() && !this.mboundView61.hasPendingBindings() && !this.mboundView71.hasPendingBindings() && !this.mboundView81.hasPendingBindings() && !this.mboundView91.hasPendingBindings() ? false : true;
    }

    /**
     * Only id 34 is accepted. Any other id returns false so the caller knows this layout has no
     * such variable.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case 34:
                // Unchecked cast: a value that is not a List throws ClassCastException here.
                this.setStamps((List)variable);
                break;
            default:
                variableSet = false;
        }

        return variableSet;
    }

    public void setStamps(List<Stamp> Stamps) {
        this.mStamps = Stamps;
        synchronized(this) {
            // Only the field write above happens outside the lock; the flag is always changed
            // under it.
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(34);
        // Only schedules the rebind; the cells update on the next executeBindings, not during this
        // call.
        super.requestRebind();
    }

    public List<Stamp> getStamps() {
        return this.mStamps;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing inside the same lock means a setStamps during binding sets fresh bits for a
            // later pass instead of being lost.
            this.mDirtyFlags = 0L;
        }

        Stamp stamps4 = null;
        Stamp stamps1 = null;
        Stamp stamps6 = null;
        Stamp stamps3 = null;
        Stamp stamps8 = null;
        Stamp stamps0 = null;
        Stamp stamps5 = null;
        Stamp stamps2 = null;
        List stamps = this.mStamps;
        Stamp stamps7 = null;
        // Mask 3 matches bit 1 or bit 2. getFromList yields null past the end of the list, so a
        // list of five stamps leaves indexes 5 to 8 null.
        if ((dirtyFlags & 3L) != 0L && stamps != null) {
            stamps4 = (Stamp)getFromList(stamps, 4);
            stamps1 = (Stamp)getFromList(stamps, 1);
            stamps6 = (Stamp)getFromList(stamps, 6);
            stamps3 = (Stamp)getFromList(stamps, 3);
            stamps8 = (Stamp)getFromList(stamps, 8);
            stamps0 = (Stamp)getFromList(stamps, 0);
            stamps5 = (Stamp)getFromList(stamps, 5);
            stamps2 = (Stamp)getFromList(stamps, 2);
            stamps7 = (Stamp)getFromList(stamps, 7);
        }

        // Also runs when the list is null, so every cell is given a null stamp rather than keeping
        // its old one.
        if ((dirtyFlags & 3L) != 0L) {
            this.mboundView11.setStamp(stamps0);
            this.mboundView21.setStamp(stamps1);
            this.mboundView31.setStamp(stamps2);
            this.mboundView41.setStamp(stamps3);
            this.mboundView51.setStamp(stamps4);
            this.mboundView61.setStamp(stamps5);
            this.mboundView71.setStamp(stamps6);
            this.mboundView81.setStamp(stamps7);
            this.mboundView91.setStamp(stamps8);
        }

        // Runs after the stamps are assigned, so each cell renders its new stamp in this same
        // pass.
        executeBindingsOn(this.mboundView11);
        executeBindingsOn(this.mboundView21);
        executeBindingsOn(this.mboundView31);
        executeBindingsOn(this.mboundView41);
        executeBindingsOn(this.mboundView51);
        executeBindingsOn(this.mboundView61);
        executeBindingsOn(this.mboundView71);
        executeBindingsOn(this.mboundView81);
        executeBindingsOn(this.mboundView91);
    }

    /**
     * Uses the default binding component.
     */
    public static FragmentStampBookPageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentStampBookPageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates the page layout and attaches it to root only when attachToRoot is true.
        return (FragmentStampBookPageBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_stamp_book_page, root, attachToRoot, bindingComponent);
    }

    public static FragmentStampBookPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentStampBookPageBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and then binds the result.
        return bind(inflater.inflate(R.layout.fragment_stamp_book_page, (ViewGroup)null, false), bindingComponent);
    }

    public static FragmentStampBookPageBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentStampBookPageBinding bind(View view, DataBindingComponent bindingComponent) {
        // The layout marks its root with this tag. A view from any other layout throws
        // RuntimeException instead of being mis-cast.
        if (!"layout/fragment_stamp_book_page_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new FragmentStampBookPageBinding(bindingComponent, view);
        }
    }
}
