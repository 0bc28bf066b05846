/*
 * Darkens an image while it is pressed by tinting it with the blackAlpha color through a SRC_ATOP
 * color filter, picked from a ColorStateList on each drawable-state change.
 */
package jp.co.telmetia.runpassport.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;

import jp.co.telmetia.runpassport.R;

/**
 * Pressed状態の時にオーバーレイ表示をするImageView
 */
public class ClickableImageView extends ImageView {

    private ColorStateList mColorStateList;

    public ClickableImageView(Context context) {
        this(context, null);
    }

    public ClickableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed}
        };
        int[] colors = new int[]{
                ContextCompat.getColor(context, R.color.blackAlpha)
        };
        // Only the pressed state has a color. Any other state gets the default Color.TRANSPARENT,
        // which leaves the image unchanged under SRC_ATOP.
        mColorStateList = new ColorStateList(states, colors);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Only clickable views update the tint.
        if (isClickable()) {
            // SRC_ATOP draws the color only over the image's opaque pixels, so transparent areas
            // stay clear.
            setColorFilter(mColorStateList.getColorForState(getDrawableState(), Color.TRANSPARENT),
                    PorterDuff.Mode.SRC_ATOP);
            invalidate();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new drawable starts with no filter, so a tint set while pressed does not carry over to
        // the next image.
        setColorFilter(null);
    }
}
