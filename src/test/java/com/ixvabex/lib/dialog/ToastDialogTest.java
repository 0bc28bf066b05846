/*
 * Shows a toast fragment for 1000 ms, then pauses, saves and stops the activity and lets exactly
 * that time pass while it is stopped. The test expects the fragment to be gone once the activity
 * is restarted and resumed.
 */
package com.ixvabex.lib.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The toast dialog closes itself after its time, also when the screen was away meanwhile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToastDialogTest {

    @Test
    public void aToastWhoseTimeRunsOutWhileTheScreenIsAwayClosesOnItsReturn() {
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        ToastDialogFragment.createInstance("saved").show(screen.get().getSupportFragmentManager(), "toast", 1000);
        shadowOf(Looper.getMainLooper()).idle();
        // One fragment, the toast, is present before the screen goes away.
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().size());

        // Saving the instance state before the clock runs puts the timeout inside the window where
        // the fragment manager no longer accepts ordinary commits.
        screen.pause().saveInstanceState(new Bundle()).stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        screen.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.get().getSupportFragmentManager().getFragments().isEmpty());
    }
}
