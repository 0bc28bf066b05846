/*
 * Binds one Race to a list row of four ClickableTextView children under a LinearLayout. The first
 * child shows the localized term built from term_from and term_to, the next two show the race name
 * and place, and the fourth is hidden whenever public_bulletin_board is true. setRace and
 * invalidateAll only set bits in mDirtyFlags and ask for a rebind. executeBindings later takes and
 * clears those bits under the lock, reads the race once and writes the views. The static inflate
 * and bind methods build the binding from the list_item_runpasscode_race layout, and bind refuses
 * a root that lacks the expected tag.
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
import jp.co.telmetia.runpassport.api.model.Race;

import org.threeten.bp.ZonedDateTime;

public class ListItemRunpasscodeRaceBinding extends ViewDataBinding  {

    /**
     * Both are null: there are no included layouts and no view is looked up by id, so mapBindings
     * finds the five bound views by their tags alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final android.widget.LinearLayout rootLayout;
    private final jp.co.telmetia.runpassport.ui.widget.ClickableTextView mboundView1;
    private final jp.co.telmetia.runpassport.ui.widget.ClickableTextView mboundView2;
    private final jp.co.telmetia.runpassport.ui.widget.ClickableTextView mboundView3;
    private final jp.co.telmetia.runpassport.ui.widget.ClickableTextView mboundView4;
    /**
     * May be null; executeBindings then clears the three texts and shows the fourth view, because
     * safeUnbox turns a null flag into false.
     */
    private Race mRace;

    /**
     * Passing 0 to super reserves no observed-field slots, which is why onFieldChange has nothing
     * to handle. mapBindings returns the root at index 0 and the four text views at 1 to 4, and
     * each view's tag is cleared once the view is captured.
     */
    public ListItemRunpasscodeRaceBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView1 = (jp.co.telmetia.runpassport.ui.widget.ClickableTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (jp.co.telmetia.runpassport.ui.widget.ClickableTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (jp.co.telmetia.runpassport.ui.widget.ClickableTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (jp.co.telmetia.runpassport.ui.widget.ClickableTextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 1 (0x2). executeBindings tests the mask 0x3, so a full rebind
                // still reads the race even if setRace was never called.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones start value.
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
            // Only id 23 is accepted, and it is routed through setRace so the dirty bit, the
            // notification and the rebind all happen. A value of another type throws
            // ClassCastException from the cast, and any other id returns false with no change.
            case 23 :
                setRace((jp.co.telmetia.runpassport.api.model.Race) variable);
                variableSet= true;
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * The race object itself is not observed, so edits to its fields appear only after another
     * setRace or invalidateAll.
     */
    public void setRace(Race Race) {
        this.mRace = Race;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    public Race getRace() {
        return mRace;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setRace that lands during this pass sets a
        // fresh bit and schedules another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String raceRaceName = null;
        java.lang.Boolean raceIsPublicBulletinBoard = null;
        ZonedDateTime raceTermTo = null;
        jp.co.telmetia.runpassport.api.model.Race race = mRace;
        boolean raceIsPublicBulletinBoard8false = false;
        ZonedDateTime raceTermFrom = null;
        java.lang.String raceTerm = null;
        java.lang.String racePlace = null;
        int raceIsPublicBulletinBoard80false = 0;



        // Mask 0x3 matches flag 0 (race replaced) or flag 1 (full invalidation), and either one
        // recomputes every value.
        if ((dirtyFlags & 0x3L) != 0) {
                if (race != null) {
                    // read race.race_name
                    raceRaceName = race.race_name;
                    // read race.place
                    racePlace = race.place;
                    // read race.public_bulletin_board
                    raceIsPublicBulletinBoard = race.public_bulletin_board;
                    // read race.term_to
                    raceTermTo = race.term_to;
                    // read race.term_from
                    raceTermFrom = race.term_from;
                }


                // read safeUnbox(race.public_bulletin_board)
                raceIsPublicBulletinBoard8false = android.databinding.DynamicUtil.safeUnbox(raceIsPublicBulletinBoard);
                // read DateTimeFormatterUtils.getLocalizedTerm(getRoot().getContext(),race.term_from,race.term_to)
                raceTerm = jp.co.telmetia.runpassport.ui.common.utils.DateTimeFormatterUtils.getLocalizedTerm(getRoot().getContext(), raceTermFrom, raceTermTo);
            if((dirtyFlags & 0x3L) != 0) {
                // Example: public_bulletin_board TRUE sets flag 3 and yields 8 (View.GONE), hiding
                // mboundView4. FALSE or null sets flag 2 and yields 0 (View.VISIBLE).
                if(raceIsPublicBulletinBoard8false) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read safeUnbox(race.public_bulletin_board) ? View.GONE : View.VISIBLE
                raceIsPublicBulletinBoard80false = ((raceIsPublicBulletinBoard8false) ? (8) : (0));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The first view gets the term text built from both dates with the root view's
            // context; the other two views get the name and place.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, raceTerm);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, raceRaceName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, racePlace);
            this.mboundView4.setVisibility(raceIsPublicBulletinBoard80false);
        }
    }

    public static ListItemRunpasscodeRaceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemRunpasscodeRaceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ListItemRunpasscodeRaceBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_runpasscode_race, root, attachToRoot, bindingComponent);
    }

    public static ListItemRunpasscodeRaceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, then goes through bind so the root tag is
     * checked.
     */
    public static ListItemRunpasscodeRaceBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_item_runpasscode_race, null, false), bindingComponent);
    }

    public static ListItemRunpasscodeRaceBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemRunpasscodeRaceBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry exactly this tag string; any other view, including one with no tag,
        // throws RuntimeException.
        if (!"layout/list_item_runpasscode_race_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemRunpasscodeRaceBinding(bindingComponent, view);
    }

    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): race
        flag 1 (0x2L): null
        flag 2 (0x4L): race.public_bulletin_board ? View.GONE : View.VISIBLE
        flag 3 (0x8L): race.public_bulletin_board ? View.GONE : View.VISIBLE
    flag mapping end*/
}
