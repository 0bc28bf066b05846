/*
 * Helpers to capture a photo with the system camera and show it. takePhoto inserts a MediaStore
 * image entry, passes its Uri to the camera app and returns that Uri, which the caller keeps until
 * the result for requestCode arrives. loadPhotoToImageView later turns that Uri into a file path
 * through mediaStrageUriToFilePath and decodes a downsampled bitmap. It applies the EXIF rotation
 * and, when the view sits in a ScrollView, scrolls to the middle of the image.
 */
package com.ixvabex.lib.media.utils;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.ixvabex.lib.widget.utils.ViewTreeObserverHelper;

import java.io.IOException;
import java.security.InvalidParameterException;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

public final class CameraUtils {

    /**
     * Thrown by takePhoto on API 23 and later when the storage write permission is not granted;
     * getRequrePermissions lists the permissions to request at runtime.
     */
    public static class PermissionMissingException extends Exception {
        private String[] mRequrePermissions;

        private PermissionMissingException(String[] requrePermissions) {
            mRequrePermissions = requrePermissions;
        }

        public String[] getRequrePermissions() {
            return mRequrePermissions;
        }
    }

    public static Uri takePhoto(Fragment fragment,
                                int requestCode) throws PermissionMissingException {
        if (ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED) {
            // The name comes from the current local time to the second, so two photos taken within
            // the same second get the same title.
            String photoName = "IMG_" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd_HHmmss")) + ".jpg";
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.Media.TITLE, photoName);
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // The entry is created before the camera starts so the camera writes into it through
            // EXTRA_OUTPUT. The same Uri is then returned to the caller.
            Uri photoUri = fragment.getActivity()
                                   .getContentResolver()
                                   .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            fragment.startActivityForResult(intentCamera, requestCode);
            return photoUri;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            throw new PermissionMissingException(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        } else {
            throw new IllegalStateException();
        }
    }

    /**
     * Reads the DATA column of the first row only; a null cursor throws InvalidParameterException,
     * and a Uri that matches no row gives null.
     */
    public static String mediaStrageUriToFilePath(Context context, Uri mediaStrageUri) {
        Cursor c = context.getContentResolver()
                          .query(mediaStrageUri, new String[]{MediaStore.Files.FileColumns.DATA}, null, null, null);
        if (c != null) {
            try {
                return c.moveToFirst() ? c.getString(c.getColumnIndex(MediaStore.Files.FileColumns.DATA)) : null;
            } finally {
                c.close();
            }
        } else {
            throw new InvalidParameterException();
        }
    }

    public static void loadPhotoToImageView(Uri photoUri, ImageView imageView) {
        // Deferred until layout so imageView.getWidth() holds a measured value, which the sample
        // size below divides by.
        ViewTreeObserverHelper.runAfterLayout(imageView, () -> {
            String imagePath;
            if (photoUri.getScheme().equals("content")) {
                imagePath = mediaStrageUriToFilePath(imageView.getContext(), photoUri);
            } else {
                imagePath = photoUri.getPath();
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            // The bounds-only decode fills outWidth and outHeight without allocating pixels. For
            // example, a 4000-pixel-wide image in a 1000-pixel-wide view gives inSampleSize 4.
            options.inSampleSize = options.outWidth / imageView.getWidth();

            int degrees = 0;
            try {
                ExifInterface exif = new ExifInterface(imagePath);
                // If the orientation tag is missing, getAttribute returns null and parseInt throws
                // NumberFormatException. That, or an IOException, leaves degrees at 0 and keeps
                // the width-based sample size.
                int orientation = Integer.parseInt(exif.getAttribute(ExifInterface.TAG_ORIENTATION));
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        // After a quarter turn the stored height becomes the displayed width, so
                        // the sample size is computed from outHeight.
                        options.inSampleSize = options.outHeight / imageView.getWidth();
                        degrees = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degrees = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        options.inSampleSize = options.outHeight / imageView.getWidth();
                        degrees = 270;
                        break;
                }
            } catch (IOException | NumberFormatException ignored) {
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                // Rotating through a Matrix produces a new bitmap, so the decoded one is recycled
                // once the rotated one replaces it.
                Bitmap rotated = Bitmap.createBitmap(bitmap,
                                                     0,
                                                     0,
                                                     options.outWidth,
                                                     options.outHeight,
                                                     matrix,
                                                     true);
                bitmap.recycle();
                bitmap = rotated;
            }
            imageView.setImageBitmap(bitmap);
            if (imageView.getParent() instanceof ScrollView) {
                ScrollView scrollView = (ScrollView) imageView.getParent();
                // At 90 and 270 degrees the displayed height is the stored width.
                int imageHeight = degrees == 0 || degrees == 180 ? options.outHeight : options.outWidth;
                // For example, imageHeight 3000 in a ScrollView 1000 pixels high scrolls to (3000
                // - 1000) / 2 = 1000; posting the scroll queues it behind the pending work on the
                // view.
                if (scrollView.getHeight() < imageHeight) {
                    // Center the image vertically in the scroll view
                    scrollView.post(() -> scrollView.scrollTo(0, (imageHeight - scrollView.getHeight()) / 2));
                }
            }
        });
    }
}
