/*
 * Shows one race's details and lets the user add that race to their account, either with a typed
 * entry code or, through a second button, without one. newInstance flattens the Race into
 * arguments, with the date range already formatted as text, and onCreateView reads them back into
 * the data binding. Both add paths call the same addRace endpoint, republish the user profile,
 * show a completion alert and close the modal once the alert is acknowledged. When the keyboard
 * opens, the scroll view moves so that the code field stays visible.
 */
package jp.co.telmetia.runpassport.ui.top.runpasscode;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvabex.lib.app.BaseFragment;
import com.ixvabex.lib.dialog.RxAlertDialog;
import com.ixvabex.lib.utils.rx.RxEditTextValidator;
import com.mirario.api.ObservableModel;
import com.jakewharton.rxbinding.view.RxView;
import com.trello.rxlifecycle.android.FragmentEvent;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.RunPassportApi;
import jp.co.telmetia.runpassport.api.model.Race;
import jp.co.telmetia.runpassport.api.model.obserbable.UserProfile;
import jp.co.telmetia.runpassport.databinding.FragmentRunpassCodeRaceDetailBinding;
import jp.co.telmetia.runpassport.ui.common.utils.DateTimeFormatterUtils;

public class RunpassCodeRaceDetailFragment extends BaseFragment {
    /**
     * Argument keys are written in newInstance and read back in onCreateView, so a renamed key
     * must change in both places.
     */
    private static final String ARG_RACE_ID = "raceId";
    private static final String ARG_RACE_NAME = "raceName";
    private static final String ARG_RACE_DATE = "raceDate";
    private static final String ARG_RACE_PLACE = "racePlace";
    private static final String ARG_RACE_DISPLAY_RUN_PASS_CODE = "raceDisplayRunPassCode";
    private static final String ARG_RACE_PUBLIC_BULLETIN_BOARD = "racePublicBulletinBoard";

    /**
     * Kept as a field because onResume, which runs after onCreateView, uses it as the activity
     * title.
     */
    private String mRaceName;

    public static RunpassCodeRaceDetailFragment newInstance(Context context, Race race) {
        Bundle args = new Bundle();
        args.putString(ARG_RACE_ID, race.id);
        args.putString(ARG_RACE_NAME, race.race_name);
        // Formatting happens here with the caller's Context, so the fragment only stores and
        // displays a ready-made string.
        String raceDate = DateTimeFormatterUtils.getLocalizedTerm(context, race.term_from, race.term_to);
        args.putString(ARG_RACE_DATE, raceDate);
        args.putString(ARG_RACE_PLACE, race.place);
        args.putBoolean(ARG_RACE_DISPLAY_RUN_PASS_CODE, race.display_run_pass_code);
        args.putBoolean(ARG_RACE_PUBLIC_BULLETIN_BOARD, race.public_bulletin_board);

        RunpassCodeRaceDetailFragment fragment = new RunpassCodeRaceDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentRunpassCodeRaceDetailBinding b = DataBindingUtil.inflate(inflater, R.layout.fragment_runpass_code_race_detail, container, false);

        Bundle args = getArguments();

        mRaceName = args.getString(ARG_RACE_NAME);
        b.setRaceName(mRaceName);
        b.setRaceDate(args.getString(ARG_RACE_DATE));
        b.setRacePlace(args.getString(ARG_RACE_PLACE));
        b.setRaceDisplayRunPassCode(args.getBoolean(ARG_RACE_DISPLAY_RUN_PASS_CODE));
        b.setRacePublicBulletinBoard(args.getBoolean(ARG_RACE_PUBLIC_BULLETIN_BOARD));


        // エントリーコードのバリデーション
        RxEditTextValidator.validateNotEmpty(b.editRunpassCode).subscribe(RxView.enabled(b.btnImportRace));

        // エントリーコードで大会登録
        RxView.clicks(b.btnImportRace).subscribe(_v -> {
            // The race ID is read from the arguments at click time, and the code is whatever the
            // field holds. The button is enabled only while the field is non-empty, through the
            // validator above.
            String raceId = args.getString(ARG_RACE_ID);
            String code = b.editRunpassCode.getText().toString();
            // Bound to DESTROY_VIEW so that a response arriving after the view is gone neither
            // shows an alert nor dismisses the modal.
            RunPassportApi.sharedService().addRace(raceId, code)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe(response -> {
                        // The current profile is published before the alert so that observers of
                        // UserProfile receive it.
                        ObservableModel.Publisher.publish(UserProfile.blockingObserve());
                        RxAlertDialog.showOkAlert(
                                getActivity(),
                                getString(R.string.complete),
                                getString(R.string.alert_import_runpasscode_complete_message)
                        ).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .subscribe(button -> modalDismiss());
                    });
        });

        // エントリーコードなしで大会登録
        RxView.clicks(b.btnImportRaceBoard).subscribe(_v -> {
            String raceId = args.getString(ARG_RACE_ID);
            // The same call with a null code registers the race without an entry code. Success
            // handling matches the code path except for the alert message.
            RunPassportApi.sharedService().addRace(raceId, null)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe(response -> {
                        ObservableModel.Publisher.publish(UserProfile.blockingObserve());
                        RxAlertDialog.showOkAlert(
                                getActivity(),
                                getString(R.string.complete),
                                getString(R.string.alert_import_board_complete_message)
                        ).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .subscribe(button -> modalDismiss());
                    });
        });

        // EditTextがキーボードに隠れないようにする
        getBaseActivity().observeSoftKeyboardEvent()
                .compose(bindToLifecycle())
                .filter(e -> e.opened)
                .subscribe(e -> {
                    // Scrolls to the label's top but no further than the maximum scroll offset,
                    // which is content height minus viewport height. With content 1200, viewport
                    // 800 and label top 600, y = min(400, 600) = 400.
                    int y = Math.min(b.scrollView.getChildAt(0).getHeight() - b.scrollView.getHeight(), b.labelRunpassCode.getTop());
                    b.scrollView.smoothScrollTo(0, y);
                });

        return b.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the race name as the title each time the fragment returns to the foreground.
        getActivity().setTitle(mRaceName);
    }
}
