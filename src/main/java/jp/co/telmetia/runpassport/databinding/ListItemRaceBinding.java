/*
 * Binds one race entry and a completed flag to the views of a race list row, tracking what needs
 * redrawing in a bitmask: 0x1 for the race's unread-photo counter, 0x2 for completed, 0x4 for the
 * race, 0x8 for a full refresh. The setters and the observable callback set bits and ask for a
 * rebind. executeBindings then takes and clears the mask under the lock, reads only the race
 * fields the current branches need, and updates only the view groups whose inputs changed. The
 * static inflate and bind methods build an instance from the list_item_race layout.
 */
package jp.co.telmetia.runpassport.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v4.widget.Space;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.model.Race;
import jp.co.telmetia.runpassport.ui.common.databinding.PicassoBindingAdapter;
import jp.co.telmetia.runpassport.ui.common.utils.DateTimeFormatterUtils;

import org.threeten.bp.ZonedDateTime;

public class ListItemRaceBinding extends ViewDataBinding {
    /**
     * Both this and sViewsWithIds are null, so mapBindings is given no included layouts and no
     * views found only by id.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final ImageView badge;
    private final FrameLayout mboundView0;
    private final ImageView mboundView1;
    private final TextView mboundView2;
    private final ImageView mboundView3;
    private final TextView mboundView4;
    private final TextView mboundView5;
    private final TextView mboundView6;
    private final Space mboundView7;
    private boolean mCompleted;
    private Race mRace;
    // holds un-notified property changes and trigger a changed callback on ui thread.
    // We need to use this instead of ViewDataBinding's local field which is being used for
    // change notification
    private long mDirtyFlags = -1L;

    public ListItemRaceBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves a single observable slot, used as local field 0 for the race's
        // has_unread_result_photos counter.
        super(bindingComponent, root, 1);
        // Nine slots match indices 0 to 8 used below; index 8 is the publicly exposed badge.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.badge = (ImageView) bindings[8];
        // Each bound view's tag is cleared after it has been located, so tags are not left on the
        // views.
        this.badge.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (Space) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // Sets every pending bit so the first pass fills all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough, because 0x8 falls inside every mask
                // tested in executeBindings (0xc, 0xe, 0xf), so every group is recomputed.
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

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 5 and 23 are the same ids passed to notifyPropertyChanged below. For id 5 the value
        // must be a non-null Boolean, since unboxing null throws NullPointerException; unknown ids
        // return false without changing anything.
        if (5 == variableId) {
            setCompleted((boolean) variable);
        }
        else if (23 == variableId) {
            setRace((Race) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written outside the lock, and only the flag update is synchronized; bit 0x2
     * affects the entry card, unread photo and spacer views.
     */
    public void setCompleted(boolean Completed) {
        this.mCompleted = Completed;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public boolean getCompleted() {
        return mCompleted;
    }
    /**
     * Bit 0x4 marks every group, since all views depend on the race.
     */
    public void setRace(Race Race) {
        this.mRace = Race;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    public Race getRace() {
        return mRace;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only one registered, through updateRegistration in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeRaceHasUnreadResultPhotos((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRaceHasUnreadResultPhotos(ObservableInt RaceHasUnreadResultPhotos, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks the counter dirty; other ids return false and cause no rebind.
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
        // Taking and zeroing the flags together means a change made during this pass sets fresh
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int raceHasUnreadResultPhotosGet = 0;
        boolean raceHasUnreadResultPhotosPositive = false;
        int entryCardVisibility = 0;
        boolean raceHasNewBoards = false;
        int raceMccRaceViewVISIBLEViewGONE = 0;
        int badgeVisibility = 0;
        boolean raceHasNoUnreadResultPhotos = false;
        Integer raceNewBoardsCount = null;
        String raceName = null;
        String racePlace = null;
        // true while the race is not completed
        boolean notCompleted = false;
        int spaceVisibility = 0;
        boolean raceMccRace = false;
        String termText = null;
        boolean raceUseEntryCard = false;
        ZonedDateTime raceTermFrom = null;
        ObservableInt raceHasUnreadResultPhotos = null;
        boolean completed = mCompleted;
        Race race = mRace;
        ZonedDateTime raceTermTo = null;
        String raceMccIconSmall = null;
        Integer raceNewCheckinCount = null;
        boolean raceHasNewCheckins = false;
        int unreadPhotosVisibility = 0;

        // Bits above 0x8 in the local copy record which branch each condition took, so later
        // blocks read only the race fields that branch needs; for example 0x80000 and 0x10000 both
        // mean completed, and either one triggers reading the photo counter.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xfL) != 0) {
                if (completed) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
                // read !completed
            notCompleted = !completed;
            // Mask 0xe leaves out 0x1, because the entry card does not depend on the photo
            // counter.
            if ((dirtyFlags & 0xeL) != 0) {
                if (notCompleted) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0xfL) != 0) {
                if (notCompleted) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
        }
        // With a null race all of these stay at their defaults (null text, false, null counts), so
        // the row shows empty text and hidden optional views.
        if ((dirtyFlags & 0xcL) != 0) {

                if (race != null) {
                        // read race.race_name
                    raceName = race.race_name;
                        // read race.place
                    racePlace = race.place;
                        // read race.mcc_race
                    raceMccRace = race.mcc_race;
                        // read race.term_from
                    raceTermFrom = race.term_from;
                        // read race.term_to
                    raceTermTo = race.term_to;
                        // read race.mcc_icon_small
                    raceMccIconSmall = race.mcc_icon_small;
                        // read race.new_checkin_count
                    raceNewCheckinCount = race.new_checkin_count;
                }
            if ((dirtyFlags & 0xcL) != 0) {
                if (raceMccRace) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                // read raceMccRace ? View.VISIBLE : View.GONE
            raceMccRaceViewVISIBLEViewGONE = ((raceMccRace) ? (View.VISIBLE) : (View.GONE));
            // Called even when the race is null, so it receives null dates in that case.
            termText = DateTimeFormatterUtils.getLocalizedTerm(getRoot().getContext(), raceTermFrom, raceTermTo);
                // read safeUnbox(raceNewCheckinCount) > 0
            raceHasNewCheckins = DynamicUtil.safeUnbox(raceNewCheckinCount) > 0;
            if ((dirtyFlags & 0xcL) != 0) {
                if (raceHasNewCheckins) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
        }
        // 0x96000 combines the branch bits that need extra reads: 0x4000 (no new check-ins, so
        // boards decide the badge), 0x2000 (not completed, so the entry card flag matters) and
        // 0x90000 (completed, so the photo counter matters).
        if ((dirtyFlags & 0x96000L) != 0) {
            // Board count is read only when check-ins are zero, because any new check-in already
            // shows the badge.
            if ((dirtyFlags & 0x4000L) != 0) {
                if (race != null) {
                        // read race.new_boards_count
                    raceNewBoardsCount = race.new_boards_count;
                }
                    // read safeUnbox(raceNewBoardsCount) > 0
                raceHasNewBoards = DynamicUtil.safeUnbox(raceNewBoardsCount) > 0;
            }
            if ((dirtyFlags & 0x2000L) != 0) {
                if (race != null) {
                        // read race.use_entry_card
                    raceUseEntryCard = race.use_entry_card;
                }
            }
            if ((dirtyFlags & 0x90000L) != 0) {
                if (race != null) {
                        // read race.has_unread_result_photos
                    raceHasUnreadResultPhotos = race.has_unread_result_photos;
                }
                // Ties local field 0 to the current race's counter, so later changes to it return
                // through onFieldChange as bit 0x1.
                updateRegistration(0, raceHasUnreadResultPhotos);

                // A null counter leaves the value at 0, which counts as no unread photos.
                if (raceHasUnreadResultPhotos != null) {
                        // read race.has_unread_result_photos.get()
                    raceHasUnreadResultPhotosGet = raceHasUnreadResultPhotos.get();
                }
                if ((dirtyFlags & 0x80000L) != 0) {
                    raceHasUnreadResultPhotosPositive = raceHasUnreadResultPhotosGet > 0;
                }
                if ((dirtyFlags & 0x10000L) != 0) {
                    raceHasNoUnreadResultPhotos = raceHasUnreadResultPhotosGet == 0;
                }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
                // read !completed ? raceUseEntryCard : false
            boolean showEntryCard = ((notCompleted) ? (raceUseEntryCard) : (false));
            if ((dirtyFlags & 0xeL) != 0) {
                if (showEntryCard) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            entryCardVisibility = ((showEntryCard) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0xcL) != 0) {
                // read raceHasNewCheckins ? true : raceHasNewBoards
            boolean showBadge = ((raceHasNewCheckins) ? (true) : (raceHasNewBoards));
            if ((dirtyFlags & 0xcL) != 0) {
                if (showBadge) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            badgeVisibility = ((showBadge) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        if ((dirtyFlags & 0xfL) != 0) {
                // read !completed ? true : raceHasNoUnreadResultPhotos
            boolean showSpace = ((notCompleted) ? (true) : (raceHasNoUnreadResultPhotos));
                // read completed ? raceHasUnreadResultPhotosPositive : false
            boolean showUnreadPhotos = ((completed) ? (raceHasUnreadResultPhotosPositive) : (false));
            if ((dirtyFlags & 0xfL) != 0) {
                if (showSpace) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0xfL) != 0) {
                if (showUnreadPhotos) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
            spaceVisibility = ((showSpace) ? (View.VISIBLE) : (View.GONE));
            unreadPhotosVisibility = ((showUnreadPhotos) ? (View.VISIBLE) : (View.GONE));
        }
        // View updates use the same masks as the calculations above, so each view is touched only
        // when one of its inputs was marked dirty.
        if ((dirtyFlags & 0xcL) != 0) {
            this.badge.setVisibility(badgeVisibility);
            this.mboundView1.setVisibility(raceMccRaceViewVISIBLEViewGONE);
            PicassoBindingAdapter.loadImage(this.mboundView1, raceMccIconSmall, false);
            TextViewBindingAdapter.setText(this.mboundView2, termText);
            TextViewBindingAdapter.setText(this.mboundView4, raceName);
            TextViewBindingAdapter.setText(this.mboundView5, racePlace);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Only completed or race changes reach this view, matching the 0xe calculation of
            // entryCardVisibility.
            this.mboundView3.setVisibility(entryCardVisibility);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // Counter-only changes (bit 0x1) land here, because these two views are the only ones
            // that depend on the unread photo count.
            this.mboundView6.setVisibility(unreadPhotosVisibility);
            this.mboundView7.setVisibility(spaceVisibility);
        }
    }

        /**
         * Overloads without a component pass DataBindingUtil's default component.
         */
        public static ListItemRaceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
            return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }
        public static ListItemRaceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
            return DataBindingUtil.<ListItemRaceBinding>inflate(inflater, R.layout.list_item_race, root, attachToRoot, bindingComponent);
        }
        public static ListItemRaceBinding inflate(LayoutInflater inflater) {
            return inflate(inflater, DataBindingUtil.getDefaultComponent());
        }
        public static ListItemRaceBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
            // Inflates without a parent and unattached, then binds the new root directly.
            return bind(inflater.inflate(R.layout.list_item_race, null, false), bindingComponent);
        }
        public static ListItemRaceBinding bind(View view) {
            return bind(view, DataBindingUtil.getDefaultComponent());
        }
        public static ListItemRaceBinding bind(View view, DataBindingComponent bindingComponent) {
            // The root must carry the layout tag of list_item_race; any other view, including an
            // untagged one, fails with a RuntimeException.
            if (!"layout/list_item_race_0".equals(view.getTag())) {
                throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
            }
            return new ListItemRaceBinding(bindingComponent, view);
        }
}
