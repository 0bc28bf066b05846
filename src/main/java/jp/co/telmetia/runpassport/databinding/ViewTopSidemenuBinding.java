/*
 * Binds the side menu layout to four values: a UserProfile, whose last and first names form the
 * heading in mboundView1, and three unread counts written as badge text in mboundView2 to
 * mboundView4. Each setter stores its value, ORs in its own dirty bit and requests a rebind.
 * setVariable routes the numeric ids 36 to 39 to those setters. executeBindings takes and clears
 * the flags under the lock. It then recomputes and writes only the groups whose own bit, or the
 * all-values bit 0x10 set by invalidateAll, is present. The menu items and the close label carry
 * no data and are only exposed as fields.
 */
package jp.co.telmetia.runpassport.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.model.obserbable.UserProfile;

/**
 * Binding for view_top_sidemenu. It shows the user's name in mboundView1 and each unread count in
 * its menu item's badge, hidden while the count is null or 0. Each menu item and the close button
 * are found by id.
 */
public class ViewTopSidemenuBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static
    {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Items take slots 5 to 17. Slots 1 to 4 are the name and badge text views, which are
        // reached by index, not looked up by id.
        sViewsWithIds.put(R.id.side_menu_checkin, 5);
        sViewsWithIds.put(R.id.side_menu_race_result, 6);
        sViewsWithIds.put(R.id.side_menu_race_photo, 7);
        sViewsWithIds.put(R.id.side_menu_stamp_book, 8);
        sViewsWithIds.put(R.id.side_menu_run_mile, 9);
        sViewsWithIds.put(R.id.side_menu_information, 10);
        sViewsWithIds.put(R.id.side_menu_profile_edit, 11);
        sViewsWithIds.put(R.id.side_menu_faq, 12);
        sViewsWithIds.put(R.id.side_menu_contact, 13);
        sViewsWithIds.put(R.id.side_menu_terms, 14);
        sViewsWithIds.put(R.id.side_menu_privacy_policy, 15);
        sViewsWithIds.put(R.id.side_menu_version_license, 16);
        sViewsWithIds.put(R.id.side_menu_close, 17);
    }
    // views
    public final LinearLayout sideMenuCheckin;
    public final TextView sideMenuClose;
    public final LinearLayout sideMenuContact;
    public final LinearLayout sideMenuFaq;
    public final LinearLayout sideMenuInformation;
    public final LinearLayout sideMenuPrivacyPolicy;
    public final LinearLayout sideMenuProfileEdit;
    public final LinearLayout sideMenuRacePhoto;
    public final LinearLayout sideMenuRaceResult;
    public final LinearLayout sideMenuRunMile;
    public final LinearLayout sideMenuStampBook;
    public final LinearLayout sideMenuTerms;
    public final LinearLayout sideMenuVersionLicense;
    private final ScrollView mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    // variables
    private Integer mUnreadCheckinCount;
    private UserProfile mUser;
    private Integer mUnreadRaceResultCount;
    private Integer mUnreadInformationCount;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ViewTopSidemenuBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 18 slots: the root, four bound text views and thirteen id views.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.sideMenuCheckin = (LinearLayout) bindings[5];
        this.sideMenuClose = (TextView) bindings[17];
        this.sideMenuContact = (LinearLayout) bindings[13];
        this.sideMenuFaq = (LinearLayout) bindings[12];
        this.sideMenuInformation = (LinearLayout) bindings[10];
        this.sideMenuPrivacyPolicy = (LinearLayout) bindings[15];
        this.sideMenuProfileEdit = (LinearLayout) bindings[11];
        this.sideMenuRacePhoto = (LinearLayout) bindings[7];
        this.sideMenuRaceResult = (LinearLayout) bindings[6];
        this.sideMenuRunMile = (LinearLayout) bindings[9];
        this.sideMenuStampBook = (LinearLayout) bindings[8];
        this.sideMenuTerms = (LinearLayout) bindings[14];
        this.sideMenuVersionLicense = (LinearLayout) bindings[16];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the all-values bit. Each block in executeBindings tests its own bit
                // together with 0x10, so every group recomputes. Example: 0x10 & 0x11 is nonzero,
                // so the check-in badge runs.
                mDirtyFlags = 0x10L;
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
        // Starts true and drops to false only for an id not listed, which tells the caller whether
        // this layout knows the variable. A value of the wrong type throws ClassCastException at
        // the cast.
        boolean variableSet = true;
            if (36 == variableId) {
                setUnreadCheckinCount((Integer) variable);
            }
            else if (39 == variableId) {
                setUser((UserProfile) variable);
            }
            else if (38 == variableId) {
                setUnreadRaceResultCount((Integer) variable);
            }
            else if (37 == variableId) {
                setUnreadInformationCount((Integer) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setUnreadCheckinCount(Integer UnreadCheckinCount) {
        // The value is stored before the bit is set. Then the listeners for id 36 are notified and
        // a rebind is scheduled. Several setters called before the next pass are handled by one
        // executeBindings with several bits set.
        this.mUnreadCheckinCount = UnreadCheckinCount;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    public Integer getUnreadCheckinCount() {
        return mUnreadCheckinCount;
    }
    public void setUser(UserProfile User) {
        // Only the reference is kept. Later changes to fields of the same UserProfile are not seen
        // until setUser is called again.
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    public UserProfile getUser() {
        return mUser;
    }
    public void setUnreadRaceResultCount(Integer UnreadRaceResultCount) {
        // Bit 0x4 limits the next pass to the race result badge, unless other bits are also set.
        this.mUnreadRaceResultCount = UnreadRaceResultCount;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    public Integer getUnreadRaceResultCount() {
        return mUnreadRaceResultCount;
    }
    public void setUnreadInformationCount(Integer UnreadInformationCount) {
        // Bit 0x8 limits the next pass to the information badge, unless other bits are also set.
        this.mUnreadInformationCount = UnreadInformationCount;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    public Integer getUnreadInformationCount() {
        return mUnreadInformationCount;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the constructor passes 0 to super), so there is
        // never a field change to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed under the lock, and the fields are read afterwards. A setter
        // running during this pass sets its bit again, which leads to another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer unreadCheckinCount = mUnreadCheckinCount;
        UserProfile user = mUser;
        Integer unreadRaceResultCount = mUnreadRaceResultCount;
        Integer unreadInformationCount = mUnreadInformationCount;
        String userLastname = null;
        String userFirstname = null;
        String userFullName = null;
        String unreadCheckinCountText = null;
        String unreadRaceResultCountText = null;
        String unreadInformationCountText = null;
        // These defaults are only used inside a block whose bit is set, and there they are
        // replaced first.
        int unreadCheckinCountVisibility = 0;
        int unreadRaceResultCountVisibility = 0;
        int unreadInformationCountVisibility = 0;

        // Each badge shows its count and is hidden while the count is null or 0.
        if ((dirtyFlags & 0x11L) != 0) {

                // Example: a count of 3 gives the text "3" and VISIBLE. Null unboxes to 0, giving
                // "0" with the badge GONE. A negative count is hidden as well.
                int unreadCheckinCountValue = DynamicUtil.safeUnbox(unreadCheckinCount);
                unreadCheckinCountText = String.valueOf(unreadCheckinCountValue);
                unreadCheckinCountVisibility = unreadCheckinCountValue > 0 ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x12L) != 0) {

                if (user != null) {
                    // read user.lastname
                    userLastname = user.lastname;
                    // read user.firstname
                    userFirstname = user.firstname;
                }
                // For lastname "A" and firstname "B" the heading is "A B", last name first with
                // one space.
                String userLastnameWithSpace = (userLastname) + (" ");
                userFullName = (userLastnameWithSpace) + (userFirstname);
        }
        if ((dirtyFlags & 0x14L) != 0) {

                int unreadRaceResultCountValue = DynamicUtil.safeUnbox(unreadRaceResultCount);
                unreadRaceResultCountText = String.valueOf(unreadRaceResultCountValue);
                unreadRaceResultCountVisibility = unreadRaceResultCountValue > 0 ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x18L) != 0) {

                int unreadInformationCountValue = DynamicUtil.safeUnbox(unreadInformationCount);
                unreadInformationCountText = String.valueOf(unreadInformationCountValue);
                unreadInformationCountVisibility = unreadInformationCountValue > 0 ? View.VISIBLE : View.GONE;
        }
        // Views are written only after every value has been computed, and each group only when its
        // own bit or 0x10 is set. So setting one count leaves the name and the other badges
        // untouched.
        if ((dirtyFlags & 0x12L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, userFullName);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, unreadCheckinCountText);
            this.mboundView2.setVisibility(unreadCheckinCountVisibility);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView3, unreadRaceResultCountText);
            this.mboundView3.setVisibility(unreadRaceResultCountVisibility);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView4, unreadInformationCountText);
            this.mboundView4.setVisibility(unreadInformationCountVisibility);
        }
    }
    public static ViewTopSidemenuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewTopSidemenuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only supplies layout params. The returned binding still
        // comes from the tag check in the constructor path.
        return (ViewTopSidemenuBinding)DataBindingUtil.<ViewTopSidemenuBinding>inflate(inflater, R.layout.view_top_sidemenu, root, attachToRoot, bindingComponent);
    }
    public static ViewTopSidemenuBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewTopSidemenuBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_top_sidemenu, null, false), bindingComponent);
    }
    public static ViewTopSidemenuBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewTopSidemenuBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws if the view was not inflated from view_top_sidemenu. A null tag fails too.
        if (!"layout/view_top_sidemenu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewTopSidemenuBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): unreadCheckinCount
        flag 1 (0x2L): user
        flag 2 (0x4L): unreadRaceResultCount
        flag 3 (0x8L): unreadInformationCount
        flag 4 (0x10L): null
    */
}
