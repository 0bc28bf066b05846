/*
 * Builds a title-less dialog pinned to the bottom of the screen whose list rows come from a
 * subclass. onCreateDialog fills the list from createActionLabels, and a tap on a row calls
 * onActionClicked with that row's index. The cancel button goes to onCanceled, which by default
 * dismisses the dialog.
 */
package com.ixvabex.lib.ios;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;

import com.ixvabex.lib.R;
import com.ixvabex.lib.databinding.ViewActionSheetBinding;
import com.jakewharton.rxbinding.view.RxView;

import java.util.List;

public abstract class BaseActionSheet extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ViewActionSheetBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()),
                                                                 R.layout.view_action_sheet,
                                                                 null,
                                                                 false);
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(binding.getRoot());
        // The transparent background leaves only the inflated layout's own backgrounds visible;
        // full width, content height and bottom gravity keep the sheet on the screen's bottom
        // edge.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.Animation_SlideUp);

        binding.list.setAdapter(new ArrayAdapter<String>(getActivity(),
                                                         R.layout.list_item_action_sheet,
                                                         createActionLabels()) {
            @NonNull
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                // The listener is set again on every getView call, so a recycled row is bound to
                // its current position and not to the one it had before.
                v.setOnClickListener(view -> onActionClicked(position));
                // Position 0 is tested first, so a list with one item gets the top background.
                // With three labels, rows 0, 1 and 2 get top, middle and bottom.
                if (position == 0) {
                    v.setBackgroundResource(R.drawable.bg_action_sheet_item_top);
                } else if (position == getCount() - 1) {
                    v.setBackgroundResource(R.drawable.bg_action_sheet_item_bottom);
                } else {
                    v.setBackgroundResource(R.drawable.bg_action_sheet_item_middle);
                }
                return v;
            }
        });
        // Each cancel click goes through onCanceled, so a subclass that overrides it decides
        // whether the dialog is dismissed.
        RxView.clicks(binding.btnCancel).subscribe(ignored -> onCanceled());
        return dialog;
    }

    protected void onCanceled() {
        dismiss();
    }

    protected abstract List<String> createActionLabels();

    protected abstract void onActionClicked(int position);
}
