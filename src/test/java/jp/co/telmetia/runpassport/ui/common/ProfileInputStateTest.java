package jp.co.telmetia.runpassport.ui.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProfileInputStateTest {

    @Test
    public void photoBeingTakenAndCroppedSurvivesTheFormBeingMadeAgain() {
        ProfileInputFragment form = new ProfileInputFragment();
        form.mPhotoUri = Uri.parse("content://photos/1");
        form.mCropedFile = new File("/tmp/cropped.jpg");
        Bundle state = new Bundle();
        form.onSaveInstanceState(state);

        ProfileInputFragment again = new ProfileInputFragment();
        again.onCreate(state);
        assertEquals(form.mPhotoUri, again.mPhotoUri);
        assertEquals(form.mCropedFile, again.mCropedFile);
    }
}
