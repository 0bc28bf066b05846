/*
 * Collects a runner's profile from a form and turns it into multipart request parts for a profile
 * register or update call. A profile stream fills the form, and it applies a new profile only when
 * the linked_to_runnet flag differs from the last one applied. The photo path runs from a
 * confirmation alert, to a camera-or-album choice, then into onActivityResult, then to a square
 * crop whose output file becomes the upload image. The photo and crop state is kept across
 * recreation with Icepick, because the camera and crop screens can outlive this fragment's
 * instance. register and update validate the form first and emit nothing when it fails.
 */
package jp.co.telmetia.runpassport.ui.common;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvabex.lib.app.BaseFragment;
import com.ixvabex.lib.dialog.RxAlertDialog;
import com.ixvabex.lib.media.utils.CameraUtils;
import com.ixvabex.lib.utils.RegexUtils;
import com.ixvabex.lib.utils.rx.RxEditTextValidator;
import com.mirario.api.utils.RequestBodyUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.soundcloud.android.crop.Crop;

import icepick.Icepick;
import icepick.State;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.RunPassportApi;
import jp.co.telmetia.runpassport.api.code.BloodType;
import jp.co.telmetia.runpassport.api.code.Gender;
import jp.co.telmetia.runpassport.api.model.License;
import jp.co.telmetia.runpassport.api.model.obserbable.UserProfile;
import jp.co.telmetia.runpassport.databinding.FragmentProfileInputBinding;
import jp.co.telmetia.runpassport.ui.common.databinding.PicassoBindingAdapter;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

import retrofit2.Response;

import rx.Observable;

public class ProfileInputFragment extends BaseFragment {

  /**
   * Request code for the camera result; onActivityResult tells it apart from the pick and crop
   * codes that Crop uses.
   */
  private static final int REQUEST_TAKE_PHOTO = 0xce01;

  private FragmentProfileInputBinding mBinding;
  /**
   * Last profile applied to the form, compared against new emissions so repeat emissions don't
   * overwrite the user's edits.
   */
  private UserProfile mUser;
  /**
   * Gender from the last radio click; clicking the same button again clears the choice instead of
   * keeping it.
   */
  private Gender mSelectedGender;
  /**
   * Finished crop sent as the JPEG part, or null when a server image is shown and nothing new was
   * cropped.
   */
  @State File mCropedFile;
  /**
   * URI returned by CameraUtils.takePhoto, kept so the camera result can be cropped even when the
   * result Intent carries no data.
   */
  @State Uri mPhotoUri;

  @Override public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Icepick.restoreInstanceState(this, savedInstanceState);
  }

  @Override public void onSaveInstanceState(final Bundle outState) {
    super.onSaveInstanceState(outState);
    Icepick.saveInstanceState(this, outState);
  }

  @Nullable @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                           final Bundle savedInstanceState) {
    mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_profile_input,
                                       container, false);

    // 画像関連の処理
    RxView.clicks(mBinding.btnImageEdit)
      .subscribe(__ -> {
        // Only a positive tap on the notice opens the list, and the list index picks the source: 0
        // means camera and 1 means album.
        RxAlertDialog.showOkAlert(getActivity(), getString(R.string.request),
                                  getString(R.string.alert_profile_image_attention_message))
          .filter(button -> button == RxAlertDialog.Button.Positive)
          .concatMap(
            button -> RxAlertDialog.showListAlert(getActivity(), null, null, Arrays.asList(
              getString(R.string.profile_edit_image_select_method_camera),
              getString(R.string.profile_edit_image_select_method_album))))
          .subscribe(index -> {
            switch (index) {
              case 0:
                try {
                  mPhotoUri = CameraUtils.takePhoto(this, REQUEST_TAKE_PHOTO);
                } catch (CameraUtils.PermissionMissingException e) {
                  // Without a permission, nothing opens; the permissions the exception reports are
                  // requested and the user has to start again.
                  requestPermissions(e.getRequrePermissions(), 0);
                }
                break;
              case 1:
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission
                  .READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                  // The picked image comes back in onActivityResult under Crop.REQUEST_PICK.
                  Crop.pickImage(getActivity(), this);
                } else {
                  requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                }
                break;
            }
          });
      });

    // 誕生日ピッカーの処理
    mBinding.pickerBirthday.setInitialValue(LocalDate.of(1980, 1, 1));
    // Birthdays can only be picked from 1900-01-01 through 2015-12-31; the picker opens at
    // 1980-01-01.
    mBinding.pickerBirthday.setMinValue(LocalDate.of(1900, 1, 1));
    mBinding.pickerBirthday.setMaxValue(LocalDate.of(2015, 12, 31));
    // The clear button is shown only while the birthday picker holds a value.
    RxEditTextValidator.validateNotEmpty(mBinding.pickerBirthday)
      .subscribe(RxView.visibility(mBinding.btnBirthdayClear));
    // Clearing sets the birthday to null, so getSelectedBirthday sends a null birthday.
    RxView.clicks(mBinding.btnBirthdayClear)
      .subscribe(__ -> mBinding.pickerBirthday.setSelected(null));

    // RUN歴ピッカーの処理
    mBinding.pickerExperiences.setItems(
      Observable.range(0, 100)
        .map(RunnerExperiencesString::valueOf)
        .toList()
        .toBlocking()
        .first());
    // 1年で初期値を設定
    mBinding.pickerExperiences.setSelected(RunnerExperiencesString.valueOf(1));

    // 性別ラジオボタンのの処理
    Observable.merge(
      RxView.clicks(mBinding.radioGenderMale).map(__ -> Gender.Male),
      RxView.clicks(mBinding.radioGenderFemale).map(__ -> Gender.Female))
      .subscribe(gender -> {
        // Tapping a new gender selects it. Tapping the current one again clears the group, so
        // getSelectedGender falls back to Unanswered. For example, Male then Male leaves no
        // choice.
        if (gender != mSelectedGender) {
          mSelectedGender = gender;
        } else {
          mSelectedGender = null;
          mBinding.radioGroupGender.clearCheck();
        }
      });

    // 血液型ピッカーの処理
    mBinding.pickerBloodType.setItems(BloodType.values());
    mBinding.pickerBloodType.setInitialValue(BloodType.A);

    // プロフィールデータ
    UserProfile.observe()
      .compose(bindToLifecycle())
      .subscribe(user -> {
        // The profile is skipped when it is null or has no run_passport_id. It is also skipped
        // when the linked_to_runnet flag matches the one already applied. The first valid emission
        // always applies, and later ones apply only after that flag flips.
        if (user == null || user.run_passport_id == null
            || (mUser != null && mUser.linked_to_runnet == user.linked_to_runnet)) {
          return;
        }

        mUser = user;
        mBinding.setUser(user);
        mBinding.editLastname.setText(user.lastname);
        mBinding.editFirstname.setText(user.firstname);
        mBinding.editLastnameKana.setText(user.lastname_kana);
        mBinding.editFirstnameKana.setText(user.firstname_kana);
        mBinding.pickerBirthday.setSelected(user.birthday);
        mBinding.radioGenderMale.setChecked(user.gender == Gender.Male);
        mBinding.radioGenderFemale.setChecked(user.gender == Gender.Female);
        mSelectedGender = user.gender;

        // A server image replaces any local crop, and mCropedFile is cleared so the old crop is
        // not uploaded.
        if (!TextUtils.isEmpty(user.image)) {
          PicassoBindingAdapter.loadImage(mBinding.profileImage, user.image);
          mCropedFile = null;
        }

        // jaaf_number takes priority; jaaf_number_runpassport is used only when jaaf_number is
        // empty.
        if (!TextUtils.isEmpty(user.jaaf_number)) {
          mBinding.editJaaf.setText(user.jaaf_number);
        } else if (!TextUtils.isEmpty(user.jaaf_number_runpassport)) {
          mBinding.editJaaf.setText(user.jaaf_number_runpassport);
        }

        if (!TextUtils.isEmpty(user.experiences)) {
          // experiences is stored as a numeric string, for example "5", and selects the item built
          // from 5.
          mBinding.pickerExperiences.setSelected(
            RunnerExperiencesString.valueOf(Integer.parseInt(user.experiences)));
        }

        if (user.blood_type != null) {
          mBinding.pickerBloodType.setSelected(user.blood_type);
        }

        if (user.licenses != null && user.licenses.size() > 0) {
          // The picker gets its own list rather than the profile's.
          mBinding.pickerLicense.setSelected(new ArrayList<>(user.licenses));
        }
      });

    return mBinding.getRoot();
  }

  @Override public void onActivityResult(final int requestCode, final int resultCode,
                                         final Intent data) {
    switch (requestCode) {
      // The album flow is pick, then crop, then show. Only a finished crop becomes mCropedFile,
      // so a cancelled crop leaves the last finished one (or none) to upload.
      case Crop.REQUEST_PICK:
        if (resultCode == Activity.RESULT_OK) {
          // The picked image's URI goes straight into the square crop.
          beginCrop(data.getData());
        }
        break;
      case Crop.REQUEST_CROP:
        if (resultCode == Activity.RESULT_OK) {
          // The crop output path becomes the file for the JPEG part of register and update.
          mCropedFile = new File(Crop.getOutput(data).getPath());
          CameraUtils.loadPhotoToImageView(Crop.getOutput(data), mBinding.profileImage);
        }
        break;
      case REQUEST_TAKE_PHOTO:
        if (resultCode == Activity.RESULT_OK) {
          // A URI in the result takes priority; otherwise the URI saved from takePhoto is cropped.
          if (data != null && data.getData() != null) {
            mPhotoUri = data.getData();
          }
          beginCrop(mPhotoUri);
        } else {
          // When the camera is cancelled, the content at mPhotoUri is deleted and the URI is
          // forgotten.
          if (mPhotoUri != null) {
            getActivity().getContentResolver().delete(mPhotoUri, null, null);
            mPhotoUri = null;
          }
        }
        break;
      default:
        super.onActivityResult(requestCode, resultCode, data);
        break;
    }
  }

  /**
   * When validation fails, an alert is shown and an empty Observable is returned, so subscribers
   * only see completion. Otherwise the form fields are sent in the listed order, with first name
   * before last name, and the response body is emitted.
   */
  public Observable<UserProfile> register() {
    return validate()
           ? RunPassportApi.sharedService()
             .registerUserProfile(
               RequestBodyUtils.stringBody(mBinding.editFirstname.getText().toString()),
               RequestBodyUtils.stringBody(mBinding.editLastname.getText().toString()),
               RequestBodyUtils.stringBody(mBinding.editFirstnameKana.getText().toString()),
               RequestBodyUtils.stringBody(mBinding.editLastnameKana.getText().toString()),
               RequestBodyUtils.stringBody(getSelectedBirthday()),
               RequestBodyUtils.stringBody(getSelectedGender().getApiCode()),
               RequestBodyUtils.stringBody(
                 Integer.toString(
                   ((RunnerExperiencesString) mBinding.pickerExperiences.getSelected()).rawValue())),
               RequestBodyUtils.stringBody(mBinding.editJaaf.getText().toString()),
               RequestBodyUtils.stringBody(getSelectedBloodType()),
               RequestBodyUtils.stringBody(getSelectedLicenses()),
               RequestBodyUtils.jpegBody(mCropedFile)
             )
             .map(Response::body)
           : Observable.empty();
  }

  /**
   * Sends the same parts as register, in the same order, to updateUserProfile, so a change to the
   * field list must be made in both methods.
   */
  public Observable<UserProfile> update() {
    return validate()
           ? RunPassportApi.sharedService()
             .updateUserProfile(
               RequestBodyUtils.stringBody(mBinding.editFirstname.getText().toString()),
               RequestBodyUtils.stringBody(mBinding.editLastname.getText().toString()),
               RequestBodyUtils.stringBody(mBinding.editFirstnameKana.getText().toString()),
               RequestBodyUtils.stringBody(mBinding.editLastnameKana.getText().toString()),
               RequestBodyUtils.stringBody(getSelectedBirthday()),
               RequestBodyUtils.stringBody(getSelectedGender().getApiCode()),
               RequestBodyUtils.stringBody(
                 Integer.toString(
                   ((RunnerExperiencesString) mBinding.pickerExperiences.getSelected()).rawValue())),
               RequestBodyUtils.stringBody(mBinding.editJaaf.getText().toString()),
               RequestBodyUtils.stringBody(getSelectedBloodType()),
               RequestBodyUtils.stringBody(getSelectedLicenses()),
               RequestBodyUtils.jpegBody(mCropedFile)
             )
             .map(Response::body)
           : Observable.empty();
  }

  private void beginCrop(final Uri photoUri) {
    // The fixed name "cropped" means each crop overwrites the previous file. mCropedFile takes
    // the path once the crop is finished.
    final Uri destination = Uri.fromFile(new File(getActivity().getCacheDir(), "cropped"));
    // asSquare fixes a 1:1 aspect ratio, and the result comes back in onActivityResult under
    // Crop.REQUEST_CROP.
    Crop.of(photoUri, destination).asSquare().start(getActivity(), this);
  }

  /**
   * The checks run in order: blanks first, then the matchesZenkaku check on all four name fields,
   * then the matchesKana check on the two kana fields. The first failure shows its own alert and
   * returns false, so at most one alert appears.
   */
  private boolean validate() {
    if (mBinding.editLastname.length() == 0
        || mBinding.editFirstname.length() == 0
        || mBinding.editLastnameKana.length() == 0
        || mBinding.editFirstnameKana.length() == 0
        || mBinding.pickerExperiences.getSelected() == null) {
      RxAlertDialog.showOkAlert(getActivity(), getString(R.string.confirm),
                                getString(R.string.alert_profile_blank)).subscribe();
      return false;
    }
    if (!RegexUtils.matchesZenkaku(mBinding.editLastname.getText().toString())
        || !RegexUtils.matchesZenkaku(mBinding.editFirstname.getText().toString())
        || !RegexUtils.matchesZenkaku(mBinding.editLastnameKana.getText().toString())
        || !RegexUtils.matchesZenkaku(mBinding.editFirstnameKana.getText().toString())) {
      RxAlertDialog.showOkAlert(getActivity(), getString(R.string.confirm),
                                getString(R.string.alert_profile_invalid_name)).subscribe();
      return false;
    }
    if (!RegexUtils.matchesKana(mBinding.editLastnameKana.getText().toString())
        || !RegexUtils.matchesKana(mBinding.editFirstnameKana.getText().toString())) {
      RxAlertDialog.showOkAlert(getActivity(), getString(R.string.confirm),
                                getString(R.string.alert_profile_invalid_name_kana)).subscribe();
      return false;
    }
    return true;
  }

  private String getSelectedBirthday() {
    final LocalDate birthday = mBinding.pickerBirthday.getSelected();
    // Formats as ISO date, so 1980-01-01 becomes "1980-01-01". Returns null when the birthday was
    // cleared.
    return birthday != null ? birthday.format(DateTimeFormatter.ISO_LOCAL_DATE) : null;
  }

  private Gender getSelectedGender() {
    // Male is checked first, then Female; with neither checked the result is Unanswered.
    return mBinding.radioGenderMale.isChecked() ? Gender.Male
                                                : mBinding.radioGenderFemale.isChecked()
                                                  ? Gender.Female : Gender.Unanswered;
  }

  private String getSelectedBloodType() {
    final BloodType bloodType = (BloodType) mBinding.pickerBloodType.getSelected();
    // Returns null when no blood type is selected, otherwise the type's API code.
    return bloodType != null ? bloodType.getApiCode() : null;
  }

  private String getSelectedLicenses() {
    final List<License> licenses = mBinding.pickerLicense.getSelected();
    // The license ids are joined with commas, so ids 3, 7 and 12 become "3,7,12". The result is
    // null for an empty or null selection.
    return licenses != null && !licenses.isEmpty()
           ? Observable.from(licenses)
      .map(l -> Integer.toString(l.id))
      .reduce((sum, n) -> sum + "," + n)
      .toBlocking()
      .single()
           : null;
  }
}
