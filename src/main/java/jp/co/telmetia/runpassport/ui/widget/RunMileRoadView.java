/*
 * Draws a rounded progress bar with a runner image that slides along a road to show how far a mile
 * count has got between a stage's start and the next stage. setRunMile stores the model, recolors
 * the bar when the stage changes and asks run to reposition. run waits, by setting a pending flag,
 * until the view has a width and onResume has been called; onLayout and onResume then retry it.
 * After a state restore the pending run places the runner directly instead of animating. setGender
 * supplies the still and animated runner drawables that run swaps between.
 */
package jp.co.telmetia.runpassport.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.code.Gender;
import jp.co.telmetia.runpassport.api.model.RunMile;

public class RunMileRoadView extends FrameLayout {

    /**
     * Duration in milliseconds of a run from zero to full progress; run scales it by the progress
     * fraction, so progress 0.5 gives 4000 ms.
     */
    private static final int ANIMATION_DURATION = 8000;

    private RunMile mRunMile;
    private ImageView mProgress;
    private View mProgressFrame;
    private ImageView mImageRunner;
    /**
     * Set when run is asked for before the view has a width or before onResume; onLayout and
     * onResume retry the run while it stays true.
     */
    private boolean mPendingAnimateRun;
    private boolean mResumed;
    /**
     * True after a state restore until the next completed run, which then places the runner
     * without animating.
     */
    private boolean mRestored;
    private Drawable mRunnerDrawable;
    private AnimationDrawable mAnimationRunnerDrawable;

    public RunMileRoadView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.view_runmile_road, this);

        mProgress = (ImageView) findViewById(R.id.progress);
        mProgressFrame = findViewById(R.id.progress_frame);
        mImageRunner = (ImageView) findViewById(R.id.img_runner);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);

        mRestored = true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Layout is where the width first becomes positive, so a run deferred for zero width picks
        // up here.
        if (mResumed && mPendingAnimateRun) {
            run(!mRestored);
        }
    }

    public void onResume() {
        mResumed = true;
        if (mPendingAnimateRun) {
            run(!mRestored);
        }
    }

    public void onPause() {
        mResumed = false;
    }

    public void setRunMile(RunMile runMile) {
        if (runMile != null) {
            // A first model or a changed mile count needs a redraw; the stage check below can also
            // force one.
            boolean mileChanged = mRunMile == null || mRunMile.mile != runMile.mile;
            boolean needRun = mileChanged;

            if (runMile.stage != null) {
                // A different stage rebuilds the bar background in that stage's color and forces a
                // run even when the mile is unchanged.
                if (mRunMile == null || mRunMile.stage != runMile.stage) {
                    GradientDrawable progressDrawable = new GradientDrawable();
                    progressDrawable.setShape(GradientDrawable.RECTANGLE);
                    progressDrawable.setCornerRadius(getResources().getDimensionPixelSize(R.dimen.road_radius));
                    progressDrawable.setColor(runMile.stage.getColor());

                    mProgress.setBackground(progressDrawable);
                    needRun = true;
                }
            }

            mRunMile = runMile;
            if (needRun) {
                run(true);
            }
        }
    }

    public void setGender(Gender gender) {
        mRunnerDrawable = ContextCompat.getDrawable(getContext(), gender == Gender.Female ? R.drawable.img_girl : R.drawable.img_boy);
        mAnimationRunnerDrawable = (AnimationDrawable) ContextCompat.getDrawable(getContext(), gender == Gender.Female ? R.drawable.anime_girl : R.drawable.anime_boy);
        mImageRunner.setImageDrawable(mRunnerDrawable);
    }

    private void run(boolean animate) {
        // The positions below depend on getWidth() and the run should not start while paused, so
        // the request is kept pending instead.
        if (getWidth() <= 0 || !mResumed) {
            mPendingAnimateRun = true;
            return;
        }

        int nextStageMile = mRunMile.mile + mRunMile.miles_away;
        float progress = 1;
        // With miles_away zero or negative the next stage mile is not above the current one and
        // progress stays 1. Example: mile 30, miles_from 20, miles_away 20 gives 50 and progress
        // (30-20)/(50-20) = 0.33.
        if (nextStageMile > mRunMile.mile) {
            progress = (float) (mRunMile.mile - mRunMile.miles_from) / (nextStageMile - mRunMile.miles_from);
        }

        int padding = getResources().getDimensionPixelSize(R.dimen.road_side_padding);
        int roadWidth = getWidth() - padding * 2;
        // The runner travels over the road minus its own width; with view width 1000, padding 20
        // and runner 60, roadWidth is 960 and progress 0.33 gives (960-60)*0.33 = 300 px.
        int runnerTranslationX = (int) ((roadWidth - mImageRunner.getWidth()) * progress);

        // Shifts the bar left by its own width so its right edge lands at the runner's right edge
        // plus both paddings; a 1000 px bar with the numbers above gives -1000+300+60+40 = -600.
        int progressTranslationX = -mProgress.getWidth() + runnerTranslationX + mImageRunner.getWidth() + padding * 2;

        // Zero travel is not animated; the runner and bar are placed directly in the branch below.
        if (animate && runnerTranslationX > 0) {
            int duration = (int) (ANIMATION_DURATION * progress);

            mImageRunner.setImageDrawable(mAnimationRunnerDrawable);
            mImageRunner.setTranslationX(0);

            mImageRunner.animate()
                    .withLayer()
                    .translationX(runnerTranslationX)
                    .setDuration(duration)
                    .withStartAction(() -> mAnimationRunnerDrawable.start())
                    .withEndAction(() -> mImageRunner.setImageDrawable(mRunnerDrawable));

            // The bar starts where it would sit with the runner at zero and moves over the same
            // duration, so its edge follows the runner.
            mProgress.setTranslationX(-mProgress.getWidth() + mImageRunner.getWidth() + padding * 2);
            mProgressFrame.setLayerType(LAYER_TYPE_HARDWARE, null);

            mProgress.animate()
                    .withLayer()
                    .translationX(progressTranslationX)
                    .setDuration(duration)
                    .withEndAction(() -> mProgressFrame.setLayerType(LAYER_TYPE_SOFTWARE, null));
        } else {
            mImageRunner.setImageDrawable(mRunnerDrawable);
            mImageRunner.setTranslationX(runnerTranslationX);
            mProgress.setTranslationX(progressTranslationX);

            mProgressFrame.setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        // Clearing both flags stops later layouts from repeating the run and limits the
        // no-animation restore path to this one run.
        mPendingAnimateRun = false;
        mRestored = false;
    }
}
