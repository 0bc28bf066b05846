/*
 * Binds a RacePhoto.Item and a toolbar-enable flag to a photo overlay. The overlay has a TextView
 * showing the photo's point through the race_photo_point_format string, download, share and
 * favourite buttons, and a zoomable image exposed only by id. Each input has its own dirty bit,
 * and the photo's ObservableBoolean favourite is also watched through observed slot 0, so toggling
 * it updates the favourite button's selected state without re-reading the rest of the photo.
 * executeBindings clears the bits under the lock and tests combined masks, so each view is written
 * only when one of its inputs or a full invalidation is pending.
 */
package jp.co.telmetia.runpassport.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.model.RacePhoto;

public class ViewRacePhotoOverlayBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only image is found by id, landing in slot 5 after the root at 0 and the four tagged views
     * at 1 to 4. It takes no data, and its tag is not cleared.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.image, 5);
    }
    public final android.widget.ImageButton btnDownload;
    public final android.widget.ImageButton btnFavorite;
    public final android.widget.ImageButton btnShare;
    public final android.support.design.widget.CoordinatorLayout coordinatorLayout;
    public final it.sephiroth.android.library.imagezoom.ImageViewTouch image;
    private final android.widget.TextView mboundView1;
    private RacePhoto.Item mPhoto;
    private boolean mEnableToolbarButton;

    public ViewRacePhotoOverlayBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The value 1 reserves one observed-field slot, used for the photo's favourite flag
        // through updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnDownload = (android.widget.ImageButton) bindings[2];
        this.btnDownload.setTag(null);
        this.btnFavorite = (android.widget.ImageButton) bindings[4];
        this.btnFavorite.setTag(null);
        this.btnShare = (android.widget.ImageButton) bindings[3];
        this.btnShare.setTag(null);
        this.coordinatorLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.image = (it.sephiroth.android.library.imagezoom.ImageViewTouch) bindings[5];
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 3 (0x8) is in all three masks used by executeBindings (0xd, 0xc and 0xa),
                // so it rewrites every bound view.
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
        switch (variableId) {
            // Id 10 casts to Boolean and unboxes into setEnableToolbarButton, so a null value
            // throws NullPointerException. Id 22 goes through setPhoto, and any other id returns
            // false.
            case 10 :
                setEnableToolbarButton((java.lang.Boolean) variable);
                variableSet= true;
                break;
            case 22 :
                setPhoto((jp.co.telmetia.runpassport.api.model.RacePhoto.Item) variable);
                variableSet= true;
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setEnableToolbarButton(boolean EnableToolbarButton) {
        this.mEnableToolbarButton = EnableToolbarButton;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public boolean getEnableToolbarButton() {
        return mEnableToolbarButton;
    }
    /**
     * Replacing the photo sets flag 2 (0x4), which is part of both 0xd and 0xc. The next pass
     * therefore re-reads the favourite, re-registers its observer and reformats the point text.
     */
    public void setPhoto(RacePhoto.Item Photo) {
        this.mPhoto = Photo;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public RacePhoto.Item getPhoto() {
        return mPhoto;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the favourite flag registered in executeBindings; changes reported for any
        // other slot are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangePhotoFavourite((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangePhotoFavourite(android.databinding.ObservableBoolean PhotoFavourite, int fieldId) {
        // Only field id 0 is handled: it sets flag 0 (0x1) and returns true to report the change.
        // Any other id returns false.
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
        synchronized(this) {
            // Copy and clear under the lock so changes arriving during this pass set fresh bits
            // for the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean photoFavouriteGet = false;
        java.lang.String photoPoint = null;
        boolean enableToolbarButton = mEnableToolbarButton;
        jp.co.telmetia.runpassport.api.model.RacePhoto.Item photo = mPhoto;
        java.lang.String stringRacePhotoPointFormatPhotoPoint = null;
        android.databinding.ObservableBoolean photoFavourite = null;

        // Mask 0xd matches flag 0, 2 or 3. Example: toggling favourite on the current photo sets
        // only 0x1, so this block and the setSelected write run, while the 0xc text block and the
        // 0xa enabled block are skipped.
        if ((dirtyFlags & 0xdL) != 0) {



                if (photo != null) {
                    // read Photo.favourite
                    photoFavourite = photo.favourite;
                }
                // Re-registers slot 0 on every matching pass so a new photo's favourite is
                // observed in place of the previous one. With a null photo, null is registered and
                // the button ends up unselected.
                updateRegistration(0, photoFavourite);
                if (photoFavourite != null) {
                    // read Photo.favourite.get()
                    photoFavouriteGet = photoFavourite.get();
                }
        }
        // Mask 0xc matches flag 2 or 3, so only a new photo or a full invalidation reformats the
        // point text. A null photo passes a null point into race_photo_point_format.
        if ((dirtyFlags & 0xcL) != 0) {



                if (photo != null) {
                    // read Photo.point
                    photoPoint = photo.point;
                }
                // read @string/race_photo_point_format(Photo.point)
                stringRacePhotoPointFormatPhotoPoint = mboundView1.getResources().getString(R.string.race_photo_point_format, photoPoint);
        }
        // Mask 0xa matches flag 1 or 3; the same flag enables or disables all three toolbar
        // buttons together.
        if ((dirtyFlags & 0xaL) != 0) {

            this.btnDownload.setEnabled(enableToolbarButton);
            this.btnFavorite.setEnabled(enableToolbarButton);
            this.btnShare.setEnabled(enableToolbarButton);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.btnFavorite.setSelected(photoFavouriteGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, stringRacePhotoPointFormatPhotoPoint);
        }
    }

    public static ViewRacePhotoOverlayBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewRacePhotoOverlayBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewRacePhotoOverlayBinding) DataBindingUtil.inflate(inflater, R.layout.view_race_photo_overlay, root, attachToRoot, bindingComponent);
    }

    public static ViewRacePhotoOverlayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewRacePhotoOverlayBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_race_photo_overlay, null, false), bindingComponent);
    }

    public static ViewRacePhotoOverlayBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewRacePhotoOverlayBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/view_race_photo_overlay_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewRacePhotoOverlayBinding(bindingComponent, view);
    }

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x8.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Photo.favourite
        flag 1 (0x2L): enableToolbarButton
        flag 2 (0x4L): Photo
        flag 3 (0x8L): null
    flag mapping end*/
}
