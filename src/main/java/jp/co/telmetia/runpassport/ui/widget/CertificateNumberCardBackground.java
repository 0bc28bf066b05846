/*
 * Paints the view in the colorAccent color, either as a full rectangle or, after
 * drawCornerCutBackground is called with a positive size, as a shape whose bottom-left corner is
 * cut off diagonally. The size is kept in a field that onDraw reads, and invalidate makes a change
 * show.
 */
package jp.co.telmetia.runpassport.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import jp.co.telmetia.runpassport.R;

public class CertificateNumberCardBackground extends View {

    /**
     * Zero or less means the whole rectangle is filled.
     */
    private int mCornerCutSize = 0;
    private final Paint mPaint = new Paint();
    private final Path mPath = new Path();
    @ColorInt
    private final int mBackgroundColor;

    public CertificateNumberCardBackground(Context context) {
        super(context);
        mBackgroundColor = getBackgroundColor(context);
    }

    public CertificateNumberCardBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackgroundColor = getBackgroundColor(context);
    }

    public CertificateNumberCardBackground(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mBackgroundColor = getBackgroundColor(context);
    }

    public void drawCornerCutBackground(int cornerCutSize) {
        mCornerCutSize = cornerCutSize;
        if (mCornerCutSize > 0) {
            // A positive size switches the view to a software layer before the path is drawn; a
            // later call with zero leaves that layer type in place.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCornerCutSize > 0) {
            mPaint.setColor(mBackgroundColor);
            mPaint.setStrokeWidth(1);
            mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            mPaint.setAntiAlias(true);
            mPath.reset();
            // For a 200 by 100 view with a cut of 20, the path runs (0,0), (0,80), (20,100),
            // (200,100), (200,0) and back, so a 20 by 20 triangle at the bottom-left stays
            // unpainted.
            mPath.moveTo(0, 0);
            mPath.lineTo(0, getHeight() - mCornerCutSize);
            mPath.lineTo(mCornerCutSize, getHeight());
            mPath.lineTo(getWidth(), getHeight());
            mPath.lineTo(getWidth(), 0);
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        } else {
            canvas.drawColor(mBackgroundColor);
        }
        // The background is painted first, so anything drawn by View.onDraw lies on top of it.
        super.onDraw(canvas);
    }

    private int getBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.colorAccent);
    }
}
