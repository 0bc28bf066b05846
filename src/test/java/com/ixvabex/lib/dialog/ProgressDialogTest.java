/*
 * Drives the progress dialog helper on a Robolectric activity. It sends two show requests and runs
 * one looper pass, then expects exactly one non-cancelable dialog fragment on screen. After a hide
 * request and 100 ms of clock time it expects none to be left.
 */
package com.ixvabex.lib.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The progress dialog API calls show: one at a time, not cancelable, gone when progress ends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProgressDialogTest {

    @Test
    public void progressShowsOneUncancelableDialogAndTakesItAwayAfterwards() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        DialogHelper.setProgress(activity, true);
        // The second true call must not add a dialog, because the size check below expects exactly
        // one fragment after both calls.
        DialogHelper.setProgress(activity, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        DialogFragment progress = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(progress.getDialog().isShowing());
        assertFalse(progress.isCancelable());

        DialogHelper.setProgress(activity, false);
        // The hide is checked only after the main looper has run 100 ms of clock time, not after a
        // plain idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }
}
