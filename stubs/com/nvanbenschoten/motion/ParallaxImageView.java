// Stand-in for com.nvanbenschoten.motion.ParallaxImageView: an ImageView whose image shifts as the device tilts.
package com.nvanbenschoten.motion;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Scales its image to cover the view with a margin, and between {@link #registerSensorManager()}
 * and {@link #unregisterSensorManager()} moves it within that margin by the device's tilt from
 * where it was when the first reading came.
 */
public class ParallaxImageView extends ImageView implements SensorEventListener {

    /**
     * How much larger than the view the image is drawn, leaving room to shift.
     */
    private static final float INTENSITY = 1.2f;

    /**
     * Tilt, in radians, that moves the image to the edge of its margin.
     */
    private static final float MAX_TILT = (float) (Math.PI / 4);

    private final float[] mRotation = new float[9];
    private final float[] mOrientation = new float[3];
    private float[] mBaseOrientation;
    private float mShiftX;
    private float mShiftY;
    private SensorManager mSensorManager;

    public ParallaxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * Starts following the rotation sensor; does nothing on a device without one.
     */
    public void registerSensorManager() {
        if (mSensorManager != null) {
            return;
        }
        SensorManager sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (sensor == null) {
            return;
        }
        mSensorManager = sensorManager;
        mBaseOrientation = null;
        mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    /**
     * Stops following the sensor and puts the image back in the middle.
     */
    public void unregisterSensorManager() {
        if (mSensorManager == null) {
            return;
        }
        mSensorManager.unregisterListener(this);
        mSensorManager = null;
        shiftTo(0, 0);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        SensorManager.getRotationMatrixFromVector(mRotation, event.values);
        SensorManager.getOrientation(mRotation, mOrientation);
        if (mBaseOrientation == null) {
            mBaseOrientation = mOrientation.clone();
        }
        // roll (index 2) tilts left and right, pitch (index 1) forwards and back
        shiftTo(clamp((mOrientation[2] - mBaseOrientation[2]) / MAX_TILT),
                clamp((mOrientation[1] - mBaseOrientation[1]) / MAX_TILT));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        updateMatrix();
        return changed;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateMatrix();
    }

    /**
     * @param x from -1 (image at its leftmost) to 1 (rightmost)
     * @param y from -1 (topmost) to 1 (bottommost)
     */
    private void shiftTo(float x, float y) {
        mShiftX = x;
        mShiftY = y;
        updateMatrix();
    }

    private void updateMatrix() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        float scale = INTENSITY * Math.max((float) viewWidth / drawable.getIntrinsicWidth(),
                (float) viewHeight / drawable.getIntrinsicHeight());
        float marginX = (drawable.getIntrinsicWidth() * scale - viewWidth) / 2;
        float marginY = (drawable.getIntrinsicHeight() * scale - viewHeight) / 2;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(-marginX + mShiftX * marginX, -marginY + mShiftY * marginY);
        setImageMatrix(matrix);
    }

    private static float clamp(float value) {
        return Math.max(-1f, Math.min(1f, value));
    }
}
