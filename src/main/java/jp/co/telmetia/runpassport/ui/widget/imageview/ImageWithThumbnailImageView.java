/*
 * Binds an ImageWithThumbnail model to the image view. It clears any earlier click handler, and
 * with no image URL it only cancels loading. When both image dimensions are known it sets the view
 * height to keep the image's aspect ratio at the laid-out width; otherwise the height wraps
 * content. It then loads the image with a white placeholder and a no-image icon for errors.
 */
package jp.co.telmetia.runpassport.ui.widget.imageview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.ixvabex.lib.widget.utils.ViewTreeObserverHelper;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.model.ImageWithThumbnail;

public class ImageWithThumbnailImageView extends BaseApiImageView {

    public ImageWithThumbnailImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageWithThumbnail(final ImageWithThumbnail imageWithThumbnail) {
        // setOnClickListenerはclickableをtrueにしてしまうため、その後でfalseに戻す
        setOnClickListener(null);
        setClickable(false);

        // A null model or empty URL goes through the null-URL path, which cancels loading and
        // attaches no click handler.
        if (imageWithThumbnail == null || TextUtils.isEmpty(imageWithThumbnail.image)) {
            loadThumbnailImage(null, null, null);
            return;
        }

        ViewGroup.LayoutParams lp = getLayoutParams();
        if (imageWithThumbnail.image_width != null && imageWithThumbnail.image_height != null) {
            ViewTreeObserverHelper.runAfterLayout(this, () -> {
                // Multiplies before dividing in integers: an 800x600 image in a 400 px wide view
                // gives 600*400/800 = 300 px.
                lp.height = imageWithThumbnail.image_height * getWidth() / imageWithThumbnail.image_width;
                setLayoutParams(lp);
            });
        } else {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(lp);
        }

        loadThumbnailImage(imageWithThumbnail.image, new ColorDrawable(Color.WHITE), ContextCompat.getDrawable(getContext(), R.drawable.icon_noimage_map));
    }
}
