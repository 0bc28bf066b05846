/*
 * Static helpers that show and hide one progress dialog and one message dialog per activity, each
 * found again in the fragment manager by a fixed tag, plus plain toasts. Progress requests go
 * through one main-thread Handler shared by all callers, so each new request cancels whichever one
 * is still pending and only the latest takes effect.
 */
package com.ixvabex.lib.dialog;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.ixvabex.lib.dialog.MessageDialogFragment.CancelType;

public class DialogHelper {

    private static final String TAG_PROGRESS = DialogHelper.class.getName() + "Progress";
    private static final String TAG_DIALOG_MESSAGE = DialogHelper.class.getName() + "DialogMessage";

    /**
     * Static and bound to the main looper, so posted work runs on the UI thread and a request for
     * one activity can cancel a pending request for another.
     */
    private static Handler sProgressDialogHandler = new Handler(Looper.getMainLooper());

    public static void setProgress(final FragmentActivity activity, final boolean isProgress) {
        setProgress(activity, isProgress, null);
    }

    public static void setProgress(final FragmentActivity activity, final boolean isProgress, final String message) {
        // Drops any pending show or hide. Example: setProgress(false) then setProgress(true)
        // within 100 ms removes the delayed hide, so the dialog stays up instead of flickering.
        sProgressDialogHandler.removeCallbacksAndMessages(null);
        sProgressDialogHandler.postDelayed(() -> {
            if (!activity.isDestroyed()) {
                // Commits a show posted by an earlier run before the tag lookup, so a second show
                // request doesn't add a duplicate dialog.
                activity.getSupportFragmentManager().executePendingTransactions();
                ProgressDialogFragment dlg = (ProgressDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(TAG_PROGRESS);
                if (isProgress && dlg == null) {
                    try {
                        // show can throw IllegalStateException, for example once the activity's
                        // state is saved; it is caught here and the dialog is then not shown.
                        ProgressDialogFragment.createInstance(message).show(activity.getSupportFragmentManager(), TAG_PROGRESS);
                    } catch (IllegalStateException e) {
                    }
                } else if ((!isProgress) && dlg != null) {
                    dlg.dismissAllowingStateLoss();
                    activity.getSupportFragmentManager().executePendingTransactions();
                }
            }
        }, isProgress ? 0 : 100);
    }

    public static void showMessage(FragmentActivity ctx, String message) {
        showMessage(ctx, message, Toast.LENGTH_SHORT);
    }

    public static void showMessage(FragmentActivity ctx, String message, int duration) {
        Toast.makeText(ctx, message, duration).show();
    }

    public static void showDialogMessage(FragmentActivity ctx, String title, String message) {
        showDialogMessage(ctx, title, message, null, null, null, null, CancelType.PositiveActionOnCancel);
    }

    public static void showDialogMessage(FragmentActivity ctx, String title, String message, String positiveText, Intent positiveIntent) {
        showDialogMessage(ctx, title, message, positiveText, positiveIntent, null, null, CancelType.PositiveActionOnCancel);
    }

    public static void showDialogMessage(FragmentActivity ctx, String title, String message, String positiveText, Intent positiveIntent, String negativeText, Intent negativeIntent, CancelType cancelType) {
        showDialogMessage(ctx, title, message, positiveText, positiveIntent, negativeText, negativeIntent, cancelType, false);
    }

    public static void showDialogMessage(FragmentActivity ctx, String title, String message, String positiveText, Intent positiveIntent, String negativeText, Intent negativeIntent, CancelType cancelType, boolean updateIfAlreadyShown) {
        // At most one message dialog is kept: with updateIfAlreadyShown false a new request is
        // ignored while one is showing, otherwise the old one is dismissed and replaced.
        Fragment current = ctx.getSupportFragmentManager().findFragmentByTag(TAG_DIALOG_MESSAGE);
        if (current != null) {
            if (updateIfAlreadyShown) {
                ((MessageDialogFragment) current).dismiss();
            } else {
                return;
            }
        }
        MessageDialogFragment.createInstance(title, message, positiveText, positiveIntent, negativeText, negativeIntent, cancelType).show(ctx.getSupportFragmentManager(), TAG_DIALOG_MESSAGE);
    }
}
