/*
 * Binds a race detail layout to five plain values: race name, date and place strings, plus two
 * booleans that decide whether the run pass code entry controls and the bulletin board controls
 * are shown. Each setter stores its value, sets its own dirty bit (0x1 bulletin board, 0x2 run
 * pass code, 0x4 place, 0x8 name, 0x10 date) and requests a rebind, while bit 0x20 marks a full
 * refresh. executeBindings snapshots the bits, derives the visibilities and writes only the views
 * whose inputs changed. A separator shows only when both booleans are true, and the help text is
 * filled from a string resource as HTML only on a full refresh.
 */
package jp.co.telmetia.runpassport.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.ui.common.databinding.HtmlBidingAdapter;

public class FragmentRunpassCodeRaceDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every view in this layout is reached through its binding tag, so none is found
     * by id alone.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.Button btnImportRace;
    public final android.widget.Button btnImportRaceBoard;
    public final android.widget.EditText editRunpassCode;
    public final android.widget.TextView labelRunpassCode;
    private final android.widget.TextView raceNameText;
    private final android.widget.TextView raceDateText;
    private final android.widget.TextView racePlaceText;
    private final android.widget.TextView helpText;
    private final android.view.View separatorView;
    private final android.widget.TextView bulletinBoardText;
    public final android.widget.ScrollView scrollView;
    // variables
    private boolean mRacePublicBulletinBoard;
    private boolean mRaceDisplayRunPassCode;
    /**
     * The strings may be null, and setText is then called with null.
     */
    private java.lang.String mRacePlace;
    private java.lang.String mRaceName;
    private java.lang.String mRaceDate;

    @Override
    protected void executeBindings() {
        // Copy and clear the bits under the lock so a setter running during this pass marks a
        // change for the next pass instead of having it wiped here.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // racePublicBulletinBoard ? View.VISIBLE : View.GONE
        int racePublicBulletinBoardViewVISIBLEViewGONE = 0;
        // racePublicBulletinBoard
        boolean racePublicBulletinBoard = mRacePublicBulletinBoard;
        // raceDisplayRunPassCode
        boolean raceDisplayRunPassCode = mRaceDisplayRunPassCode;
        // racePlace
        java.lang.String racePlace = mRacePlace;
        // raceName
        java.lang.String raceName = mRaceName;
        // raceDisplayRunPassCode ? View.VISIBLE : View.GONE
        int raceDisplayRunPassCodeViewVISIBLEViewGONE = 0;
        // raceDate
        java.lang.String raceDate = mRaceDate;
        // (raceDisplayRunPassCode && racePublicBulletinBoard) ? View.VISIBLE : View.GONE
        int raceDisplayRunPassCodeRacePublicBulletinBoardViewVISIBLEViewGONE = 0;

        // Mask 0x21 is the bulletin board bit or the full-refresh bit.
        if ((dirtyFlags & 0x21L) != 0) {
            if ((dirtyFlags & 0x21L) != 0) {
                if (racePublicBulletinBoard) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }
            // Example: bulletin board false gives GONE for the import-board button and the
            // bulletin board text.
            racePublicBulletinBoardViewVISIBLEViewGONE = racePublicBulletinBoard ? View.VISIBLE : View.GONE;
        }
        // Mask 0x23 covers either boolean or a full refresh because the separator depends on both;
        // the run pass code visibility itself is only recomputed under the narrower mask 0x22.
        if ((dirtyFlags & 0x23L) != 0) {
            if ((dirtyFlags & 0x23L) != 0) {
                if (raceDisplayRunPassCode) {
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x22L) != 0) {
                if (raceDisplayRunPassCode) {
                    dirtyFlags |= 0x800L;
                }
                else {
                    dirtyFlags |= 0x400L;
                }
            }
            // When only the bulletin board bit is set, this is skipped and the value stays 0, but
            // the matching view writes below use the same 0x22 mask, so that 0 is never applied.
            if ((dirtyFlags & 0x22L) != 0) {
                raceDisplayRunPassCodeViewVISIBLEViewGONE = raceDisplayRunPassCode ? View.VISIBLE : View.GONE;
            }
        }
        // Runs only when the display bit 0x200 was just set and the bulletin board or full-refresh
        // bit is present; it sets the same bits as the earlier bulletin block, and these bits
        // exist only in this local copy.
        if ((dirtyFlags & 0x200L) != 0 && (dirtyFlags & 0x21L) != 0) {
            if (racePublicBulletinBoard) {
                dirtyFlags |= 0x80L;
            }
            else {
                dirtyFlags |= 0x40L;
            }
        }
        if ((dirtyFlags & 0x23L) != 0) {
            // raceDisplayRunPassCode && racePublicBulletinBoard
            boolean raceDisplayRunPassCodeRacePublicBulletinBoard = raceDisplayRunPassCode ? racePublicBulletinBoard : false;
            if ((dirtyFlags & 0x23L) != 0) {
                if (raceDisplayRunPassCodeRacePublicBulletinBoard) {
                    dirtyFlags |= 0x2000L;
                }
                else {
                    dirtyFlags |= 0x1000L;
                }
            }
            raceDisplayRunPassCodeRacePublicBulletinBoardViewVISIBLEViewGONE = raceDisplayRunPassCodeRacePublicBulletinBoard ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0x22L) != 0) {
            // The button, input field, label and help text share one visibility, so they appear
            // and disappear together.
            this.btnImportRace.setVisibility(raceDisplayRunPassCodeViewVISIBLEViewGONE);
            this.editRunpassCode.setVisibility(raceDisplayRunPassCodeViewVISIBLEViewGONE);
            this.labelRunpassCode.setVisibility(raceDisplayRunPassCodeViewVISIBLEViewGONE);
            this.helpText.setVisibility(raceDisplayRunPassCodeViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            this.btnImportRaceBoard.setVisibility(racePublicBulletinBoardViewVISIBLEViewGONE);
            this.bulletinBoardText.setVisibility(racePublicBulletinBoardViewVISIBLEViewGONE);
        }
        // Each text has its own mask (name 0x8, date 0x10, place 0x4), each combined with the
        // full-refresh bit, so changing one string rewrites only its view.
        if ((dirtyFlags & 0x28L) != 0) {
            TextViewBindingAdapter.setText(this.raceNameText, raceName);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            TextViewBindingAdapter.setText(this.raceDateText, raceDate);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            TextViewBindingAdapter.setText(this.racePlaceText, racePlace);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Only bit 0x20 triggers this, so the help resource is rendered as HTML through
            // HtmlBidingAdapter once per full refresh and is not touched by any setter.
            HtmlBidingAdapter.setHtmlText(this.helpText, this.helpText.getResources().getString(R.string.runpasscode_race_detail_runpasscode_help), true);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            // Written whenever either boolean changes, using the value combined from both.
            this.separatorView.setVisibility(raceDisplayRunPassCodeRacePublicBulletinBoardViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentRunpassCodeRaceDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // All 11 slots hold bound views found through tags, with the ScrollView root in slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.btnImportRace = (android.widget.Button) bindings[6];
        this.btnImportRace.setTag(null);
        this.btnImportRaceBoard = (android.widget.Button) bindings[10];
        this.btnImportRaceBoard.setTag(null);
        this.editRunpassCode = (android.widget.EditText) bindings[5];
        this.editRunpassCode.setTag(null);
        this.labelRunpassCode = (android.widget.TextView) bindings[4];
        this.labelRunpassCode.setTag(null);
        this.raceNameText = (android.widget.TextView) bindings[1];
        this.raceNameText.setTag(null);
        this.raceDateText = (android.widget.TextView) bindings[2];
        this.raceDateText.setTag(null);
        this.racePlaceText = (android.widget.TextView) bindings[3];
        this.racePlaceText.setTag(null);
        this.helpText = (android.widget.TextView) bindings[7];
        this.helpText.setTag(null);
        this.separatorView = (android.view.View) bindings[8];
        this.separatorView.setTag(null);
        this.bulletinBoardText = (android.widget.TextView) bindings[9];
        this.bulletinBoardText.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 alone falls inside every mask in executeBindings, so all views,
                // including the help text, are rewritten.
                mDirtyFlags = 0x20L;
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

    /**
     * The boolean ids 28 and 25 cast to Boolean and then unbox, so passing null for them throws
     * NullPointerException. The string ids 27, 26 and 24 accept null. Any other id returns false.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (28 == variableId) {
            setRacePublicBulletinBoard((Boolean) variable);
        }
        else if (25 == variableId) {
            setRaceDisplayRunPassCode((Boolean) variable);
        }
        else if (27 == variableId) {
            setRacePlace((java.lang.String) variable);
        }
        else if (26 == variableId) {
            setRaceName((java.lang.String) variable);
        }
        else if (24 == variableId) {
            setRaceDate((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks bit 0x1. On the next pass this updates the bulletin board controls and re-evaluates
     * the separator.
     */
    public void setRacePublicBulletinBoard(boolean RacePublicBulletinBoard) {
        this.mRacePublicBulletinBoard = RacePublicBulletinBoard;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    public boolean getRacePublicBulletinBoard() {
        return mRacePublicBulletinBoard;
    }
    /**
     * Marks bit 0x2. On the next pass this updates the four run pass code controls and
     * re-evaluates the separator.
     */
    public void setRaceDisplayRunPassCode(boolean RaceDisplayRunPassCode) {
        this.mRaceDisplayRunPassCode = RaceDisplayRunPassCode;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    public boolean getRaceDisplayRunPassCode() {
        return mRaceDisplayRunPassCode;
    }
    /**
     * Each string setter marks one bit (place 0x4, name 0x8, date 0x10), which rewrites only its
     * own text view.
     */
    public void setRacePlace(java.lang.String RacePlace) {
        this.mRacePlace = RacePlace;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    public java.lang.String getRacePlace() {
        return mRacePlace;
    }
    public void setRaceName(java.lang.String RaceName) {
        this.mRaceName = RaceName;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    public java.lang.String getRaceName() {
        return mRaceName;
    }
    public void setRaceDate(java.lang.String RaceDate) {
        this.mRaceDate = RaceDate;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    public java.lang.String getRaceDate() {
        return mRaceDate;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static FragmentRunpassCodeRaceDetailBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, final boolean attachToParent) {
        return inflate(inflater, container, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRunpassCodeRaceDetailBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, final boolean attachToParent, @Nullable final android.databinding.DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which builds the binding for the given component.
        return android.databinding.DataBindingUtil.<FragmentRunpassCodeRaceDetailBinding>inflate(inflater, R.layout.fragment_runpass_code_race_detail, container, attachToParent, bindingComponent);
    }
    @NonNull
    public static FragmentRunpassCodeRaceDetailBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRunpassCodeRaceDetailBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then passes the root to bind for the tag check.
        return bind(inflater.inflate(R.layout.fragment_runpass_code_race_detail, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentRunpassCodeRaceDetailBinding bind(@NonNull final View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRunpassCodeRaceDetailBinding bind(@NonNull final View view, @Nullable final android.databinding.DataBindingComponent bindingComponent) {
        // A root with another tag, or with no tag, is rejected, so this binding is only built over
        // this layout.
        if (!"layout/fragment_runpass_code_race_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRunpassCodeRaceDetailBinding(bindingComponent, view);
    }
}
