/*
 * Static state shared between the editor and PreviewActivity2, namely the picture folders, the
 * last saved path and the list of written files, plus a helper that sizes a LinearLayout child
 * from design pixels.
 */
package com.belriren.faketweets.utlis;

import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Where the editor writes its JPEGs, what it last wrote, and view sizing from a 1080 x 1920 design
 * scaled to the screen.
 */
public class Utl {
    /** Saved cards. */
    public static final String Edit_Folder_name = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/MockTweetCard";
    /** Cards written for sharing. */
    public static final String Edit_Folder_name1 = Edit_Folder_name + "/Share";
    /** The last saved card, which PreviewActivity2 shows. */
    public static String prev_path;
    /** Every card written, in order. */
    public static final ArrayList<String> ALL_IMAGES = new ArrayList<>();
    /** 0 after a preview, 1 after a save. */
    public static int lastExport;

    /** Gives the view, a child of a LinearLayout, the size of width x height design pixels. */
    public static void SetUILinear(Context context, View view, int width, int height) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Each size is multiplied before the integer division, so 540 design pixels on a
        // 720-pixel-wide screen give 540 * 720 / 1080 = 360. The new params carry no margins or
        // weight.
        view.setLayoutParams(new LinearLayout.LayoutParams(width * metrics.widthPixels / 1080,
                height * metrics.heightPixels / 1920));
    }
}
