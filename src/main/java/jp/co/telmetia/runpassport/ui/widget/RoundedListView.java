/*
 * Clips the whole list, background and rows alike, to a rounded rectangle using the
 * stamp_filter_picker_radius dimension.
 */
package jp.co.telmetia.runpassport.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ListView;

import jp.co.telmetia.runpassport.R;

/**
 * Filterを選択するための候補をRound Cornerで表示するためのCustom ListView
 */
public class RoundedListView extends ListView {

    private int mRadius = getResources().getDimensionPixelSize(R.dimen.stamp_filter_picker_radius);

    public RoundedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        final Path clipPath = new Path();
        // The clip follows the canvas clip bounds at draw time, and a new path is built on every
        // draw.
        clipPath.addRoundRect(new RectF(canvas.getClipBounds()), mRadius, mRadius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.draw(canvas);
    }

}
