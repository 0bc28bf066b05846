/*
 * A non-cancelable progress dialog fragment, themed from the progressDialogTheme attribute. A
 * message given to createInstance is shown in a ProgressDialog. With no message, it uses the
 * no-message layout instead, shown in a bare untitled Dialog through onCreateView, and
 * onActivityCreated hands the message to the setMessage hook.
 */
package com.ixvabex.lib.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ixvabex.lib.R;

public class ProgressDialogFragment extends DialogFragment {

    private static final String ARG_MESSAGE = "message";
    private static final String ARG_CUSTOM_CONTENTS_LAYOUT = "customContentsLayout";
    private static final String ARG_CUSTOM_WINDOW_BACKGROUND = "customWindowBackground";

    private String mMessage;
    private int mCustomContentsLayout;
    private int mCustomWindowBackground;

    public static ProgressDialogFragment createInstance(String message) {
        // Example: createInstance(null) picks R.layout.dialog_no_message_progress, while
        // createInstance("Loading") passes 0 and gets a ProgressDialog showing that text.
        return createInstance(message, message == null ? R.layout.dialog_no_message_progress : 0, 0);
    }

    public static ProgressDialogFragment createInstance(String message, int customContentsLayout, int customWindowBackground) {
        ProgressDialogFragment instance = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        args.putInt(ARG_CUSTOM_CONTENTS_LAYOUT, customContentsLayout);
        args.putInt(ARG_CUSTOM_WINDOW_BACKGROUND, customWindowBackground);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mMessage = args.getString(ARG_MESSAGE);
            mCustomContentsLayout = args.getInt(ARG_CUSTOM_CONTENTS_LAYOUT, 0);
            mCustomWindowBackground = args.getInt(ARG_CUSTOM_WINDOW_BACKGROUND, 0);
        }
        // Back and outside touches do nothing, so the dialog closes only when code dismisses it,
        // as DialogHelper.setProgress(false) does.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        TypedValue outValue = new TypedValue();
        // Resolves the theme attribute to a style resource id, following references; that id
        // themes whichever kind of dialog is built.
        getActivity().getTheme().resolveAttribute(R.attr.progressDialogTheme, outValue, true);
        Dialog dlg;
        if (mCustomContentsLayout != 0) {
            dlg = new Dialog(getActivity(), outValue.resourceId);
            // No title bar; the content comes from the layout inflated in onCreateView, and the
            // feature must be requested before content is set.
            dlg.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        } else {
            dlg = new ProgressDialog(getActivity(), outValue.resourceId);
            ((ProgressDialog) dlg).setMessage(mMessage);
        }
        if (mCustomWindowBackground != 0) {
            dlg.getWindow().setBackgroundDrawableResource(mCustomWindowBackground);
        }
        return dlg;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (mCustomContentsLayout != 0) {
            return inflater.inflate(mCustomContentsLayout, null, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only the custom layout path needs the hook, since the ProgressDialog already got its
        // message in onCreateDialog.
        if (mCustomContentsLayout != 0) {
            setMessage(mMessage);
        }
    }

    /**
     * Does nothing here; a subclass with a custom layout can override it to put the message into
     * its views, and the default no-message layout receives null.
     */
    protected void setMessage(String message) {
    }
}
