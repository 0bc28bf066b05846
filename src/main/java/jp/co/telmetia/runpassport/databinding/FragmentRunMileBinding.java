/*
 * Binds a mileage screen layout to two inputs, a RunMile and a UserProfile, by keeping a bit set
 * of pending changes and applying only the affected view updates when executeBindings runs.
 * Setting the RunMile marks bit 0x1, which refreshes the mileage, stage and next-stage texts and
 * the road view. Setting the user marks bit 0x2, which refreshes the Diamond notice visibility and
 * the road view's gender. Bit 0x4 marks a full refresh. Instances come from the static inflate or
 * bind helpers, which end in the constructor that maps the views and schedules a first full
 * binding.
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
import jp.co.telmetia.runpassport.api.model.RunMile;
import jp.co.telmetia.runpassport.api.model.obserbable.UserProfile;

public class FragmentRunMileBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no bound expression; each id maps to its slot in the bindings
     * array, after slots 0 to 6, which hold the root and the bound views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.kamifubuki, 7);
        sViewsWithIds.put(R.id.refresh_layout, 8);
        sViewsWithIds.put(R.id.btn_about_run_mile, 9);
    }
    // views
    public final android.widget.Button btnAboutRunMile;
    public final com.nvanbenschoten.motion.ParallaxImageView kamifubuki;
    private final android.widget.FrameLayout rootFrame;
    private final android.widget.TextView mileText;
    private final android.widget.TextView diamondNoticeText;
    private final android.widget.LinearLayout diamondNoticeLayout;
    private final android.widget.TextView stageText;
    private final android.widget.TextView nextStageText;
    public final android.support.v4.widget.SwipeRefreshLayout refreshLayout;
    public final jp.co.telmetia.runpassport.ui.widget.RunMileRoadView runMileRoad;
    // variables
    private RunMile mRunMile;
    private UserProfile mUser;

    @Override
    protected void executeBindings() {
        // Copy and clear the pending bits under the lock, so that a setter called while this pass
        // runs marks a fresh change for the next pass instead of having it wiped here.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        jp.co.telmetia.runpassport.api.code.Gender userGender = null;
        java.lang.String runMileFormatedMileForNextStage = null;
        int diamondNoticeTextVisibleDiamondNoticeLayoutVisible = 0;
        jp.co.telmetia.runpassport.api.code.Stage userRunMileStage = null;
        java.lang.String runMileStageNextStageToJapanese = null;
        jp.co.telmetia.runpassport.api.code.Stage runMileStage = null;
        jp.co.telmetia.runpassport.api.model.RunMile runMile = mRunMile;
        jp.co.telmetia.runpassport.api.model.RunMile userRunMile = null;
        jp.co.telmetia.runpassport.api.model.obserbable.UserProfile user = mUser;
        java.lang.String stageStageFormatToJapanese = null;
        java.lang.String runMileFormatedMile = null;
        jp.co.telmetia.runpassport.api.code.Stage runMileStageNextStage = null;

        // Mask 0x5 is the RunMile bit or the full-refresh bit. A null RunMile leaves every derived
        // value null, so the three texts receive null and the road view receives null.
        if ((dirtyFlags & 0x5L) != 0) {
            if (runMile != null) {
                runMileFormatedMileForNextStage = runMile.formatedMileForNextStage();
                runMileStage = runMile.stage;
                runMileFormatedMile = runMile.formatedMile();
            }
            if (runMileStage != null) {
                runMileStageNextStage = runMileStage.nextStage();
            }
            if (runMileStageNextStage != null) {
                runMileStageNextStageToJapanese = runMileStageNextStage.toJapanese();
            }
            // Inside this branch the format call runs on every pass; when there is no next stage
            // (null RunMile, null stage, or nextStage returning null) its argument is null.
            stageStageFormatToJapanese = this.stageText.getResources().getString(R.string.run_mile_for_hoge_stage_fmt, runMileStageNextStageToJapanese);
        }
        // Mask 0x6 is the user bit or the full-refresh bit.
        if ((dirtyFlags & 0x6L) != 0) {

            if (user != null) {
                userGender = user.gender;
                userRunMile = user.run_mile;
            }
            if (userRunMile != null) {
                userRunMileStage = userRunMile.stage;
            }
            // the notice is hidden once the user has reached the Diamond stage
            boolean userRunMileStageNotDiamond = userRunMileStage != jp.co.telmetia.runpassport.api.code.Stage.Diamond;
            if ((dirtyFlags & 0x6L) != 0) {
                if (userRunMileStageNotDiamond) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }
            // Example: a user whose run_mile stage is Diamond gives GONE, while a null user, null
            // run_mile or null stage compares unequal to Diamond and gives VISIBLE.
            diamondNoticeTextVisibleDiamondNoticeLayoutVisible = userRunMileStageNotDiamond ? View.VISIBLE : View.GONE;
        }

        // View writes come after all values are computed and are gated per group, so a user-only
        // change leaves the mileage texts and the road view's RunMile untouched.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.mileText, runMileFormatedMile);
            TextViewBindingAdapter.setText(this.stageText, stageStageFormatToJapanese);
            TextViewBindingAdapter.setText(this.nextStageText, runMileFormatedMileForNextStage);
            this.runMileRoad.setRunMile(runMile);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.diamondNoticeText.setVisibility(diamondNoticeTextVisibleDiamondNoticeLayoutVisible);
            this.diamondNoticeLayout.setVisibility(diamondNoticeTextVisibleDiamondNoticeLayoutVisible);
            // Gender stays null when the user is null, and the road view receives that null.
            this.runMileRoad.setGender(userGender);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Expects a root tagged for this layout; the count 10 covers the bound views in slots 0 to 6
     * and the id-only views in slots 7 to 9.
     */
    public FragmentRunMileBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.btnAboutRunMile = (android.widget.Button) bindings[9];
        this.kamifubuki = (com.nvanbenschoten.motion.ParallaxImageView) bindings[7];
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this view.
        this.rootFrame.setTag(null);
        this.mileText = (android.widget.TextView) bindings[1];
        this.mileText.setTag(null);
        this.diamondNoticeText = (android.widget.TextView) bindings[3];
        this.diamondNoticeText.setTag(null);
        this.diamondNoticeLayout = (android.widget.LinearLayout) bindings[4];
        this.diamondNoticeLayout.setTag(null);
        this.stageText = (android.widget.TextView) bindings[5];
        this.stageText.setTag(null);
        this.nextStageText = (android.widget.TextView) bindings[6];
        this.nextStageText.setTag(null);
        this.refreshLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[8];
        this.runMileRoad = (jp.co.telmetia.runpassport.ui.widget.RunMileRoadView) bindings[2];
        this.runMileRoad.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs: bit 0x4 alone matches both the 0x5 and 0x6 masks, so
                // every view is rewritten on the next pass.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the full-refresh bit, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ids 30 and 39 route to the two setters. Any other id returns false, which tells the caller
     * the variable does not belong to this layout. An object of the wrong type fails the cast with
     * ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (30 == variableId) {
            setRunMile((jp.co.telmetia.runpassport.api.model.RunMile) variable);
        }
        else if (39 == variableId) {
            setUser((jp.co.telmetia.runpassport.api.model.obserbable.UserProfile) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference, marks bit 0x1 under the lock, notifies listeners of property 30, then
     * asks for a rebind; the views change later, in executeBindings, not here.
     */
    public void setRunMile(jp.co.telmetia.runpassport.api.model.RunMile RunMile) {
        this.mRunMile = RunMile;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    public jp.co.telmetia.runpassport.api.model.RunMile getRunMile() {
        return mRunMile;
    }
    /**
     * Same sequence with bit 0x2 and property 39; only the user's gender and run_mile stage are
     * read from it, and only during executeBindings.
     */
    public void setUser(jp.co.telmetia.runpassport.api.model.obserbable.UserProfile User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    public jp.co.telmetia.runpassport.api.model.obserbable.UserProfile getUser() {
        return mUser;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static FragmentRunMileBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, final boolean attachToParent) {
        return inflate(inflater, container, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRunMileBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, final boolean attachToParent, @Nullable final android.databinding.DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which checks the layout and builds the binding for the
        // given component.
        return android.databinding.DataBindingUtil.<FragmentRunMileBinding>inflate(inflater, R.layout.fragment_run_mile, container, attachToParent, bindingComponent);
    }
    @NonNull
    public static FragmentRunMileBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRunMileBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then passes the root to bind, which checks its tag before
        // wrapping it.
        return bind(inflater.inflate(R.layout.fragment_run_mile, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentRunMileBinding bind(@NonNull final View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRunMileBinding bind(@NonNull final View view, @Nullable final android.databinding.DataBindingComponent bindingComponent) {
        // The root tag identifies the layout; any other view, including one with no tag, is
        // rejected with this exception.
        if (!"layout/fragment_run_mile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRunMileBinding(bindingComponent, view);
    }
}
