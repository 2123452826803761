/*
 * Stand-in for com.theartofdev.edmodo:android-image-cropper, which no registry here serves: the
 * members that the editor calls, written from those calls. CropImageActivity does the work.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class CropImage {
    /** The request code of start(Activity); the caller's onActivityResult expects it. */
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    static final String EXTRA_ASPECT_X = "aspectX";
    static final String EXTRA_ASPECT_Y = "aspectY";
    static final String EXTRA_FLIP_HORIZONTALLY = "flipHorizontally";
    static final String EXTRA_FLIP_VERTICALLY = "flipVertically";

    private CropImage() {
    }

    public static ActivityBuilder activity() {
        return new ActivityBuilder();
    }

    /** The result that CropImageActivity handed back in data. */
    public static ActivityResult getActivityResult(Intent data) {
        // Reads the Uri from data.getData(); the library's version reads an ActivityResult
        // parcelled in a result extra.
        return data == null ? null : new ActivityResult(data.getData());
    }

    public static final class ActivityBuilder {
        private final Intent intent = new Intent();

        /** Guidelines are drawn over an interactive crop window, which this stand-in has not. */
        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        /** The crop is always a rectangle. */
        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            // The argument is ignored here, while the library's builder keeps it and can crop to
            // an oval.
            return this;
        }

        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            intent.putExtra(EXTRA_ASPECT_X, aspectRatioX).putExtra(EXTRA_ASPECT_Y, aspectRatioY);
            return this;
        }

        public ActivityBuilder setFlipHorizontally(boolean flipHorizontally) {
            intent.putExtra(EXTRA_FLIP_HORIZONTALLY, flipHorizontally);
            return this;
        }

        public ActivityBuilder setFlipVertically(boolean flipVertically) {
            intent.putExtra(EXTRA_FLIP_VERTICALLY, flipVertically);
            return this;
        }

        public void start(Activity activity) {
            intent.setClass(activity, CropImageActivity.class);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {
        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        /** The cropped image's file. */
        public Uri getUri() {
            return uri;
        }
    }
}
