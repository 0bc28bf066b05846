/*
 * Shows one RacePhoto.Item in a grid cell. setPhoto stores the item, sets bit 0x1 and schedules a
 * pass. executeBindings then hands the item to the image view when either the photo bit or the
 * full-rebind bit 0x2 is set. No view has an id, so mapBindings finds both views through their
 * binding tags, and the constructor then clears those tags. bind accepts only a view tagged with
 * this layout's marker.
 */
package jp.co.telmetia.runpassport.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.model.RacePhoto;
import jp.co.telmetia.runpassport.ui.widget.imageview.RacePhotoImageView;

/**
 * Binding for grid_item_race_photo. It hands photo to the RacePhotoImageView in mboundView1, which
 * loads its thumbnail.
 */
public class GridItemRacePhotoBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static
    {
        sIncludes = null;
        // Null because no view in this layout has an id. Both views are located by binding tag
        // alone.
        sViewsWithIds = null;
    }
    // views
    private final FrameLayout mboundView0;
    private final RacePhotoImageView mboundView1;
    // variables
    private RacePhoto.Item mPhoto;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public GridItemRacePhotoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: 0 is the root FrameLayout and 1 is the image view.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RacePhotoImageView) bindings[1];
        // Both binding tags are removed once the views are mapped. The root losing its tag is why
        // a second bind on it throws.
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-rebind bit. Under the 0x3 mask in executeBindings, it makes the image
                // view receive the current photo even if setPhoto was never called, which is null
                // at first.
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
            // Id 22 is the one routed to setPhoto. Any other id changes nothing and returns false.
            if (22 == variableId) {
                setPhoto((RacePhoto.Item) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setPhoto(RacePhoto.Item Photo) {
        // Only the flag update is synchronized. The field itself is written outside the lock.
        this.mPhoto = Photo;
        synchronized(this) {
            // Set on every call, even when the same item is passed again, so each call leads to
            // another setRacePhoto.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 22, the same id that setVariable accepts for the photo.
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public RacePhoto.Item getPhoto() {
        return mPhoto;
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
            mDirtyFlags = 0;
        }
        // The photo is read after the flags are snapshotted and cleared.
        RacePhoto.Item photo = mPhoto;

        // Example: after invalidateAll the flags are 0x2, and 0x2 & 0x3 = 0x2, so the view is
        // updated. After only setPhoto they are 0x1, and 0x1 & 0x3 = 0x1, also an update. With 0
        // set, nothing runs.
        if ((dirtyFlags & 0x3L) != 0) {

            // The image view loads the thumbnail itself. A null photo clears it.
            this.mboundView1.setRacePhoto(photo);
        }
    }
    public static GridItemRacePhotoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static GridItemRacePhotoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (GridItemRacePhotoBinding)DataBindingUtil.<GridItemRacePhotoBinding>inflate(inflater, R.layout.grid_item_race_photo, root, attachToRoot, bindingComponent);
    }
    public static GridItemRacePhotoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static GridItemRacePhotoBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind's tag check.
        return bind(inflater.inflate(R.layout.grid_item_race_photo, null, false), bindingComponent);
    }
    public static GridItemRacePhotoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static GridItemRacePhotoBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws if the view was not inflated from grid_item_race_photo. A null tag fails too.
        if (!"layout/grid_item_race_photo_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GridItemRacePhotoBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): photo
        flag 1 (0x2L): null
    */
}
