/*
 * Data binding adapters that load an image URI into an ImageView with Picasso. The three shorter
 * forms call the full one, filling in a null default image and fit set to true as needed. A
 * non-empty URI is loaded, optionally fitted. A null or empty URI cancels any pending load and
 * shows the default drawable.
 */
package jp.co.telmetia.runpassport.ui.common.databinding;

import android.databinding.BindingAdapter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class PicassoBindingAdapter {

    @BindingAdapter("imageURI")
    public static void loadImage(ImageView target, String imageURI) {
        loadImage(target, imageURI, null, true);
    }

    @BindingAdapter({"imageURI", "isFit"})
    public static void loadImage(ImageView target, String imageURI, boolean isFit) {
        loadImage(target, imageURI, null, isFit);
    }

    @BindingAdapter({"imageURI", "defaultImage"})
    public static void loadImage(ImageView target, String imageURI, Drawable defaultImage) {
        loadImage(target, imageURI, defaultImage, true);
    }

    @BindingAdapter({"imageURI", "defaultImage", "isFit"})
    public static void loadImage(ImageView target, String imageURI, Drawable defaultImage, boolean isFit) {
        if (!TextUtils.isEmpty(imageURI)) {
            RequestCreator creator = Picasso.with(target.getContext()).load(imageURI);
            if (isFit) {
                // fit() scales the image to the view's measured size, so the load waits until the
                // view has a size.
                creator.fit();
            }
            creator.into(target);
        } else {
            // A load still pending for a recycled view would otherwise replace this image later.
            Picasso.with(target.getContext()).cancelRequest(target);
            // When no default image is given, this sets null and the view is left empty.
            target.setImageDrawable(defaultImage);
        }
    }
}
