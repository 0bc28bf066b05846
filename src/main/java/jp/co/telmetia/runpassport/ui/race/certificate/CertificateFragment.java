/*
 * Fetches one entry card by id and shows it as a certificate card, with a slide-up detail panel
 * and an animated running man. newInstance stores the id in the arguments; callApi reads it back
 * to request the card, and bindApiResponse binds the EntryCard and chains layout callbacks. Those
 * callbacks set frame padding and minimum heights, then shrink text and images if the name is too
 * long, then cut the number card background's corner. Every method works through mBinding, which
 * exists only between onCreateContentView and onDestroyView. The running-man animation plays while
 * the detail panel is not fully open, and stops when it opens or the fragment pauses.
 */
package jp.co.telmetia.runpassport.ui.race.certificate;

import android.databinding.DataBindingUtil;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ixvabex.lib.app.adapter.DataBindingArrayAdapter;
import com.ixvabex.lib.widget.utils.ViewTreeObserverHelper;
import com.jakewharton.rxbinding.view.RxView;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.RunPassportApi;
import jp.co.telmetia.runpassport.api.model.EntryCard;
import jp.co.telmetia.runpassport.databinding.FragmentCerfificateBinding;
import jp.co.telmetia.runpassport.databinding.ListItemEntryCardItemBinding;
import jp.co.telmetia.runpassport.ui.common.ApiProgressFragment;
import jp.co.telmetia.runpassport.ui.widget.imageview.BaseApiImageView;

import retrofit2.Response;

import rx.Observable;

public class CertificateFragment extends ApiProgressFragment<EntryCard> {

    /**
     * Argument key written by newInstance and read by callApi, so both must use this same
     * constant.
     */
    private static final String ARG_ENTRY_CARD_ID = "entryCardId";

    /**
     * Set in onCreateContentView and cleared in onDestroyView; every other method dereferences it
     * without a null check, so it must only run while the view exists.
     */
    private FragmentCerfificateBinding mBinding;

    /**
     * The id goes into the arguments Bundle rather than a field, so the framework restores it when
     * the fragment is recreated.
     */
    public static CertificateFragment newInstance(int entryCardId) {
        final Bundle args = new Bundle();
        args.putInt(ARG_ENTRY_CARD_ID, entryCardId);

        final CertificateFragment instance = new CertificateFragment();
        instance.setArguments(args);
        return instance;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_cerfificate, container, false);

        // Initialize CertificateView
        ViewTreeObserverHelper.runAfterLayout(
                mBinding.detailFrame, () -> mBinding.detailFrame.setTranslationY(mBinding.detailContents.getHeight())
        );
        // The panel starts pushed down by detailContents' height, so translation 0 means fully
        // open. Any other value, including a slide still in progress, counts as closed, so a tap
        // then opens it.
        RxView.clicks(mBinding.detailHandle)
                .subscribe(v -> {
                    if(mBinding.detailFrame.getTranslationY() != 0f) {
                        openDetail();
                    } else {
                        closeDetail();
                    }
                });
        ((AnimationDrawable)mBinding.runningMan.getDrawable()).start();
        // qrCode may already be full screen when the view is created, so the starting alpha
        // follows its current mode instead of assuming visible.
        mBinding.runningMan.setAlpha(mBinding.qrCode.isFullScreenMode() ? 0f : 1f);
        // Fades the running man out over 100 ms while the QR code is full screen, and back in when
        // it leaves.
        mBinding.qrCode.setFullScreenModeListener(new BaseApiImageView.FullScreenModeListener() {
            @Override
            public void enterFullScreenMode() {
                mBinding.runningMan.animate().alpha(0f).setDuration(100);
            }

            @Override
            public void leaveFullScreenMode() {
                mBinding.runningMan.animate().alpha(1f).setDuration(100);
            }
        });
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // A slide still running would end after the binding is gone; cancelled, its end action
        // does not run.
        mBinding.detailFrame.animate().cancel();
        super.onDestroyView();

        // Cleared after super so the base class teardown still runs while the views exist.
        mBinding = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restarts the animation only if the panel is not fully open, matching openDetail, which
        // stops it once the slide ends.
        if(mBinding.detailFrame.getTranslationY() != 0f) {
            ((AnimationDrawable)mBinding.runningMan.getDrawable()).start();
        }
    }

    @Override
    public void onPause() {
        // Stops the frame animation while paused; onResume decides whether to restart it.
        super.onPause();

        ((AnimationDrawable)mBinding.runningMan.getDrawable()).stop();
    }

    @Override
    protected Observable<Response<EntryCard>> callApi() {
        // Relies on newInstance having set the arguments; getArguments() returns null on an
        // instance made another way.
        return RunPassportApi.sharedService()
                .getEntryCard(getArguments().getInt(ARG_ENTRY_CARD_ID));
    }

    /**
     * Binds the card, sizes the bottom spacer and item list, then schedules layout fixes that need
     * measured heights, so they run in later layout passes rather than here.
     */
    @Override
    protected void bindApiResponse(EntryCard entryCard) {

        // Set data
        mBinding.setEntryCard(entryCard);

        // Reserve space for the detail handle when the card has details
        mBinding.bottomMargin.setMinimumHeight(entryCard.getHasDetail() ? getResources().getDimensionPixelSize(R.dimen.race_detail_certificate_handle_height) : 0);

        // Setup entry card item list
        mBinding.listEntryCardItems.setAdapter(
                new DataBindingArrayAdapter<ListItemEntryCardItemBinding, EntryCard.EntryCardItem>(
                        getActivity(),
                        R.layout.list_item_entry_card_item,
                        entryCard.entry_card_items
                ) {
                    // Called for each list row to attach one EntryCardItem to that row's binding.
                    @Override
                    public void onBindItem(ListItemEntryCardItemBinding binding, EntryCard.EntryCardItem entryCardItem) {
                        binding.setEntryCardItem(entryCardItem);
                    }
                }
        );

        // Adjust profileFrame's padding after first layout
        ViewTreeObserverHelper.runOnGlobalLayout(mBinding.raceNameLabel, () ->
                        mBinding.profileFrame.setPadding(
                                0, mBinding.raceNameLabel.getHeight(),
                                0, 0
                        )
        );

        // With a QR image, profileFrame's minimum height is half of cardFrame minus
        // raceEventLabel: a 1000 px card with a 100 px label gives 450. Without one it is half the
        // card, 500. In both branches the name fix waits for profileFrame's next layout, so it
        // measures the new height.
        if (entryCard.qr_image != null) {
            // We have qrCode, Compute minimum layout height after first layout
            ViewTreeObserverHelper.runOnGlobalLayout(mBinding.raceEventLabel, () -> {
                mBinding.profileFrame.setMinimumHeight(
                        (mBinding.cardFrame.getHeight() - mBinding.raceEventLabel.getHeight()) / 2
                );

                // Fix layout margin/padding if card has much big name
                ViewTreeObserverHelper.runOnGlobalLayout(mBinding.profileFrame, () -> {
                            fixTooLongNameLayout();
                        }
                );
            });
        } else {
            // We don't have qrCode, adjust profileFrame's height after first layout
            ViewTreeObserverHelper.runAfterLayout(mBinding.cardFrame, () -> {
                mBinding.profileFrame.setMinimumHeight(
                        mBinding.cardFrame.getHeight() / 2
                );

                // Fix layout margin/padding if card has much big name
                ViewTreeObserverHelper.runOnGlobalLayout(mBinding.profileFrame, () -> {
                            fixTooLongNameLayout();
                        }
                );
            });
        }
    }

    /**
     * Cancelling first makes a reversing tap start from the current position. If the slide is
     * cancelled, its end action does not run, so the handle stays unselected and the animation
     * keeps playing.
     */
    private void openDetail() {
        mBinding.detailFrame.animate().cancel();
        mBinding.detailFrame.animate()
                .setDuration(400)
                .translationY(0f)
                .withEndAction(() -> {
                    mBinding.detailHandle.setSelected(true);
                    ((AnimationDrawable)mBinding.runningMan.getDrawable()).stop();
                });
    }

    /**
     * Unlike openDetail, the running man restarts at once, not when the slide ends; the handle is
     * deselected only when the slide finishes.
     */
    private void closeDetail() {
        mBinding.detailFrame.animate().cancel();
        mBinding.detailFrame.animate()
                .setDuration(400)
                .translationY(mBinding.detailContents.getHeight())
                .withEndAction(() -> {
                    mBinding.detailHandle.setSelected(false);
                });
        ((AnimationDrawable)mBinding.runningMan.getDrawable()).start();
    }

    /**
     * After shrinking, views must be laid out again before the corner is computed, so the corner
     * fix waits one more layout pass. Otherwise it runs right away on the current sizes.
     */
    final void fixTooLongNameLayout() {

        if(needFixBottomInvisibility()) {
            fixBottomInvisibility();

            // After fix invisibility, fix numberCardBackground corner
            ViewTreeObserverHelper.runOnGlobalLayout(mBinding.profileFrame, () ->
                fixNumberCardBackgroundCorner()
            );
        } else {
            // Invisibility zone looks healthy, fix numberCardBackground corner immediately
            fixNumberCardBackgroundCorner();
        }
    }

    /**
     * Returns true when the number card is shorter than its minimum height. Otherwise, if the QR
     * code is visible, it returns true when the gap below the card is under half the corner cut
     * size. Example: cut 40 gives a 20 px minimum; a container bottom at 900 and a card bottom at
     * 885 leave 15, so a fix is needed.
     */
    private boolean needFixBottomInvisibility() {

        // Min height of the number card
        int minHeight = getResources().getDimensionPixelSize(R.dimen.race_detail_certificate_number_card_min_height);

        // Compare number card's height with min height
        if (mBinding.numberCard.getHeight() < minHeight) {

            // Number card is shorter than min height, needs fix
            return true;
        }

        // Compute visible qrArea's height in CertificateContainer
        if (mBinding.qrCode.getVisibility() != View.VISIBLE) {

            // No qrCode, doesn't need fix
            return false;
        } else {
            // Window coordinates put both views in the same frame, so their bottoms can be
            // subtracted even though they sit in different parents.
            int containerLocation[] = new int[2];
            mBinding.certificateContainer.getLocationInWindow(containerLocation);
            int containerBottom = containerLocation[1] + mBinding.certificateContainer.getHeight();

            int numberCardLocation[] = new int[2];
            mBinding.numberCard.getLocationInWindow(numberCardLocation);
            int numberCardBottom = numberCardLocation[1] + mBinding.numberCard.getHeight();

            int qrSpace = containerBottom - numberCardBottom;
            int minQrSpace = getResources().getDimensionPixelSize(R.dimen.race_detail_certificate_corner_cut_size) / 2;
            if (qrSpace >= minQrSpace) {

                // Looks healthy, doesn't need fix
                return false;
            }
        }

        // There is bottom invisibility area, needs fix
        return true;
    }

    /**
     * Applies fixed smaller dimension resources once instead of measuring and stepping down, so a
     * single call is the whole adjustment; it returns true in every case.
     */
    private boolean fixBottomInvisibility() {

        // If render fail, shrink it!
        // 1) Shrink raceName
        mBinding.raceNameLabel.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.race_detail_certificate_shrink_race_name_text_size)
        );

        //  2) Shrink Name Kana
        mBinding.nameKana.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.race_detail_certificate_shrink_name_kana_text_size)
        );

        //  3) Shrink ProfileImage
        mBinding.profileImage.setLayoutParams(new LinearLayout.LayoutParams(
                getResources().getDimensionPixelOffset(R.dimen.race_detail_certificate_shrink_profile_image_size),
                getResources().getDimensionPixelOffset(R.dimen.race_detail_certificate_shrink_profile_image_size))
        );

        mBinding.profileImageContent.setLayoutParams(new FrameLayout.LayoutParams(
                getResources().getDimensionPixelOffset(R.dimen.race_detail_certificate_shrink_profile_image_size),
                getResources().getDimensionPixelOffset(R.dimen.race_detail_certificate_shrink_profile_image_size))
        );

        //  4) Shrink Event Name
        mBinding.raceEventLabel.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.race_detail_certificate_shrink_race_event_text_size)
        );

        // Shrink name and nameKana line space for low-resolution device
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Line spacing multiplier is 1.0 at xhdpi density or lower and 1.2 above it.
        if (metrics.densityDpi <= DisplayMetrics.DENSITY_XHIGH) {
            mBinding.nameKana.setLineSpacing(0, 1f);
            mBinding.name.setLineSpacing(0, 1f);
        } else {
            mBinding.nameKana.setLineSpacing(0, 1.2f);
            mBinding.name.setLineSpacing(0, 1.2f);
        }

        return true;
    }

    /**
     * Does nothing when the QR code is hidden. Otherwise it matches the background's height to the
     * number card and cuts the corner by the cut size plus the card's bottom padding, minus the
     * gap below the card. Example: cut 40, padding 10 and gap 15 give 35.
     */
    final void fixNumberCardBackgroundCorner() {
        // If qrCode is displayed cut background corner
        if (mBinding.qrCode.getVisibility() != View.VISIBLE) {

            // No qrCode, doesn't need change anymore
            return;
        } else {

            // Keep numberCardBg's height same as numberCard
            mBinding.numberCardBg.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    mBinding.numberCard.getHeight()
            ));

            // Same bottom-gap measurement as needFixBottomInvisibility, taken after any shrink has
            // been laid out.
            int containerLocation[] = new int[2];
            mBinding.certificateContainer.getLocationInWindow(containerLocation);
            int containerBottom = containerLocation[1] + mBinding.certificateContainer.getHeight();

            int numberCardLocation[] = new int[2];
            mBinding.numberCard.getLocationInWindow(numberCardLocation);
            int numberCardBottom = numberCardLocation[1] + mBinding.numberCard.getHeight();

            // Setup cornerCutSize
            int cornerCutSize = getResources().getDimensionPixelSize(R.dimen.race_detail_certificate_corner_cut_size)
                    + mBinding.numberCard.getPaddingBottom();

            // Cut corner!
            mBinding.numberCardBg.drawCornerCutBackground(cornerCutSize - (containerBottom - numberCardBottom));
        }
    }
}
