/*
 * Binds the profile input form to a UserProfile. The only thing it derives from the profile is
 * which text fields may be edited. The name and kana fields are enabled only when the profile's
 * linked_to_runnet flag is false. The jaaf field is enabled in that case too, and also when the
 * flag is true but jaaf_number is empty. Pickers, buttons, the image and the gender radio group
 * are exposed only as looked-up views with no bound values. setUser marks a dirty bit and requests
 * a rebind, and executeBindings applies the enabled states.
 */
package jp.co.telmetia.runpassport.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixvabex.lib.widget.picker.ListPicker;
import com.ixvabex.lib.widget.picker.range.DateRangePicker;
import com.makeramen.roundedimageview.RoundedImageView;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.model.obserbable.UserProfile;
import jp.co.telmetia.runpassport.ui.common.picker.LicensePicker;

public class FragmentProfileInputBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageButton btnBirthdayClear;
    @NonNull
    public final Button btnImageEdit;
    @NonNull
    public final EditText editFirstname;
    @NonNull
    public final EditText editFirstnameKana;
    @NonNull
    public final EditText editJaaf;
    @NonNull
    public final EditText editLastname;
    @NonNull
    public final EditText editLastnameKana;
    @NonNull
    public final DateRangePicker pickerBirthday;
    @NonNull
    public final ListPicker pickerBloodType;
    @NonNull
    public final ListPicker pickerExperiences;
    @NonNull
    public final LicensePicker pickerLicense;
    @NonNull
    public final RoundedImageView profileImage;
    @NonNull
    public final RadioButton radioGenderFemale;
    @NonNull
    public final RadioButton radioGenderMale;
    @NonNull
    public final RadioGroup radioGroupGender;
    /**
     * Bit 1 means the user changed and bit 2 means a full refresh. Bits 4 and 8 only ever appear
     * in the local copy inside executeBindings.
     */
    private long mDirtyFlags;
    @Nullable
    private UserProfile mUser;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        // Ten views without expressions are looked up by id into slots 6 to 15. Only slots 0 to 5
        // carry expressions and have their tags cleared.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.profile_image, 6);
        sViewsWithIds.put(R.id.btn_image_edit, 7);
        sViewsWithIds.put(R.id.picker_experiences, 8);
        sViewsWithIds.put(R.id.picker_birthday, 9);
        sViewsWithIds.put(R.id.btn_birthday_clear, 10);
        sViewsWithIds.put(R.id.radio_group_gender, 11);
        sViewsWithIds.put(R.id.radio_gender_male, 12);
        sViewsWithIds.put(R.id.radio_gender_female, 13);
        sViewsWithIds.put(R.id.picker_blood_type, 14);
        sViewsWithIds.put(R.id.picker_license, 15);
    }

    public FragmentProfileInputBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // There are sixteen slots. The index in each cast must match that view's slot, or
        // construction fails with a ClassCastException.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.btnBirthdayClear = (ImageButton) bindings[10];
        this.btnImageEdit = (Button) bindings[7];
        this.editFirstname = (EditText) bindings[2];
        this.editFirstname.setTag(null);
        this.editFirstnameKana = (EditText) bindings[4];
        this.editFirstnameKana.setTag(null);
        this.editJaaf = (EditText) bindings[5];
        this.editJaaf.setTag(null);
        this.editLastname = (EditText) bindings[1];
        this.editLastname.setTag(null);
        this.editLastnameKana = (EditText) bindings[3];
        this.editLastnameKana.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pickerBirthday = (DateRangePicker) bindings[9];
        this.pickerBloodType = (ListPicker) bindings[14];
        this.pickerExperiences = (ListPicker) bindings[8];
        this.pickerLicense = (LicensePicker) bindings[15];
        this.profileImage = (RoundedImageView) bindings[6];
        this.radioGenderFemale = (RadioButton) bindings[13];
        this.radioGenderMale = (RadioButton) bindings[12];
        this.radioGroupGender = (RadioGroup) bindings[11];
        setRootTag(root);
        // The flags become 2, so the first pass computes enabled states even with no user. A null
        // user counts as not linked and leaves every field enabled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // 39 is the id that setUser reports through notifyPropertyChanged; other ids return
            // false.
            case 39:
                setUser((UserProfile) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setUser(@Nullable UserProfile User) {
        // The profile is stored before bit 1 is raised, so the following pass reads this profile.
        this.mUser = User;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Nullable
    public UserProfile getUser() {
        return this.mUser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered. Changing linked_to_runnet or jaaf_number on a profile
        // that is already set therefore does not re-evaluate the fields until setUser or
        // invalidateAll is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean userLinkedToRunnet;
        UserProfile user;
        boolean userLinkedToRunnetBooleanTrueTextUtilsIsEmptyUserJaafNumber;
        String userJaafNumber;
        boolean textUtilsIsEmptyUserJaafNumber;
        boolean userLinkedToRunnetValue;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing inside the lock keeps a concurrent setUser from being lost, because its bit
            // triggers another pass.
            this.mDirtyFlags = 0L;
        }
        userLinkedToRunnetBooleanTrueTextUtilsIsEmptyUserJaafNumber = false;
        userLinkedToRunnet = false;
        textUtilsIsEmptyUserJaafNumber = false;
        userJaafNumber = null;
        user = this.mUser;
        // Defaults to false, so a null user is treated as not linked.
        userLinkedToRunnetValue = false;
        if ((dirtyFlags & 3L) != 0) {
            if (user != null) {
                userLinkedToRunnetValue = user.linked_to_runnet;
            }
            // Despite its name, this local holds the negation: it is true when the profile is not
            // linked, and that value enables the name fields.
            userLinkedToRunnet = !userLinkedToRunnetValue;
            if ((dirtyFlags & 3L) != 0) {
                // Bits 8 and 4 are set only in the local dirtyFlags, to pick a branch. Bit 4
                // (profile linked) is the only case that needs jaaf_number, so the lookup below is
                // skipped otherwise.
                if (userLinkedToRunnet) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }
        }
        // Reached only for a linked profile. TextUtils.isEmpty treats both null and an empty
        // string as empty.
        if ((dirtyFlags & 4L) != 0) {
            if (user != null) {
                userJaafNumber = user.jaaf_number;
            }
            textUtilsIsEmptyUserJaafNumber = TextUtils.isEmpty(userJaafNumber);
        }
        if ((dirtyFlags & 3L) != 0) {
            // When not linked, the jaaf field is enabled outright. When linked, it is enabled only
            // if no number is stored yet.
            if (userLinkedToRunnet) {
                userLinkedToRunnetBooleanTrueTextUtilsIsEmptyUserJaafNumber = true;
            } else {
                userLinkedToRunnetBooleanTrueTextUtilsIsEmptyUserJaafNumber = textUtilsIsEmptyUserJaafNumber;
            }
        }
        if ((dirtyFlags & 3L) != 0) {
            // Examples: a linked profile with an empty jaaf_number enables only the jaaf field. A
            // linked profile with a number stored disables all five fields. A profile that is not
            // linked enables all five.
            this.editFirstname.setEnabled(userLinkedToRunnet);
            this.editFirstnameKana.setEnabled(userLinkedToRunnet);
            this.editJaaf.setEnabled(userLinkedToRunnetBooleanTrueTextUtilsIsEmptyUserJaafNumber);
            this.editLastname.setEnabled(userLinkedToRunnet);
            this.editLastnameKana.setEnabled(userLinkedToRunnet);
        }
    }

    @NonNull
    public static FragmentProfileInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return FragmentProfileInputBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentProfileInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which can attach the root to the given parent.
        return (FragmentProfileInputBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_profile_input, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentProfileInputBinding inflate(@NonNull LayoutInflater inflater) {
        return FragmentProfileInputBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentProfileInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, then runs bind so the tag check still applies.
        return FragmentProfileInputBinding.bind(inflater.inflate(R.layout.fragment_profile_input, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentProfileInputBinding bind(@NonNull View view) {
        return FragmentProfileInputBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentProfileInputBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any root not tagged for this layout is rejected with a RuntimeException.
        if ("layout/fragment_profile_input_0".equals(view.getTag())) {
            return new FragmentProfileInputBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
