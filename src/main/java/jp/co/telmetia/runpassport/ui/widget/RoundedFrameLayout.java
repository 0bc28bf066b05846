/*
 * Clips each child to a rounded rectangle the size of the canvas clip bounds, using the
 * road_radius dimension.
 */
package jp.co.telmetia.runpassport.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import jp.co.telmetia.runpassport.R;

/**
 * Rounded Cornerに対応したFrameLayout
 */
public class RoundedFrameLayout extends FrameLayout {

    private int mRadius = getResources().getDimensionPixelSize(R.dimen.road_radius);

    public RoundedFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        final Path clipPath = new Path();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            clipPath.addRoundRect(new RectF(canvas.getClipBounds()), mRadius, mRadius, Path.Direction.CW);
        } else {
            // Before Lollipop the horizontal corner radius is half the vertical one, giving
            // elliptical corners; a 16 px radius gives corners 8 px wide by 16 px high.
            clipPath.addRoundRect(new RectF(canvas.getClipBounds()), mRadius /2, mRadius, Path.Direction.CW);
        }
        canvas.clipPath(clipPath);
        return super.drawChild(canvas, child, drawingTime);
    }
}
