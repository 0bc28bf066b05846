package jp.co.telmetia.runpassport;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import backend.BackendServer;
import jp.co.telmetia.runpassport.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command ({@code mvn -B -Pstart test}): starts the backend stand-in, taps the app's
 * launcher icon under Robolectric, lets the app sign in and go on to the walkthrough (first run)
 * or the top screen, prints each screen it reaches, then stops the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        int port = BackendServer.defaultPort();
        BackendServer.start(port);
        System.out.println("backend: serving http://127.0.0.1:" + port);
        AppDriver app = new AppDriver();
        try {
            print(app.launch(), app.alert());
            app.runUntil(() -> !(app.current() instanceof SplashActivity) || app.alert() != null);
            // lets the screen's opening animations end
            app.run(3000);
            print(app.current(), app.alert());
        } finally {
            app.close();
            BackendServer.stop();
            System.out.println("backend: stopped");
        }
    }

    private static void print(Activity activity, Dialog dialog) {
        System.out.println("== screen: " + activity.getClass().getName());
        Set<View> hidden = new HashSet<>();
        if (activity instanceof FragmentActivity) {
            fragments(((FragmentActivity) activity).getSupportFragmentManager(), "   ", hidden);
        }
        texts(activity.getWindow().getDecorView(), hidden);
        if (dialog != null) {
            System.out.println("   dialog:");
            texts(dialog.getWindow().getDecorView(), hidden);
        }
    }

    /** Prints the fragments shown; the views of those not shown (other pager pages) are kept out. */
    private static void fragments(FragmentManager manager, String indent, Set<View> hidden) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment.isVisible() && fragment.getUserVisibleHint()) {
                System.out.println(indent + "fragment: " + fragment.getClass().getName());
                fragments(fragment.getChildFragmentManager(), indent + "   ", hidden);
            } else if (fragment.getView() != null) {
                hidden.add(fragment.getView());
            }
        }
    }

    /** Prints the texts on screen, an empty field by its hint in brackets. */
    private static void texts(View view, Set<View> hidden) {
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0 || hidden.contains(view)) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0) {
                System.out.println("   text: " + text.toString().replace('\n', ' '));
            } else if (view instanceof EditText && hint != null) {
                System.out.println("   text: [" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), hidden);
            }
        }
    }
}
