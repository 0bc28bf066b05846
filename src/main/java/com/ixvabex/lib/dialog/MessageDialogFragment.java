/*
 * A dialog fragment that shows a title, a message and up to two buttons, each of which can start
 * an Intent, and that decides what a back or outside-touch cancel does. createInstance stores
 * every value in the arguments Bundle, and onCreate reads them back into fields. onCreateDialog
 * then builds either an AlertDialog or, when a custom contents layout is given, a bare dialog
 * whose view comes from onCreateView. For custom layouts, onActivityCreated passes the values to
 * the setTitle, setMessage and button hooks, which do nothing here and are meant to be overridden.
 */
package com.ixvabex.lib.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ixvabex.lib.R;

public class MessageDialogFragment extends DialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_POSITIVE_TEXT = "positiveText";
    private static final String ARG_POSITIVE_INTENT = "positiveIntent";
    private static final String ARG_NEGATIVE_TEXT = "negativeText";
    private static final String ARG_NEGATIVE_INTENT = "negativeIntent";
    private static final String ARG_CANCEL_TYPE = "cancelType";
    private static final String ARG_CUSTOM_CONTENTS_LAYOUT = "customContentsLayout";
    private static final String ARG_CUSTOM_WINDOW_BACKGROUND = "customWindowBackground";

    private String mTitle;
    private String mMessage;
    private String mPositiveText;
    private Intent mPositiveIntent;
    private String mNegativeText;
    private Intent mNegativeIntent;
    private CancelType mCancelType;
    private int mCustomContentsLayout;
    private int mCustomWindowBackground;

    /**
     * Uses 0 for both custom values, which selects the standard AlertDialog and leaves the window
     * background unchanged.
     */
    public static MessageDialogFragment createInstance(String title, String message, String positiveText, Intent positiveIntent, String negativeText, Intent negativeIntent, CancelType cancelType) {
        return createInstance(title, message, positiveText, positiveIntent, negativeText, negativeIntent, cancelType, 0, 0);
    }

    public static MessageDialogFragment createInstance(String title, String message, String positiveText, Intent positiveIntent, String negativeText, Intent negativeIntent, CancelType cancelType, int customContentsLayout, int customWindowBackground) {
        MessageDialogFragment instance = new MessageDialogFragment();
        // Values go in the arguments rather than straight into fields so they come back when the
        // system recreates the fragment.
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_POSITIVE_TEXT, positiveText);
        args.putParcelable(ARG_POSITIVE_INTENT, positiveIntent);
        args.putString(ARG_NEGATIVE_TEXT, negativeText);
        args.putParcelable(ARG_NEGATIVE_INTENT, negativeIntent);
        args.putSerializable(ARG_CANCEL_TYPE, cancelType);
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
            mTitle = args.getString(ARG_TITLE);
            mMessage = args.getString(ARG_MESSAGE);
            mPositiveText = args.getString(ARG_POSITIVE_TEXT);
            mPositiveIntent = args.getParcelable(ARG_POSITIVE_INTENT);
            mNegativeText = args.getString(ARG_NEGATIVE_TEXT);
            mNegativeIntent = args.getParcelable(ARG_NEGATIVE_INTENT);
            mCancelType = (CancelType) args.getSerializable(ARG_CANCEL_TYPE);
            // 0 is the default when the key is missing and means no custom layout or background.
            mCustomContentsLayout = args.getInt(ARG_CUSTOM_CONTENTS_LAYOUT, 0);
            mCustomWindowBackground = args.getInt(ARG_CUSTOM_WINDOW_BACKGROUND, 0);
        }
        // The positive text falls back to the ok string, so the AlertDialog path always has a
        // positive button even when none was asked for.
        if (mPositiveText == null) {
            mPositiveText = getString(R.string.ok);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dlg;
        if (mCustomContentsLayout != 0) {
            dlg = super.onCreateDialog(savedInstanceState);
            // No title bar in the custom path; the layout inflated in onCreateView supplies all
            // contents, and requestFeature must run before any content view is set.
            dlg.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            if (mTitle != null) {
                builder.setTitle(mTitle);
            }
            if (mMessage != null) {
                builder.setMessage(mMessage);
            }
            // Tapping either button dismisses the dialog without going through onCancel, so the
            // cancel type never applies to button presses.
            builder.setPositiveButton(mPositiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mPositiveIntent != null) {
                        startActivity(mPositiveIntent);
                    }
                }
            });
            if (mNegativeText != null) {
                builder.setNegativeButton(mNegativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mNegativeIntent != null) {
                            startActivity(mNegativeIntent);
                        }
                    }
                });
            }
            dlg = builder.create();
        }
        // Overrides the window background in either path when a drawable resource was given.
        if (mCustomWindowBackground != 0) {
            dlg.getWindow().setBackgroundDrawableResource(mCustomWindowBackground);
        }
        return dlg;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (mCustomContentsLayout != 0) {
            // Inflated with no parent; the dialog window becomes its container.
            return inflater.inflate(mCustomContentsLayout, null, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // DontCancel blocks back and outside touches, so onCancel never runs for it.
        if (mCancelType == CancelType.DontCancel) {
            setCancelable(false);
        }
        // Custom layouts get their contents through the hooks below once the view exists; null
        // title, message or negative text is passed on as is.
        if (mCustomContentsLayout != 0) {
            setTitle(mTitle);
            setMessage(mMessage);
            setPositiveButton(mPositiveText, mPositiveIntent);
            setNegativeButton(mNegativeText, mNegativeIntent);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A cancel starts an Intent only for PositiveActionOnCancel or NegativeActionOnCancel with
        // a matching non-null Intent; NoAction just closes the dialog.
        if (mCancelType == CancelType.PositiveActionOnCancel && mPositiveIntent != null) {
            startActivity(mPositiveIntent);
        }
        if (mCancelType == CancelType.NegativeActionOnCancel && mNegativeIntent != null) {
            startActivity(mNegativeIntent);
        }
    }

    /**
     * Hook for subclasses with custom layouts, called only from onActivityCreated when a custom
     * contents layout is set.
     */
    protected void setTitle(String title) {
    }

    protected void setMessage(String message) {
    }

    protected void setPositiveButton(String positiveText, Intent positiveIntent) {
    }

    protected void setNegativeButton(String negativeText, Intent negativeIntent) {
    }

    /**
     * How a cancel is handled: DontCancel forbids it, NoAction closes silently, and the other two
     * start the positive or negative Intent.
     */
    public enum CancelType {
        DontCancel,
        NoAction,
        PositiveActionOnCancel,
        NegativeActionOnCancel,
    }
}
