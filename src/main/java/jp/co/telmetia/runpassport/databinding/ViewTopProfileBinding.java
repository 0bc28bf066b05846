package jp.co.telmetia.runpassport.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.code.BloodType;
import jp.co.telmetia.runpassport.api.code.Gender;
import jp.co.telmetia.runpassport.api.model.BestTime;
import jp.co.telmetia.runpassport.api.model.License;
import jp.co.telmetia.runpassport.api.model.RunMile;
import jp.co.telmetia.runpassport.api.model.obserbable.UserProfile;
import jp.co.telmetia.runpassport.ui.common.RunnerExperiencesString;
import jp.co.telmetia.runpassport.ui.common.databinding.PicassoBindingAdapter;
import jp.co.telmetia.runpassport.ui.common.utils.DateTimeFormatterUtils;

import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

public class ViewTopProfileBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pager_tab, 28);
        sViewsWithIds.put(R.id.pager, 29);
        sViewsWithIds.put(R.id.appbar_layout, 30);
        sViewsWithIds.put(R.id.dummy, 31);
        sViewsWithIds.put(R.id.red_carpet_frame, 32);
        sViewsWithIds.put(R.id.toolbar, 33);
        sViewsWithIds.put(R.id.btn_toolbar_portal, 34);
        sViewsWithIds.put(R.id.btn_toolbar_menu, 35);
        sViewsWithIds.put(R.id.profile_out_frame, 36);
        sViewsWithIds.put(R.id.profile_card, 37);
        sViewsWithIds.put(R.id.profile_frame_1, 38);
        sViewsWithIds.put(R.id.profile_frame_1_controls, 39);
        sViewsWithIds.put(R.id.name_frame, 40);
        sViewsWithIds.put(R.id.gender_age, 41);
        sViewsWithIds.put(R.id.profile_image, 42);
        sViewsWithIds.put(R.id.btn_about_run_mile, 43);
        sViewsWithIds.put(R.id.mile_unit, 44);
        sViewsWithIds.put(R.id.profile_frame_2, 45);
        sViewsWithIds.put(R.id.profile_frame_3, 46);
        sViewsWithIds.put(R.id.btn_edit_passport, 47);
    }
    public final com.ixvabex.lib.widget.list.LinearLayoutListView bestTimes;
    public final android.widget.TextView btnAboutRunMile;
    public final android.widget.Button btnBesttimeUpdate;
    public final android.widget.Button btnEditPassport;
    public final jp.co.telmetia.runpassport.ui.widget.NavigationButton btnToolbarMenu;
    public final jp.co.telmetia.runpassport.ui.widget.NavigationButton btnToolbarPortal;
    public final android.view.View dummy;
    public final android.widget.TextView experiencesLabel;
    public final android.widget.TextView experiencesValue;
    public final android.widget.TextView gender;
    public final android.widget.LinearLayout genderAge;
    public final android.support.design.widget.AppBarLayout appbarLayout;
    private jp.co.telmetia.runpassport.api.model.obserbable.UserProfile mUser;
    private java.lang.Integer mUnreadCheckinCount;
    private java.lang.Integer mUnreadInformationCount;
    private java.lang.Integer mUnreadRaceResultCount;
    public final android.widget.TextView mileUnit;
    public final jp.co.telmetia.runpassport.ui.widget.NameTextView name;
    public final android.widget.FrameLayout nameFrame;
    public final android.widget.TextView nameKana;
    public final android.widget.TextView nameShrink;
    public final com.ixvabex.lib.widget.pager.DisableSwipeViewPager pager;
    public final com.ogaclejapan.smarttablayout.SmartTabLayout pagerTab;
    public final android.widget.LinearLayout profileCard;
    public final com.ixvabex.lib.widget.scroll.DisableTouchScrollView profileFrame1;
    public final android.widget.LinearLayout profileFrame1Controls;
    public final android.widget.LinearLayout profileFrame2;
    public final android.widget.LinearLayout profileFrame3;
    public final android.widget.FrameLayout profileImage;
    public final android.widget.ScrollView profileOutFrame;
    public final android.widget.LinearLayout redCarpetFrame;
    public final android.widget.RelativeLayout runMile;
    public final jp.co.telmetia.runpassport.ui.widget.RunMileRoadView runMileRoad;

    private long mDirtyFlags = -1L;
    public final android.support.v7.widget.Toolbar toolbar;
    private final android.widget.TextView mboundView10;
    private final android.widget.TextView mboundView13;
    private final android.widget.TextView mboundView14;
    private final android.widget.TextView mboundView15;
    private final android.widget.TextView mboundView16;
    private final android.widget.TextView mboundView17;
    private final android.widget.TextView mboundView18;
    private final android.widget.TextView mboundView19;
    private final android.widget.TextView mboundView20;
    private final android.widget.TextView mboundView21;
    private final android.widget.TextView mboundView22;
    private final android.widget.TextView mboundView23;
    private final android.widget.TextView mboundView24;
    private final android.widget.TextView mboundView27;
    private final android.widget.TextView mboundView6;
    private final com.makeramen.roundedimageview.RoundedImageView mboundView7;
    public final android.widget.ImageView toolbarBadge;
    public final android.support.design.widget.CoordinatorLayout topProfile;

    public ViewTopProfileBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds);
        this.appbarLayout = (android.support.design.widget.AppBarLayout) bindings[30];
        this.bestTimes = (com.ixvabex.lib.widget.list.LinearLayoutListView) bindings[26];
        this.bestTimes.setTag(null);
        this.btnAboutRunMile = (android.widget.TextView) bindings[43];
        this.btnBesttimeUpdate = (android.widget.Button) bindings[25];
        this.btnBesttimeUpdate.setTag(null);
        this.btnEditPassport = (android.widget.Button) bindings[47];
        this.btnToolbarMenu = (jp.co.telmetia.runpassport.ui.widget.NavigationButton) bindings[35];
        this.btnToolbarPortal = (jp.co.telmetia.runpassport.ui.widget.NavigationButton) bindings[34];
        this.dummy = (android.view.View) bindings[31];
        this.experiencesLabel = (android.widget.TextView) bindings[11];
        this.experiencesLabel.setTag(null);
        this.experiencesValue = (android.widget.TextView) bindings[12];
        this.experiencesValue.setTag(null);
        this.gender = (android.widget.TextView) bindings[5];
        this.gender.setTag(null);
        this.genderAge = (android.widget.LinearLayout) bindings[41];
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView20 = (android.widget.TextView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (android.widget.TextView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (android.widget.TextView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (android.widget.TextView) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (android.widget.TextView) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView27 = (android.widget.TextView) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.makeramen.roundedimageview.RoundedImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mileUnit = (android.widget.TextView) bindings[44];
        this.name = (jp.co.telmetia.runpassport.ui.widget.NameTextView) bindings[3];
        this.name.setTag(null);
        this.nameFrame = (android.widget.FrameLayout) bindings[40];
        this.nameKana = (android.widget.TextView) bindings[2];
        this.nameKana.setTag(null);
        this.nameShrink = (android.widget.TextView) bindings[4];
        this.nameShrink.setTag(null);
        this.pager = (com.ixvabex.lib.widget.pager.DisableSwipeViewPager) bindings[29];
        this.pagerTab = (com.ogaclejapan.smarttablayout.SmartTabLayout) bindings[28];
        this.profileCard = (android.widget.LinearLayout) bindings[37];
        this.profileFrame1 = (com.ixvabex.lib.widget.scroll.DisableTouchScrollView) bindings[38];
        this.profileFrame1Controls = (android.widget.LinearLayout) bindings[39];
        this.profileFrame2 = (android.widget.LinearLayout) bindings[45];
        this.profileFrame3 = (android.widget.LinearLayout) bindings[46];
        this.profileImage = (android.widget.FrameLayout) bindings[42];
        this.profileOutFrame = (android.widget.ScrollView) bindings[36];
        this.redCarpetFrame = (android.widget.LinearLayout) bindings[32];
        this.runMile = (android.widget.RelativeLayout) bindings[9];
        this.runMile.setTag(null);
        this.runMileRoad = (jp.co.telmetia.runpassport.ui.widget.RunMileRoadView) bindings[8];
        this.runMileRoad.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[33];
        this.toolbarBadge = (android.widget.ImageView) bindings[1];
        this.toolbarBadge.setTag(null);
        this.topProfile = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.topProfile.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            if (36 == variableId) {
                setUnreadCheckinCount((Integer) variable);
            }
            else if (39 == variableId) {
                setUser((jp.co.telmetia.runpassport.api.model.obserbable.UserProfile) variable);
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
    public void setUnreadRaceResultCount(Integer UnreadRaceResultCount) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer unreadCheckinCount = mUnreadCheckinCount;
        Integer unreadRaceResultCount = mUnreadRaceResultCount;
        Integer unreadInformationCount = mUnreadInformationCount;
        UserProfile user = mUser;

        boolean unreadCheckinCountNull = false;
        boolean unreadRaceResultCountNull = false;
        boolean unreadInformationCountNull = false;
        int unreadCheckinCountValue = 0;
        int unreadRaceResultCountValue = 0;
        int unreadInformationCountValue = 0;
        boolean hasUnreadCheckin = false;
        boolean hasUnreadRaceResult = false;
        boolean hasUnreadInformation = false;
        boolean hasUnreadCheckinOrRaceResult = false;
        int toolbarBadgeVisibility = 0;

        String userRunPassportId = null;
        Integer userRunThisMonth = null;
        ZonedDateTime userUpdatedAt = null;
        long userAge = 0L;
        List<License> userLicenses = null;
        BloodType userBloodType = null;
        String userImage = null;
        String userJaafNumber = null;
        Gender userGender = null;
        String userFirstnameKana = null;
        String userRunInMonth = null;
        String userLastname = null;
        String userFirstname = null;
        RunMile userRunMile = null;
        String userLastnameKana = null;
        boolean userLinkedToRunnet = false;
        String userExperiences = null;
        List<BestTime> userBestTimes = null;
        String userJaafNumberRunpassport = null;

        boolean userAgeValid = false;
        boolean userLicensesNotNull = false;
        boolean userJaafNumberEmpty = false;
        boolean userJaafNumberPresent = false;
        boolean userGenderMale = false;
        boolean userExperiencesNull = false;
        boolean userBestTimesIsEmpty = false;
        boolean userBestTimesNotEmpty = false;
        boolean userLicensesIsEmpty = false;
        boolean userLicensesNotEmpty = false;
        boolean userJaafNumberRunpassportEmpty = false;

        String userUpdatedAtText = null;
        String userBloodTypeString = null;
        String userRunMileFormatedMile = null;
        String userRunInMonthText = null;
        String userFullName = null;
        String userFullNameKana = null;
        String userLicensesJoined = null;
        String userLicensesText = null;
        String userGenderFemaleText = null;
        String userGenderText = null;
        String userAgeText = null;
        String userAgeTextOrNone = null;
        String userJaafNumberText = null;
        String userExperiencesText = null;

        int userLinkedToRunnetViewGONEViewVISIBLE = 0;
        int userLinkedToRunnetViewVISIBLEViewGONE = 0;
        int userBloodTypeVisibility = 0;
        int userRunInMonthVisibility = 0;
        int userBestTimesVisibility = 0;
        int userJaafNumberVisibility = 0;
        int userLicensesVisibility = 0;

        if ((dirtyFlags & 0x1dL) != 0) {
            // read unreadCheckinCount == null
            unreadCheckinCountNull = (unreadCheckinCount) == (null);
            if ((dirtyFlags & 0x1dL) != 0) {
                if(unreadCheckinCountNull) {
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                }
            }
        }
        if ((dirtyFlags & 0x12L) != 0) {
            if (user != null) {
                userRunPassportId = user.run_passport_id;
                userRunThisMonth = user.run_this_month;
                userUpdatedAt = user.updated_at;
                userAge = user.getAge();
                userLicenses = user.licenses;
                userBloodType = user.blood_type;
                userImage = user.image;
                userJaafNumber = user.jaaf_number;
                userGender = user.gender;
                userFirstnameKana = user.firstname_kana;
                userRunInMonth = user.run_in_month;
                userLastname = user.lastname;
                userFirstname = user.firstname;
                userRunMile = user.run_mile;
                userLastnameKana = user.lastname_kana;
                userLinkedToRunnet = user.linked_to_runnet;
                userExperiences = user.experiences;
            }
            if((dirtyFlags & 0x12L) != 0) {
                if(userLinkedToRunnet) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x10000000L;
                        dirtyFlags |= 0x40000000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x8000000L;
                        dirtyFlags |= 0x20000000L;
                }
            }
            int userRunThisMonthValue = DynamicUtil.safeUnbox(userRunThisMonth);
            userAgeValid = (userAge) >= (0L);
            userLicensesNotNull = (userLicenses) != (null);
            boolean userBloodTypeNotNull = (userBloodType) != (null);
            userJaafNumberEmpty = TextUtils.isEmpty(userJaafNumber);
            userGenderMale = (userGender) == (Gender.Male);
            boolean userRunInMonthEmpty = TextUtils.isEmpty(userRunInMonth);
            String userLastnameWithSpace = (userLastname) + (" ");
            String userLastnameKanaWithSpace = (userLastnameKana) + (' ');
            userLinkedToRunnetViewGONEViewVISIBLE = ((userLinkedToRunnet) ? (View.GONE) : (View.VISIBLE));
            userLinkedToRunnetViewVISIBLEViewGONE = ((userLinkedToRunnet) ? (View.VISIBLE) : (View.GONE));
            userExperiencesNull = (userExperiences) == (null);
            if((dirtyFlags & 0x12L) != 0) {
                if(userAgeValid) {
                        dirtyFlags |= 0x100000000L;
                }
                else {
                        dirtyFlags |= 0x80000000L;
                }
            }
            if((dirtyFlags & 0x12L) != 0) {
                if(userLicensesNotNull) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x40000000000L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x20000000000L;
                }
            }
            if((dirtyFlags & 0x12L) != 0) {
                if(userBloodTypeNotNull) {
                        dirtyFlags |= 0x1000000000000L;
                }
                else {
                        dirtyFlags |= 0x800000000000L;
                }
            }
            if((dirtyFlags & 0x12L) != 0) {
                if(userJaafNumberEmpty) {
                        dirtyFlags |= 0x1000000000L;
                }
                else {
                        dirtyFlags |= 0x800000000L;
                }
            }
            if((dirtyFlags & 0x12L) != 0) {
                if(userGenderMale) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x12L) != 0) {
                if(userRunInMonthEmpty) {
                        dirtyFlags |= 0x100000000000L;
                }
                else {
                        dirtyFlags |= 0x80000000000L;
                }
            }
            if((dirtyFlags & 0x12L) != 0) {
                if(userExperiencesNull) {
                        dirtyFlags |= 0x400000000000L;
                }
                else {
                        dirtyFlags |= 0x200000000000L;
                }
            }
            if (userUpdatedAt != null) {
                // read user.updated_at.format(DateTimeFormatter.ofPattern(@string/profile_updated_at_format))
                userUpdatedAtText = userUpdatedAt.format(DateTimeFormatter.ofPattern(mboundView27.getResources().getString(R.string.profile_updated_at_format)));
            }
            if (userBloodType != null) {
                userBloodTypeString = userBloodType.toString();
            }
            if (userRunMile != null) {
                userRunMileFormatedMile = userRunMile.formatedMile();
            }
            String userRunThisMonthName = DateTimeFormatterUtils.getLocalizedMonthFullString(getRoot().getContext(), userRunThisMonthValue);
            userBloodTypeVisibility = ((userBloodTypeNotNull) ? (View.VISIBLE) : (View.GONE));
            userJaafNumberPresent = !userJaafNumberEmpty;
            userRunInMonthVisibility = ((userRunInMonthEmpty) ? (View.GONE) : (View.VISIBLE));
            userFullName = (userLastnameWithSpace) + (userFirstname);
            userFullNameKana = (userLastnameKanaWithSpace) + (userFirstnameKana);
            if((dirtyFlags & 0x12L) != 0) {
                if(userJaafNumberPresent) {
                        dirtyFlags |= 0x10000000000L;
                }
                else {
                        dirtyFlags |= 0x8000000000L;
                }
            }
            userRunInMonthText = mboundView16.getResources().getString(R.string.profile_run_in_month_format, userRunThisMonthName, userRunInMonth);
        }
        if ((dirtyFlags & 0x2000000L) != 0) {
            unreadCheckinCountValue = DynamicUtil.safeUnbox(unreadCheckinCount);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // read TextUtils.join("\n", user.licenses)
            userLicensesJoined = TextUtils.join("\n", userLicenses);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // read user.gender == Gender.Female
            boolean userGenderFemale = (userGender) == (Gender.Female);
            if((dirtyFlags & 0x80L) != 0) {
                if(userGenderFemale) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }
            userGenderFemaleText = ((userGenderFemale) ? (gender.getResources().getString(R.string.female)) : (gender.getResources().getString(R.string.gender_none)));
        }
        if ((dirtyFlags & 0x40000000L) != 0) {
            if (user != null) {
                userBestTimes = user.best_times;
            }
            if (userBestTimes != null) {
                userBestTimesIsEmpty = userBestTimes.isEmpty();
            }
            userBestTimesNotEmpty = !userBestTimesIsEmpty;
        }
        if ((dirtyFlags & 0x100000000L) != 0) {
            // read @string/format_age
            userAgeText = mboundView6.getResources().getString(R.string.format_age, Long.valueOf(userAge));
        }
        if ((dirtyFlags & 0x40000000000L) != 0) {
            if (userLicenses != null) {
                userLicensesIsEmpty = userLicenses.isEmpty();
            }
            userLicensesNotEmpty = !userLicensesIsEmpty;
        }
        if ((dirtyFlags & 0x9000000000L) != 0) {
            if (user != null) {
                userJaafNumberRunpassport = user.jaaf_number_runpassport;
            }
            if((dirtyFlags & 0x1000000000L) != 0) {
                    userJaafNumberRunpassportEmpty = TextUtils.isEmpty(userJaafNumberRunpassport);
            }
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // read RunnerExperiencesString.valueOf(Integer.parseInt(user.experiences == null ? "0" : user.experiences))
            String userExperiencesOrZero = ((userExperiencesNull) ? ("0") : (userExperiences));
            RunnerExperiencesString experiencesString = RunnerExperiencesString.valueOf(Integer.parseInt(userExperiencesOrZero));
            if (experiencesString != null) {
                userExperiencesText = experiencesString.toString();
            }
        }
        if ((dirtyFlags & 0x12L) != 0) {
            userLicensesText = ((userLicensesNotNull) ? (userLicensesJoined) : (null));
            userGenderText = ((userGenderMale) ? (gender.getResources().getString(R.string.male)) : (userGenderFemaleText));
            boolean userBestTimesShown = ((userLinkedToRunnet) ? (userBestTimesNotEmpty) : (false));
            userAgeTextOrNone = ((userAgeValid) ? (userAgeText) : (mboundView6.getResources().getString(R.string.age_none)));
            boolean userJaafNumberHidden = ((userJaafNumberEmpty) ? (userJaafNumberRunpassportEmpty) : (false));
            userJaafNumberText = ((userJaafNumberPresent) ? (userJaafNumber) : (userJaafNumberRunpassport));
            boolean userLicensesShown = ((userLicensesNotNull) ? (userLicensesNotEmpty) : (false));
            if((dirtyFlags & 0x12L) != 0) {
                if(userBestTimesShown) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            if((dirtyFlags & 0x12L) != 0) {
                if(userJaafNumberHidden) {
                        dirtyFlags |= 0x400000000L;
                }
                else {
                        dirtyFlags |= 0x200000000L;
                }
            }
            if((dirtyFlags & 0x12L) != 0) {
                if(userLicensesShown) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            userBestTimesVisibility = ((userBestTimesShown) ? (View.VISIBLE) : (View.GONE));
            userJaafNumberVisibility = ((userJaafNumberHidden) ? (View.GONE) : (View.VISIBLE));
            userLicensesVisibility = ((userLicensesShown) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            int unreadCheckinCountOrZero = ((unreadCheckinCountNull) ? (0) : (unreadCheckinCountValue));
            hasUnreadCheckin = (unreadCheckinCountOrZero) > (0);
            if((dirtyFlags & 0x1dL) != 0) {
                if(hasUnreadCheckin) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
        }
        if ((dirtyFlags & 0x80000L) != 0) {
            // read unreadRaceResultCount == null
            unreadRaceResultCountNull = (unreadRaceResultCount) == (null);
            if((dirtyFlags & 0x80000L) != 0) {
                if(unreadRaceResultCountNull) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }
        }
        if ((dirtyFlags & 0x800000L) != 0) {
            unreadRaceResultCountValue = DynamicUtil.safeUnbox(unreadRaceResultCount);
        }
        if ((dirtyFlags & 0x80000L) != 0) {
            int unreadRaceResultCountOrZero = ((unreadRaceResultCountNull) ? (0) : (unreadRaceResultCountValue));
            hasUnreadRaceResult = (unreadRaceResultCountOrZero) > (0);
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            hasUnreadCheckinOrRaceResult = ((hasUnreadCheckin) ? (true) : (hasUnreadRaceResult));
            if((dirtyFlags & 0x1dL) != 0) {
                if(hasUnreadCheckinOrRaceResult) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
        }
        if ((dirtyFlags & 0x20000L) != 0) {
            // read unreadInformationCount == null
            unreadInformationCountNull = (unreadInformationCount) == (null);
            if ((dirtyFlags & 0x20000L) != 0) {
                if(unreadInformationCountNull) {
                        dirtyFlags |= 0x4000000000L;
                }
                else {
                        dirtyFlags |= 0x2000000000L;
                }
            }
        }
        if ((dirtyFlags & 0x2000000000L) != 0) {
            unreadInformationCountValue = DynamicUtil.safeUnbox(unreadInformationCount);
        }
        if ((dirtyFlags & 0x20000L) != 0) {
            int unreadInformationCountOrZero = ((unreadInformationCountNull) ? (0) : (unreadInformationCountValue));
            hasUnreadInformation = (unreadInformationCountOrZero) > (0);
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            // the badge is shown while any of the unread counts is positive
            boolean hasUnread = ((hasUnreadCheckinOrRaceResult) ? (true) : (hasUnreadInformation));
            if((dirtyFlags & 0x1dL) != 0) {
                if(hasUnread) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            toolbarBadgeVisibility = ((hasUnread) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.bestTimes.setVisibility(userBestTimesVisibility);
            this.btnBesttimeUpdate.setVisibility(userBestTimesVisibility);
            this.experiencesLabel.setVisibility(userLinkedToRunnetViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.experiencesValue, userExperiencesText);
            this.experiencesValue.setVisibility(userLinkedToRunnetViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.gender, userGenderText);
            TextViewBindingAdapter.setText(this.mboundView10, userRunMileFormatedMile);
            this.mboundView13.setVisibility(userLinkedToRunnetViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.mboundView14, userExperiencesText);
            this.mboundView14.setVisibility(userLinkedToRunnetViewVISIBLEViewGONE);
            this.mboundView15.setVisibility(userRunInMonthVisibility);
            TextViewBindingAdapter.setText(this.mboundView16, userRunInMonthText);
            this.mboundView16.setVisibility(userRunInMonthVisibility);
            this.mboundView17.setVisibility(userJaafNumberVisibility);
            TextViewBindingAdapter.setText(this.mboundView18, userJaafNumberText);
            this.mboundView18.setVisibility(userJaafNumberVisibility);
            this.mboundView19.setVisibility(userBloodTypeVisibility);
            TextViewBindingAdapter.setText(this.mboundView20, userBloodTypeString);
            this.mboundView20.setVisibility(userBloodTypeVisibility);
            this.mboundView21.setVisibility(userLicensesVisibility);
            TextViewBindingAdapter.setText(this.mboundView22, userLicensesText);
            this.mboundView22.setVisibility(userLicensesVisibility);
            TextViewBindingAdapter.setText(this.mboundView23, userRunPassportId);
            this.mboundView24.setVisibility(userBestTimesVisibility);
            TextViewBindingAdapter.setText(this.mboundView27, userUpdatedAtText);
            TextViewBindingAdapter.setText(this.mboundView6, userAgeTextOrNone);
            PicassoBindingAdapter.loadImage(this.mboundView7, userImage);
            this.name.setFirstName(userFirstname);
            this.name.setLastName(userLastname);
            TextViewBindingAdapter.setText(this.nameKana, userFullNameKana);
            TextViewBindingAdapter.setText(this.nameShrink, userFullName);
            this.runMile.setVisibility(userLinkedToRunnetViewVISIBLEViewGONE);
            this.runMileRoad.setVisibility(userLinkedToRunnetViewVISIBLEViewGONE);
            this.runMileRoad.setGender(userGender);
            this.runMileRoad.setRunMile(userRunMile);
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            this.toolbarBadge.setVisibility(toolbarBadgeVisibility);
        }
    }

    public static ViewTopProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewTopProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewTopProfileBinding) DataBindingUtil.inflate(inflater, R.layout.view_top_profile, root, attachToRoot, bindingComponent);
    }
    public static ViewTopProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewTopProfileBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_top_profile, null, false), bindingComponent);
    }
    public static ViewTopProfileBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewTopProfileBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/view_top_profile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewTopProfileBinding(bindingComponent, view);
    }
}
