/*
 * Shows a race photo as a square thumbnail and builds the full-screen overlay that
 * BaseApiImageView opens for it. setRacePhoto stores the photo in mRacePhoto, which
 * onCreateOverlayLayout and its toolbar buttons read later. So the photo must be set before an
 * overlay is created. The overlay loads the full image when the photo carries an unexpired image
 * URL, and otherwise shows the thumbnail with zoom. It offers download, share and favorite
 * buttons. mOverlayBinding is non-null only while an overlay exists, and the Picasso callbacks
 * check it because a load can finish after the overlay is gone.
 */
package jp.co.telmetia.runpassport.ui.widget.imageview;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvabex.lib.utils.IntentUtils;
import com.ixvabex.lib.widget.utils.ViewTreeObserverHelper;
import com.jakewharton.rxbinding.view.RxView;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.api.RunPassportApi;
import jp.co.telmetia.runpassport.api.model.RacePhoto;
import jp.co.telmetia.runpassport.databinding.ViewRacePhotoOverlayBinding;
import jp.co.telmetia.runpassport.event.RacePhotoFavoriteEvent;

import org.threeten.bp.ZonedDateTime;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class RacePhotoImageView extends BaseApiImageView {

    /**
     * Passed as the minimum and maximum scale each time the overlay image is set, so the user can
     * zoom from the fitted size up to ten times it.
     */
    private static final float MIN_ZOOM = 1f;
    private static final float MAX_ZOOM = 10f;

    /**
     * Photo bound to this view; it becomes null after setRacePhoto(null), and the overlay and
     * favorite button read it when they run.
     */
    private RacePhoto.Item mRacePhoto;

    /**
     * Set in onCreateOverlayLayout and cleared in onDestoryOverlayLayout, so null means no overlay
     * is open.
     */
    ViewRacePhotoOverlayBinding mOverlayBinding;

    public RacePhotoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loading waits until after layout because the error image's background is sized to this
     * view's width and height, which are zero before the first layout.
     */
    public void setRacePhoto(RacePhoto.Item racePhoto) {
        mRacePhoto = racePhoto;

        Context context = getContext();
        // The cast requires the resource to be a layer list whose first layer is a gradient, which
        // is resized below.
        LayerDrawable errorDrawable = (LayerDrawable) ContextCompat.getDrawable(context, R.drawable.icon_noimage_race_photo);
        ViewTreeObserverHelper.runAfterLayout(this, () -> {
            GradientDrawable backgroundDrawable = (GradientDrawable) errorDrawable.getDrawable(0);
            backgroundDrawable.setSize(getWidth(), getHeight());

            // A null photo clears the thumbnail and its tap, and shows no placeholder or error image.
            if(racePhoto != null) {
                loadThumbnailImage(racePhoto.thumbnail_url, new ColorDrawable(Color.WHITE), errorDrawable);
            } else {
                loadThumbnailImage(null, null, null);
                setImageDrawable(null);
                setOnClickListener(null);
            }
        });
    }

    /**
     * Passing the width spec as both arguments makes the view square, so a 300px-wide slot is
     * measured 300px tall.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    /**
     * Inflates a new binding on each call and binds the current photo. thumbnail is the drawable
     * the view already shows, and it serves as the fallback and placeholder.
     */
    @Override
    protected View onCreateOverlayLayout(ViewGroup parent, Drawable thumbnail) {
        Context context = getContext();
        mOverlayBinding = ViewRacePhotoOverlayBinding.inflate(LayoutInflater.from(getContext()));
        mOverlayBinding.setPhoto(mRacePhoto);

        mOverlayBinding.image.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);

        // 拡大縮小許可
        RxView.globalLayouts(mOverlayBinding.image).take(1).subscribe(aVoid -> {
            // The full image is used only when the URL is non-empty and its expiry is strictly
            // later than now; an expiry equal to now falls back to the thumbnail. In that case
            // zoom and the toolbar are ready at once.
            if(TextUtils.isEmpty(mRacePhoto.image_url) || mRacePhoto.image_expires_at == null || !mRacePhoto.image_expires_at.isAfter(ZonedDateTime.now())) {
                mOverlayBinding.image.setImageDrawable(thumbnail, null, MIN_ZOOM, MAX_ZOOM);
                mOverlayBinding.setEnableToolbarButton(true);
                mOverlayBinding.image.setSingleTapListener(() -> hideFullScreenOverlay());
            } else {
                // Zoom and double tap stay off while the full image loads; onBitmapLoaded turns
                // them back on.
                mOverlayBinding.image.setScaleEnabled(false);
                mOverlayBinding.image.setDoubleTapEnabled(false);
                loadOverlayImage(mRacePhoto.image_url, thumbnail);
            }
        });

        // ダウンロードボタン
        RxView.clicks(mOverlayBinding.btnDownload).subscribe(aVoid -> {
            // Saves whatever the overlay currently shows, which is the full bitmap once loaded and
            // otherwise the thumbnail; the drawable must be a BitmapDrawable for the cast.
            BitmapDrawable bitmapDrawable = (BitmapDrawable)mOverlayBinding.image.getDrawable();
            saveImage(bitmapDrawable.getBitmap());
        });

        // 共有ボタン
        RxView.clicks(mOverlayBinding.btnShare).subscribe(aVoid -> {
            BitmapDrawable bitmapDrawable = (BitmapDrawable)mOverlayBinding.image.getDrawable();
            // Hands the displayed bitmap to a share chooser as JPEG, with the chooser title from
            // resources.
            IntentUtils.sendBitmap(context, context.getString(R.string.race_photo_share_chooser_message), bitmapDrawable.getBitmap(),
                    Bitmap.CompressFormat.JPEG);
        });

        // お気に入りにするボタン
        RxView.clicks(mOverlayBinding.btnFavorite).subscribe(aVoid -> {
            // Toggles based on the current flag. The flag and the event change only in the success
            // callback, so a call that never succeeds leaves the shown state as it was.
            if (!mRacePhoto.favourite.get()) {
                RunPassportApi.sharedService()
                        .favoritePhoto(mRacePhoto.id)
                        .subscribe(responseBody -> {
                            mRacePhoto.favourite.set(true);
                            // Announces the new favorite state together with the photo object that
                            // changed.
                            new RacePhotoFavoriteEvent(mRacePhoto, true).publish();
                        });
            } else {
                RunPassportApi.sharedService()
                        .unfavoritePhoto(mRacePhoto.id)
                        .subscribe(responseBody -> {
                            mRacePhoto.favourite.set(false);
                            new RacePhotoFavoriteEvent(mRacePhoto, false).publish();
                        });
            }
        });

        return mOverlayBinding.getRoot();
    }

    /**
     * Clearing the binding makes Picasso callbacks that arrive later skip their updates.
     */
    @Override
    protected void onDestoryOverlayLayout() {
        super.onDestoryOverlayLayout();
        mOverlayBinding = null;
    }

    /**
     * Loads url with Picasso into an anonymous Target. The placeholder phase shows the thumbnail
     * and makes a tap retry the load. Success swaps in the full bitmap, restores zoom, enables the
     * toolbar and makes a tap close the overlay.
     */
    final void loadOverlayImage(String url, Drawable thumbnail) {
        Picasso.with(getContext())
                .load(url)
                .placeholder(thumbnail)
                .error(ContextCompat.getDrawable(getContext(), R.drawable.icon_noimage_map))
                .into(new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        if(mOverlayBinding != null) {
                            mOverlayBinding.image.setImageDrawable(new BitmapDrawable(getResources(), bitmap), null, MIN_ZOOM, MAX_ZOOM);
                            mOverlayBinding.image.setScaleEnabled(true);
                            mOverlayBinding.image.setDoubleTapEnabled(true);
                            mOverlayBinding.setEnableToolbarButton(true);
                            mOverlayBinding.image.setSingleTapListener(() -> hideFullScreenOverlay());
                        }

                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        if(mOverlayBinding != null) {
                            // Set without zoom bounds; the tap listener from onPrepareLoad stays,
                            // so tapping after a failure retries the load.
                            mOverlayBinding.image.setImageDrawable(errorDrawable);
                        }
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                        if(mOverlayBinding != null) {
                            mOverlayBinding.image.setImageDrawable(placeHolderDrawable, null, MIN_ZOOM, MAX_ZOOM);
                            // Until the bitmap arrives, a tap restarts the load with the same URL
                            // and thumbnail instead of closing the overlay.
                            mOverlayBinding.image.setSingleTapListener(() -> loadOverlayImage(url, thumbnail));
                        }
                    }
                });
    }

    /**
     * Asks for external storage write permission through Dexter before writing; the view's context
     * must be an Activity for the cast.
     */
    private void saveImage(Bitmap bitmap) {
        Context context = getContext();
        Dexter.withActivity((Activity) context).withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new BasePermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                // The album folder is Pictures/<app name> in public external storage, created on
                // first save.
                File albumDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getContext().getString(R.string.app_name));
                boolean exists = albumDir.exists();
                if(!exists) {
                    exists = albumDir.mkdirs();
                }

                // If the folder neither exists nor can be created, nothing is written and no
                // message appears.
                if(exists) {
                    try {
                        // Files are named by the current millisecond, so saves made in different
                        // milliseconds get different names.
                        String fileName = albumDir.getPath() + "/" + System.currentTimeMillis() + ".jpeg";
                        FileOutputStream out = new FileOutputStream(fileName);
                        // JPEG at quality 90 out of 100; the stream is closed before the file is
                        // registered with the media store.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        out.close();

                        ContentValues values = new ContentValues();
                        // The date taken is the save time, not when the race photo was shot.
                        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
                        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
                        // Android 10 and later take no file path in a row: the media scanner registers the file there
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            values.put(MediaStore.Images.ImageColumns.DATA, fileName);
                            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        } else MediaScannerConnection.scanFile(context, new String[] {fileName}, new String[] {"image/jpeg"}, null);

                        // The message is anchored to the overlay's root so it shows over the
                        // full-screen image.
                        Snackbar.make(mOverlayBinding.getRoot(), R.string.race_photo_save_success_message, Snackbar.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        Snackbar.make(mOverlayBinding.getRoot(), R.string.race_photo_save_error_message, Snackbar.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                // On denial a long message offers an action that opens this app's system settings
                // page; NEW_TASK lets it start from a non-Activity context.
                Snackbar.make(mOverlayBinding.getRoot(), R.string.race_photo_save_permission_error_message, Snackbar.LENGTH_LONG).setActionTextColor(Color.WHITE).setAction(R.string.race_photo_save_permission_error_action, v -> {
                    Intent appSettings = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    appSettings.setData(Uri.fromParts("package", context.getPackageName(), null));
                    appSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(appSettings);
                }).show();
            }
        }).check();

    }

}
