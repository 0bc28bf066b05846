/*
 * Checks that ProfileInputFragment keeps its photo state when it is rebuilt. The first test saves
 * the picked photo's Uri and the cropped file with onSaveInstanceState and restores them into a
 * new fragment through onCreate. The second test publishes a user profile that has a server image,
 * hosts the fragment in a Robolectric activity and feeds the pick and crop results in through
 * onActivityResult. Between the pick and the crop it recreates the activity, so the crop result
 * reaches the rebuilt fragment. Both tests read and write the fragment's fields directly, so those
 * fields must stay reachable from this package.
 */
package jp.co.telmetia.runpassport.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;

import com.ixvabex.lib.app.BaseApplication;
import com.mirario.api.ObservableModel;
import com.soundcloud.android.crop.Crop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;

import jp.co.telmetia.runpassport.AppDriver;
import jp.co.telmetia.runpassport.api.model.obserbable.UserProfile;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProfileInputStateTest {

    @Test
    public void photoBeingTakenAndCroppedSurvivesTheFormBeingMadeAgain() {
        // The fragment is never attached. Only its save and restore paths run, so
        // onSaveInstanceState must write both fields without a view or an activity.
        ProfileInputFragment form = new ProfileInputFragment();
        form.mPhotoUri = Uri.parse("content://photos/1");
        form.mCropedFile = new File("/tmp/cropped.jpg");
        Bundle state = new Bundle();
        form.onSaveInstanceState(state);

        ProfileInputFragment again = new ProfileInputFragment();
        // onCreate is called by hand with the saved bundle, as the framework does on restore. The
        // fields must be read back in onCreate itself for the assertions below to see them.
        again.onCreate(state);
        assertEquals(form.mPhotoUri, again.mPhotoUri);
        assertEquals(form.mCropedFile, again.mCropedFile);
    }

    @Test
    @Config(application = BaseApplication.class)
    public void onlyAFinishedCropIsUploadedAlsoWhenTheFormIsMadeAgainOverTheServerImage() throws Exception {
        // Resets the client's statics and published models so that no profile from an earlier test
        // is left over. It then publishes a user whose image is a server URL.
        AppDriver.newProcess();
        UserProfile user = new UserProfile();
        user.run_passport_id = "RP-1";
        user.image = "http://127.0.0.1/person.png";
        ObservableModel.Publisher.publish(user);
        // A plain AppCompatActivity hosts the fragment at android.R.id.content. commitNow attaches
        // it at once, so form(host) finds it on the next line.
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new ProfileInputFragment()).commitNow();
        Intent album = new Intent().setData(Uri.parse("content://photos/1"));

        // the crop screen cancelled: nothing to upload
        form(host).onActivityResult(Crop.REQUEST_PICK, Activity.RESULT_OK, album);
        // A cancelled crop with a null intent must leave mCropedFile null, so there is nothing to
        // upload in place of the server image.
        form(host).onActivityResult(Crop.REQUEST_CROP, Activity.RESULT_CANCELED, null);
        assertNull(form(host).mCropedFile);

        // the form made again while the crop screen is in front, then the crop finished
        form(host).onActivityResult(Crop.REQUEST_PICK, Activity.RESULT_OK, album);
        // recreate destroys and rebuilds the activity, and the fragment is restored from its saved
        // state. The crop result that follows goes to the new instance, which knows about the pick
        // only through what it saved.
        host.recreate();
        File cropped = new File(host.get().getCacheDir(), "cropped");
        form(host).onActivityResult(Crop.REQUEST_CROP, Activity.RESULT_OK,
                new Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropped)));
        // The expected file is the one named by the result intent's EXTRA_OUTPUT Uri. A match
        // shows that the rebuilt fragment accepted the finished crop.
        assertEquals(cropped, form(host).mCropedFile);
    }

    /**
     * Looks the fragment up on every call, because after recreate the earlier instance is no
     * longer the attached one.
     */
    private static ProfileInputFragment form(ActivityController<AppCompatActivity> host) {
        return (ProfileInputFragment) host.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
    }
}
