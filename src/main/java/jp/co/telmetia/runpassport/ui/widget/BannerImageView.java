/*
 * Shows a banner image loaded by Glide, with loading and error drawables, and can open a link in
 * the browser when tapped; as a ClickableImageView it darkens while pressed once a link makes it
 * clickable.
 */
package jp.co.telmetia.runpassport.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ixvabex.lib.utils.IntentUtils;

import jp.co.telmetia.runpassport.GlideApp;
import jp.co.telmetia.runpassport.R;

/**
 * バナー画像を表示するImageView
 */
public class BannerImageView extends ClickableImageView {


    public BannerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdjustViewBounds(true);
        setScaleType(ScaleType.FIT_XY);
    }

    public void setBannerImage(Uri bannerUri) {
        if (bannerUri != null) {
            // dontTransform keeps Glide from resizing the bitmap itself, leaving the scaling to
            // FIT_XY and adjustViewBounds set in the constructor.
            GlideApp.with(getContext())
                    .load(bannerUri)
                    .error(R.drawable.icon_noimage_banner)
                    .placeholder(R.drawable.icon_loading_banner)
                    .dontTransform()
                    .into(this);
        } else {
            // A null Uri clears any pending or shown Glide image on this view instead of loading
            // one.
            GlideApp.with(getContext()).clear(this);
        }
    }

    public void setLink(Uri link){
        if (link != null) {
            // Setting a listener makes the view clickable, which turns on the pressed overlay in
            // ClickableImageView.
            setOnClickListener((view) -> IntentUtils.openBrowser(getContext(), link));
        } else {
            setOnClickListener(null);
        }
    }


}
