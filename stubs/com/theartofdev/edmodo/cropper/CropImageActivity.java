/*
 * Stand-in for com.theartofdev.edmodo:android-image-cropper (see CropImage): asks Android for an
 * image, crops its centre to the asked aspect ratio, applies the flips, writes the result into the
 * cache folder and finishes with RESULT_OK and that file's Uri; RESULT_CANCELED when no image
 * comes back or it can't be read.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // No crop window follows the pick, unlike the library's activity, which lets the user
            // move and resize the crop before saving.
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(RESULT_CANCELED);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                Bitmap source;
                try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                    source = BitmapFactory.decodeStream(in);
                }
                if (source != null) {
                    File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".png");
                    try (OutputStream out = new FileOutputStream(file)) {
                        // Always PNG at quality 100, whereas the library saves JPEG at quality 90
                        // unless asked otherwise.
                        crop(source, getIntent()).compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                    setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
                }
            } catch (IOException e) {
                // the result set above stays: RESULT_CANCELED
            }
        }
        finish();
    }

    /** The largest centred part of source with the asked aspect ratio (all of it when none is asked), flipped as asked. */
    static Bitmap crop(Bitmap source, Intent options) {
        int ratioX = options.getIntExtra(CropImage.EXTRA_ASPECT_X, 0);
        int ratioY = options.getIntExtra(CropImage.EXTRA_ASPECT_Y, 0);
        int width = source.getWidth();
        int height = source.getHeight();
        if (ratioX > 0 && ratioY > 0) {
            if ((long) width * ratioY > (long) height * ratioX) {
                width = (int) ((long) height * ratioX / ratioY);
            } else {
                height = (int) ((long) width * ratioY / ratioX);
            }
        }
        Matrix flip = new Matrix();
        flip.setScale(options.getBooleanExtra(CropImage.EXTRA_FLIP_HORIZONTALLY, false) ? -1 : 1,
                options.getBooleanExtra(CropImage.EXTRA_FLIP_VERTICALLY, false) ? -1 : 1);
        return Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2,
                width, height, flip, true);
    }
}
