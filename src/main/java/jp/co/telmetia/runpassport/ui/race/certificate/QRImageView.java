/*
 * Image view whose overlay puts the given drawable in the QR code slot, next to an animated
 * running figure. The figure's bottom margin comes from the value stored by
 * setRunningManBottonMargin and is read only when the overlay is built, so the setter has to run
 * before that to take effect. The placeholder drawable is fully transparent.
 */
package jp.co.telmetia.runpassport.ui.race.certificate;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.databinding.ViewCertificateQrCodeOverlayBinding;
import jp.co.telmetia.runpassport.ui.widget.imageview.ImageWithThumbnailImageView;

public class QRImageView extends ImageWithThumbnailImageView {

    /**
     * The margin is kept as a float and truncated when applied, so 12.7 becomes 12, and it stays 0
     * until the setter runs.
     */
    private float mRunningManBottonMargin;

    public QRImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateOverlayLayout(ViewGroup parent, Drawable image) {
        ViewCertificateQrCodeOverlayBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_certificate_qr_code_overlay, parent, false);
        binding.qrCode.setImageDrawable(image);

        // The layout params are changed and then set back, so the new bottom margin is applied to
        // the running figure.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) binding.runningMan.getLayoutParams();
        lp.bottomMargin = (int) mRunningManBottonMargin;
        binding.runningMan.setLayoutParams(lp);

        ((AnimationDrawable) binding.runningMan.getDrawable()).start();

        return binding.getRoot();
    }

    protected Drawable onCreatePlaceholderDrawable() {
        return new ColorDrawable(Color.TRANSPARENT);
    }

    public void setRunningManBottonMargin(float runningManBottonMargin) {
        this.mRunningManBottonMargin = runningManBottonMargin;
    }
}
