/*
 * Shows a dialog fragment that closes itself after a given time, either as a plain message alert
 * or as a caller-supplied layout with a chosen window background. Settings travel in the arguments
 * bundle and are read back in onCreate, and 0 in either resource slot means the default is used.
 * show with a duration schedules the close, and if the time passes while the fragment is not
 * resumed, a flag defers the dismiss to onResume.
 */
package com.ixvabex.lib.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class ToastDialogFragment extends DialogFragment {
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_CUSTOM_CONTENTS_LAYOUT = "customContentsLayout";
    private static final String ARG_CUSTOM_WINDOW_BACKGROUND = "customWindowBackground";

    private String mMessage;
    private int mCustomContentsLayout;
    private int mCustomWindowBackground;
    private boolean mDismissPending;

    public static ToastDialogFragment createInstance(final String message) {
        return createInstance(message, 0, 0);
    }

    public static ToastDialogFragment createInstance(final String message, final int customContentsLayout, final int customWindowBackground) {
        final ToastDialogFragment instance = new ToastDialogFragment();
        final Bundle arguments = new Bundle();
        arguments.putString(ARG_MESSAGE, message);
        arguments.putInt(ARG_CUSTOM_CONTENTS_LAYOUT, customContentsLayout);
        arguments.putInt(ARG_CUSTOM_WINDOW_BACKGROUND, customWindowBackground);
        instance.setArguments(arguments);
        return instance;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches cannot close it; only the timer or code does.
        setCancelable(false);
        final Bundle arguments = getArguments();
        if (arguments != null) {
            mMessage = arguments.getString(ARG_MESSAGE);
            mCustomContentsLayout = arguments.getInt(ARG_CUSTOM_CONTENTS_LAYOUT, 0);
            mCustomWindowBackground = arguments.getInt(ARG_CUSTOM_WINDOW_BACKGROUND, 0);
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Dialog dlg;
        // With a custom layout the plain Dialog is used so onCreateView's layout becomes its
        // content; otherwise an AlertDialog carries the message.
        if (mCustomContentsLayout != 0) {
            dlg = super.onCreateDialog(savedInstanceState);
        } else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            if (mMessage != null) {
                builder.setMessage(mMessage);
            }
            dlg = builder.create();
        }
        if (mCustomWindowBackground != 0) {
            dlg.getWindow().setBackgroundDrawableResource(mCustomWindowBackground);
        }
        // requestFeature must precede installing content, which DialogFragment does later, so the
        // title bar is removed in both cases.
        dlg.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dlg;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Returning the default, null, leaves the AlertDialog's own message view as the content.
        return (mCustomContentsLayout != 0) ? inflater.inflate(mCustomContentsLayout, null, false) : super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mCustomContentsLayout != 0) {
            // Runs once the custom view exists; setMessage does nothing here, so without a
            // subclass override no message text appears.
            setMessage(mMessage);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The time ran out while the screen was away, so the dialog closes on its return.
        if (mDismissPending) {
            dismiss();
        }
    }

    protected void setMessage(final String message) {
    }

    /**
     * Duration is in milliseconds. The Handler binds to the calling thread's Looper, so this must
     * be called on a thread that has one, normally the main thread. If the time runs out while the
     * dialog is not resumed, it closes when it resumes, and not at all once it is destroyed.
     */
    public void show(FragmentManager manager, String tag, final int duration) {
        super.show(manager, tag);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Dismissing after the activity has saved its state would throw, so when not
                // resumed the close is only flagged.
                if (isResumed()) {
                    dismiss();
                } else {
                    mDismissPending = true;
                }
            }
        }, duration);
    }
}
