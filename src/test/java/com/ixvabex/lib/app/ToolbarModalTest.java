/*
 * Robolectric tests of BaseToolbarModalActivity through Modal, which uses platform icons for its
 * back and dismiss buttons. Contents and Detail are empty text fragments whose ActionBarTitle
 * annotations give the titles the toolbar shows. open starts Modal with Contents through
 * BaseModalActivity.startActivity from a plain activity, builds Modal from the intent Robolectric
 * recorded, and idles the main looper. Each test then pushes Detail and checks how back returns to
 * Contents.
 */
package com.ixvabex.lib.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.ixvabex.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A modal with the library's toolbar: its contents fragment, title, back and dismiss buttons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToolbarModalTest {

    public static class Modal extends BaseToolbarModalActivity {
        @Override
        protected int getActionBarBackIconResId() {
            return android.R.drawable.ic_media_previous;
        }

        @Override
        protected int getActionBarDismissIconResId() {
            return android.R.drawable.ic_menu_close_clear_cancel;
        }

        @Override
        protected Class<? extends BaseModalActivity> getModalActivityClass() {
            return Modal.class;
        }
    }

    @BaseActivity.ActionBarTitle(R.string.confirm)
    public static class Contents extends BaseFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new TextView(getActivity());
        }
    }

    @BaseActivity.ActionBarTitle(R.string.settings)
    public static class Detail extends Contents {
    }

    private static Modal open() {
        AppCompatActivity opener = Robolectric.setupActivity(AppCompatActivity.class);
        BaseModalActivity.startActivity(opener, Modal.class, new Contents());
        // Robolectric records the intent instead of launching it; building Modal from that intent
        // gives the modal what startActivity put there.
        Intent intent = shadowOf(opener).getNextStartedActivity();
        Modal modal = Robolectric.buildActivity(Modal.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return modal;
    }

    @Test
    public void modalShowsItsContentsPushesAndPopsWithTheToolbarAndDismisses() {
        Modal modal = open();
        TextView title = (TextView) modal.findViewById(R.id.toolbar_title);
        View back = modal.findViewById(R.id.btn_toolbar_back);
        assertTrue(modal.getContents() instanceof Contents);
        assertEquals(modal.getString(R.string.confirm), title.getText().toString());
        // With only the first contents shown, back is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, back.getVisibility());

        modal.pushContents(new Detail());
        // at once, so that back below is tapped while the button still fades in
        modal.getSupportFragmentManager().executePendingTransactions();
        assertTrue(modal.getContents() instanceof Detail);
        assertEquals(modal.getString(R.string.settings), title.getText().toString());
        // After the push, the title follows Detail's annotation and back is shown.
        assertEquals(View.VISIBLE, back.getVisibility());

        back.performClick();
        // Idle so that work posted by the click runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(modal.getContents() instanceof Detail);
        assertEquals(modal.getString(R.string.confirm), title.getText().toString());
        // the hide waited for the fade-in, then faded out in its own 100 ms
        assertEquals(View.INVISIBLE, back.getVisibility());
        for (Animation fade : shadowOf(back).getAnimations()) {
            assertEquals(100, fade.getDuration());
        }

        modal.findViewById(R.id.btn_toolbar_dismiss).performClick();
        // No idle is needed here: the dismiss click marks the activity finishing at once.
        assertTrue(modal.isFinishing());
    }

    @Test
    public void backPopsAPushMadeWithoutABackStep() {
        Modal modal = open();
        // Pushed with no animation and false as the second argument, this leaves no back stack
        // entry at index 0, as the next check shows.
        modal.pushContents(BaseActivity.PushAnimationType.None, false, new Detail(), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(modal.getBackStackFragmentAt(0));

        // Back must still return to Contents even though the push left no back stack entry.
        modal.findViewById(R.id.btn_toolbar_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(modal.getContents() instanceof Contents && !(modal.getContents() instanceof Detail));
    }
}
