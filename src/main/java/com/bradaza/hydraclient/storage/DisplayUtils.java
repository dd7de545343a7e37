/*
 * Reads the activity's current display width in raw pixels, which changes when the screen rotates.
 */
package com.bradaza.hydraclient.storage;

import android.app.Activity;

public class DisplayUtils {

    /** The width of the activity's screen in pixels. */
    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
