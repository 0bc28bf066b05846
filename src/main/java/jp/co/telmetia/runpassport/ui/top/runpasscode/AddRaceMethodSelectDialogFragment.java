/*
 * Builds a title-less, full-screen dialog with a transparent background that offers four choices
 * for adding a race. The choices are to close the dialog, open the Runnet race search in a web
 * view modal, run the DoreHashiru event search, or open the entry-code race list as modal content.
 * Each navigating choice starts its destination first and then dismisses the dialog, so the dialog
 * does not stay on top of the new screen.
 */
package jp.co.telmetia.runpassport.ui.top.runpasscode;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import com.ixvabex.lib.app.BaseActivity;
import com.jakewharton.rxbinding.view.RxView;

import jp.co.telmetia.runpassport.Constants;
import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.databinding.DialogAddRaceMethodSelectBinding;
import jp.co.telmetia.runpassport.ui.common.WebViewModalActivity;
import jp.co.telmetia.runpassport.ui.common.utils.DoreHashiruUtils;

public class AddRaceMethodSelectDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = new Dialog(getActivity());
        // The title feature is requested before setContentView below, because Android requires
        // window features to be set before any content is added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A transparent window background removes the default dialog frame, so only the inflated
        // layout is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The layout is inflated with a null parent because the dialog window only receives the
        // root view later, at setContentView.
        DialogAddRaceMethodSelectBinding b = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.dialog_add_race_method_select, null, false);

        RxView.clicks(b.btnDismiss).subscribe(_v -> dismiss() );

        RxView.clicks(b.btnEntryByRunnet).subscribe(_v -> {
            WebViewModalActivity.startActivity(
                    ((BaseActivity) getActivity()),
                    Constants.Url.Runnet.RACE_SEARCH,
                    null
            );
            dismiss();
        });

        RxView.clicks(b.btnEntryByDoreHashiru).subscribe(_v -> {
            DoreHashiruUtils.eventSearch(getActivity());
            dismiss();
        });

        RxView.clicks(b.btnEntryByRunpassCode).subscribe(_v -> {
            ((BaseActivity)getActivity()).modalContents(new RunpassCodeRaceListFragment(), null);
            dismiss();
        });

        dialog.setContentView(b.getRoot());
        return dialog;
    }
}
