/*
 * Binds one race-photo list row to a RacePhoto. It shows the race name and a localized date-range
 * term that DateTimeFormatterUtils builds from the photo's term_from and term_to. setPhoto or
 * setVariable stores the photo, sets a dirty bit under a lock and requests a rebind.
 * executeBindings then consumes the bits and writes both text views. The photo grid is exposed as
 * a field but is not written here.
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

public class ListItemRacePhotoBinding extends android.databinding.ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps the grid_photo view id to slot 3. The grid is found by its id and no expression is
        // bound to it.
        sViewsWithIds.put(R.id.grid_photo, 3);
    }
    // views
    public final com.ixvabex.lib.widget.grid.WrapContentGridView gridPhoto;
    /**
     * Slots 0 to 2 hold the row root and the two text views that executeBindings fills: the race
     * name and the term.
     */
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView2;
    // variables
    private jp.co.telmetia.runpassport.api.model.RacePhoto mPhoto;

    public ListItemRacePhotoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 4 is the total number of slots, 0 to 3, filled from the root's view tree.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.gridPhoto = (com.ixvabex.lib.widget.grid.WrapContentGridView) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Arms the full-rebind bit so that the first executeBindings fills both texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means full rebind. It falls inside the 0x3 mask used in executeBindings,
                // as does the photo bit 0x1.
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
        // Only id 22 is accepted and routed to setPhoto. Any other id returns false.
        boolean variableSet = true;
        // 22: photo
        if (22 == variableId) {
            setPhoto((jp.co.telmetia.runpassport.api.model.RacePhoto) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }


    /**
     * Any new photo, including null, sets bit 0x1 and schedules a rebind of both texts.
     */
    public void setPhoto(jp.co.telmetia.runpassport.api.model.RacePhoto Photo) {
        this.mPhoto = Photo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    public jp.co.telmetia.runpassport.api.model.RacePhoto getPhoto() {
        return this.mPhoto;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a setPhoto that runs during binding sets a
        // new bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.co.telmetia.runpassport.api.model.RacePhoto photo = mPhoto;
        ZonedDateTime photoTerm_to = null;
        java.lang.String photoRace_name = null;
        ZonedDateTime photoTerm_from = null;
        java.lang.String photoLocalizedTerm = null;


        if ((dirtyFlags & 0x3L) != 0) {


                // With a null photo all three reads are skipped, so the name and both dates stay
                // null.
                if (photo != null) {
                    // read photo.term_to
                    photoTerm_to = photo.term_to;
                    // read photo.race_name
                    photoRace_name = photo.race_name;
                    // read photo.term_from
                    photoTerm_from = photo.term_from;
                }

                // read DateTimeFormatterUtils.getLocalizedTerm(Root.getContext(), photo.term_from, photo.term_to)
                photoLocalizedTerm = jp.co.telmetia.runpassport.ui.common.utils.DateTimeFormatterUtils.getLocalizedTerm(getRoot().getContext(), photoTerm_from, photoTerm_to);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // Both texts are written together because every change, photo or full, sets a bit
            // within 0x3.
            TextViewBindingAdapter.setText(this.mboundView1, photoRace_name);
            TextViewBindingAdapter.setText(this.mboundView2, photoLocalizedTerm);
        }
    }

    public static ListItemRacePhotoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemRacePhotoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ListItemRacePhotoBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_race_photo, root, attachToRoot, bindingComponent);
    }

    public static ListItemRacePhotoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemRacePhotoBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.list_item_race_photo, null, false), bindingComponent);
    }

    public static ListItemRacePhotoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemRacePhotoBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's binding tag and throws before the
        // constructor runs.
        if (!"layout/list_item_race_photo_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemRacePhotoBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): photo
        flag 1 (0x2L): null
    flag mapping end*/
}
