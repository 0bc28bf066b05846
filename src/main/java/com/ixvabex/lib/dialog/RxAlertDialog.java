/*
 * Wraps Android AlertDialogs as RxJava 1 Observables that build and show a new dialog each time
 * they are subscribed, then deliver the user's choice to that subscriber. Button dialogs emit one
 * Button, the list dialog emits the tapped row index, and the number picker emits its digits read
 * back as an integer. Each Observable adds a subscription that dismisses its dialog, so
 * unsubscribing closes it. The convenience methods only pick resource strings and delegate to the
 * most general showAlert.
 */
package com.ixvabex.lib.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.ixvabex.lib.R;
import com.ixvabex.lib.databinding.ViewListAlertBinding;
import com.ixvabex.lib.databinding.ViewNumberPickerAlertBinding;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.Subscriptions;

public final class RxAlertDialog {
    /**
     * Cancel is emitted when the dialog is cancelled rather than closed by one of its buttons.
     */
    public enum Button {
        Positive,
        Neutral,
        Negative,
        Cancel
    }

    /**
     * {@link Button#Positive}を発するアラートダイアログを返す.
     *
     * @param context コンテキスト
     * @param title タイトル
     * @param message メッセージ
     * @return {@link Button#Positive}を発するアラートダイアログ
     */
    public static Observable<Button> showOkAlert(final Context context, final String title, final String message) {
        Resources res = context.getResources();
        // A null negative label leaves only the positive button, yet Cancel can still arrive
        // because the dialog stays cancelable.
        return showAlert(context, title, message, res.getString(R.string.ok), null);
    }

    public static Observable<Button> showYesNoAlert(final Context context, final String title, final String message) {
        Resources res = context.getResources();
        return showAlert(context, title, message, res.getString(R.string.jp_yes), res.getString(R.string.jp_no));
    }

    public static Observable<Button> showInternetConnectionErrorAlert(final Context context) {
        Resources res = context.getResources();
        // Retry is the positive button and OK the negative, so Positive means the user asked to
        // retry.
        return showAlert(context, res.getString(R.string.error), res.getString(R.string.error_alert_message_no_internet), res.getString(R.string.retry), res.getString(R.string.ok));
    }

    public static Observable<Button> showServerErrorAlert(final Context context) {
        Resources res = context.getResources();
        return showAlert(context, res.getString(R.string.error), res.getString(R.string.error_alert_message_other), res.getString(R.string.retry), res.getString(R.string.ok));
    }

    public static Observable<Button> showAlert(final Context context, final String title, final String message, final String positiveButton, final String negativeButton) {
        return showAlert(context, title, message, positiveButton, null, negativeButton);
    }

    public static Observable<Button> showAlert(final Context context, final String title, final String message, final String positiveButton, final String neutralButton, final String negativeButton) {
        return showAlert(context, title, message, positiveButton, neutralButton, negativeButton, true);
    }

    public static Observable<Button> showAlert(final Context context, final String title, final String message, final String positiveButton, final String neutralButton, final String negativeButton, final boolean cancelable) {
        // Runs once per subscription, creating and showing the dialog on the subscribing thread,
        // so subscribe on the main thread.
        return Observable.create((final Subscriber<? super Button> subscriber) -> {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            if (title != null) {
                builder.setTitle(title);
            }
            builder.setMessage(message);
            // A null label adds no button, so that Button value is never emitted; each handler
            // emits one value and then completes.
            if (positiveButton != null) {
                builder.setPositiveButton(positiveButton, (dialog, which) -> {
                    subscriber.onNext(Button.Positive);
                    subscriber.onCompleted();
                });
            }
            if (neutralButton != null) {
                builder.setNeutralButton(neutralButton, (dialog, which) -> {
                    subscriber.onNext(Button.Neutral);
                    subscriber.onCompleted();
                });
            }
            if (negativeButton != null) {
                builder.setNegativeButton(negativeButton, (dialog, which) -> {
                    subscriber.onNext(Button.Negative);
                    subscriber.onCompleted();
                });
            }
            builder.setCancelable(cancelable);
            // Button clicks dismiss rather than cancel, so a press never also triggers this
            // listener and emits a second value.
            builder.setOnCancelListener((dialog) -> {
                subscriber.onNext(Button.Cancel);
                subscriber.onCompleted();
            });
            final AlertDialog ad = builder.create();
            // Unsubscribing before the user answers closes the dialog; after an answer the dialog
            // is already going away.
            subscriber.add(Subscriptions.create(() -> {
                ad.dismiss();
            }));
            ad.show();
        });
    }

    /**
     * Emits the zero-based position of the tapped row and completes; cancelling completes with no
     * value.
     */
    public static Observable<Integer> showListAlert(final Context context, final String title, final String message, final List<String> list) {
        return Observable.create((final Subscriber<? super Integer> subscriber) -> {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            if (title != null) {
                builder.setTitle(title);
            }
            final ViewListAlertBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_list_alert, null, false);
            if (message != null) {
                binding.message.setText(message);
                binding.message.setVisibility(View.VISIBLE);
            }
            binding.list.setAdapter(new ArrayAdapter<String>(context, R.layout.list_item_alert, 0, list) {
                @Override
                public View getView(final int position, final View convertView, final ViewGroup parent) {
                    View v = super.getView(position, convertView, parent);
                    // The listener is set on every getView call, recycled rows included, so a row
                    // always reports its current position.
                    v.setOnClickListener((view) -> {
                        subscriber.onNext(position);
                        subscriber.onCompleted();
                    });
                    return v;
                }
            });
            builder.setView(binding.getRoot());
            builder.setOnCancelListener((dialog) -> {
                subscriber.onCompleted();
            });
            final AlertDialog ad = builder.create();
            subscriber.add(Subscriptions.create(() -> {
                ad.dismiss();
            }));
            ad.show();
        });
    }

    /**
     * 数値入力アラートダイアログを返す.
     *
     * @param context コンテキスト
     * @param title タイトル
     * @param message メッセージ
     * @param initialNumber 初期値
     * @param numberOfComponents 桁数
     * @return 入力値
     */
    public static Observable<Integer> showNumberPickerAlert(final Context context, final String title, final String message, final int initialNumber, final int numberOfComponents) {
        // The OK handler emits one value without completing and Cancel emits nothing, so the
        // caller unsubscribes, which also dismisses the dialog.
        return Observable.create((final Subscriber<? super Integer> subscriber) -> {
            final AlertDialog ad = createNumberPickerAlert(context, title, message, initialNumber, numberOfComponents, subscriber);
            subscriber.add(Subscriptions.create(() -> {
                ad.dismiss();
            }));
            ad.show();
        });
    }

    /**
     * Builds without showing so callers can supply their own subscriber; one 0 to 9 NumberPicker
     * per digit.
     */
    public static AlertDialog createNumberPickerAlert(final Context context, final String title, final String message, final int initialNumber, final int numberOfComponents, final Subscriber<? super Integer> subscriber) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null) {
            builder.setTitle(title);
        }
        final ViewNumberPickerAlertBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_number_picker_alert, null, false);
        if (message != null) {
            binding.message.setText(message);
            binding.message.setVisibility(View.VISIBLE);
        }
        final int framePadding = context.getResources().getDimensionPixelSize(R.dimen.numbers_picker_frame_padding);
        final int controlMargin = context.getResources().getDimensionPixelSize(R.dimen.numbers_picker_control_margin);
        // Every picker, the last included, carries controlMargin on its right, so subtracting it
        // keeps both insets equal.
        binding.pickerFrame.setPadding(framePadding, 0, framePadding - controlMargin, 0);
        // Keeps the pickers' text fields from taking focus, so digits are chosen by scrolling.
        binding.pickerFrame.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Zero width with weight 1 splits the frame evenly; all pickers share this one params
        // object.
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        lp.rightMargin = controlMargin;
        int number = initialNumber;
        // Lowest digit first; each picker is inserted at the front so the highest digit ends up leftmost.
        for (int i = 0; i < numberOfComponents; i++) {
            final NumberPicker picker = new NumberPicker(context);
            picker.setMinValue(0);
            picker.setMaxValue(9);
            // Example: 427 with 3 components sets 7, then 2, then 4, and inserting each at index 0
            // gives 4, 2, 7; higher digits are dropped, so 1427 also shows 427.
            picker.setValue(number % 10);
            number /= 10;
            binding.pickerFrame.addView(picker, 0, lp);
        }
        builder.setView(binding.getRoot());
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {

            // Reads left to right: 4, 2, 7 gives ((4)*10+2)*10+7 = 427; leading zeros vanish, so
            // 0, 0, 7 yields 7.
            int result = 0;
            for (int i = 0; i < binding.pickerFrame.getChildCount(); i++) {
                result = result * 10 + ((NumberPicker) binding.pickerFrame.getChildAt(i)).getValue();
            }

            subscriber.onNext(result);
        });
        builder.setNegativeButton(context.getString(R.string.cancel), null);
        return builder.create();
    }

}
