/*
 * Keeps the last rendered card in a static field for PreviewActivity and reads boolean flags from
 * the default shared preferences, where a missing key reads as false.
 */
package com.belriren.faketweets.utlis;

import android.content.Context;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

/**
 * Shared helpers of the editor: a flag read from the default preferences, and the last rendered
 * card, which the editor hands on to PreviewActivity.
 */
@SuppressWarnings("deprecation")
public class Utils {
    public static Bitmap myBitmap;

    public static boolean getBooleanFromSP(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }
}
