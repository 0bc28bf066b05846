/*
 * Loads a thumbnail with Picasso and lets a click open the shown drawable in a full-screen overlay
 * added to the Activity's decor view. loadThumbnailImage picks the click behavior from the load
 * result: after success a click opens the overlay if the mode is enabled, after an error a click
 * retries the load. showFullScreenOverlay builds the overlay through onCreateOverlayLayout, which
 * subclasses may override, pads it, fades it in and tells the listener; a single tap or the back
 * key fades it out. mFullScreenOverlay is the shared state: non-null means full-screen mode. The
 * context is cast to Activity throughout.
 */
package jp.co.telmetia.runpassport.ui.widget.imageview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jakewharton.rxbinding.view.RxView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.ui.widget.ClickableImageView;

/**
 * APIによるサムネイル取得と原寸大画像の表示をこのクラスに任せる
 */
public abstract class BaseApiImageView extends ClickableImageView {

    /**
     * Fade-in and fade-out time of the overlay in milliseconds.
     */
    public static final int FULLSCREEN_FADE_DURATION = 100;

    private View mFullScreenOverlay;
    private FullScreenModeListener mFullScreenModeListener;

    /**
     * falseに設定すればこの機能をオフにできる
     */
    boolean mEnableFullScreenMode = true;

    public BaseApiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // While the overlay exists, any key event reaching this view removes it at once, without
        // the fade or the listener's leave call, and is consumed.
        if (mFullScreenOverlay != null) {
            ((ViewGroup) ((Activity)getContext()).getWindow().getDecorView()).removeView(mFullScreenOverlay);
            mFullScreenOverlay = null;
            return true;
        }
        return super.dispatchKeyEventPreIme(event);
    }

    public void setEnableFullScreenMode(boolean enable) {
        mEnableFullScreenMode = enable;
    }

    public void setFullScreenModeListener(FullScreenModeListener listener) {
        mFullScreenModeListener = listener;
    }

    public boolean isFullScreenMode() {
        return mFullScreenOverlay != null;
    }

    protected void loadThumbnailImage(final String thumbnailUrl, final Drawable placeHolder, final Drawable error) {
        loadImage(this, thumbnailUrl, placeHolder, error, new Callback() {
            @Override
            public void onSuccess() {
                // The click handler is attached only after a successful load, so a view still
                // loading or showing its error drawable does not open the overlay.
                if (mEnableFullScreenMode) {
                    RxView.clicks(BaseApiImageView.this)
                            .subscribe(aVoid -> BaseApiImageView.this.showFullScreenOverlay());
                }
            }

            @Override
            public void onError() {
                // Passing this same callback again means a failed retry attaches yet another retry
                // on click.
                RxView.clicks(BaseApiImageView.this)
                        .subscribe(aVoid -> loadImage(BaseApiImageView.this, thumbnailUrl, placeHolder, error, this));
            }
        });
    }

    protected void loadImage(ImageView view, String imageUrl, Drawable placeHolder, Drawable error, Callback callback) {
        // A null URL cancels any pending Picasso request on this view instead of loading, and no
        // callback runs.
        if (imageUrl != null) {
            Picasso.with(getContext())
                    .load(imageUrl)
                    .placeholder(placeHolder)
                    .error(error)
                    .into(view, callback);
        } else {
            Picasso.with(getContext())
                    .cancelRequest(BaseApiImageView.this);
        }
    }

    /**
     * The returned view is added to the decor view by showFullScreenOverlay at full size;
     * subclasses may return another layout built around the thumbnail.
     */
    protected View onCreateOverlayLayout(ViewGroup parent, Drawable thumbnail) {
        // デフォルトは ImageViewTouch になる
        ImageViewTouch imageView = new ImageViewTouch(getContext(), null);
        imageView.setImageDrawable(thumbnail);
        imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        imageView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_image_overlay));

        return imageView;
    }

    /**
     * Hook called at the start of hideFullScreenOverlay, before the fade-out begins.
     */
    protected void onDestoryOverlayLayout() {

    }

    protected void showFullScreenOverlay() {
        if (mFullScreenOverlay == null) {
            ViewGroup decorView = (ViewGroup) ((Activity)getContext()).getWindow().getDecorView();
            Drawable thumbnail;
            // A bitmap is wrapped in a new BitmapDrawable and any other drawable is mutated, so
            // the overlay's copy does not share drawable state with this view.
            if (getDrawable() instanceof BitmapDrawable) {
                thumbnail = new BitmapDrawable(getResources(), ((BitmapDrawable) getDrawable()).getBitmap());
            } else {
                thumbnail = getDrawable().mutate();
            }
            mFullScreenOverlay = onCreateOverlayLayout(decorView, thumbnail);

            // decorviewがNavigationBarの部分も含んでいるので、解像度とディスプレイサイズが一致しない機種ではNavigationBarの部分まで拡大されてしまう
            View contentView = ((Activity) getContext()).findViewById(android.R.id.content);
            int[] location = new int[2];
            int[] contentLocation = new int[2];
            decorView.getLocationOnScreen(location);
            contentView.getLocationOnScreen(contentLocation);
            // Example: decor top 0 and height 1920, content top 72 and height 1728 give
            // 0+1920-(72+1728) = 120 px of bottom padding.
            int diffBottom = location[1] + decorView.getHeight() - (contentLocation[1] + contentView.getHeight());
            mFullScreenOverlay.setPadding(0, 0, 0, diffBottom);

            mFullScreenOverlay.setClickable(true);
            mFullScreenOverlay.setOnTouchListener(new View.OnTouchListener() {

                // onSingleTapConfirmed fires only when no second tap follows, so a double tap on
                // the overlay does not close it.
                private GestureDetector mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        hideFullScreenOverlay();
                        return true;
                    }
                });

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return mGestureDetector.onTouchEvent(event);
                }
            });

            // Focus is taken so the key listener below receives the back key.
            mFullScreenOverlay.setFocusable(true);
            mFullScreenOverlay.setFocusableInTouchMode(true);
            mFullScreenOverlay.requestFocus();
            mFullScreenOverlay.setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    hideFullScreenOverlay();
                    return true;
                }
                return false;
            });

            decorView.addView(mFullScreenOverlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            mFullScreenOverlay.setAlpha(0);
            mFullScreenOverlay.animate().alpha(1).setDuration(FULLSCREEN_FADE_DURATION);

            if (mFullScreenModeListener != null) {
                mFullScreenModeListener.enterFullScreenMode();
            }
        }
    }

    protected void hideFullScreenOverlay() {
        if (mFullScreenOverlay != null) {
            onDestoryOverlayLayout();
            // Removal waits for the fade to end; until then mFullScreenOverlay stays non-null, so
            // isFullScreenMode is still true and showFullScreenOverlay does nothing.
            mFullScreenOverlay.animate().alpha(0).setDuration(FULLSCREEN_FADE_DURATION).withEndAction(() -> {
                ((ViewGroup) ((Activity) getContext()).getWindow().getDecorView()).removeView(mFullScreenOverlay);
                mFullScreenOverlay = null;
            });
            // The listener hears of leaving right away, before the fade-out completes.
            if (mFullScreenModeListener != null) {
                mFullScreenModeListener.leaveFullScreenMode();
            }
        }
    }

    public interface FullScreenModeListener {
        void enterFullScreenMode();
        void leaveFullScreenMode();
    }
}
