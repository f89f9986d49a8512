/*
 * Reads the display width from the system resources, so callers need no Context.
 */
package com.ZalbeBex.PipCameraBowlFrames;

import android.content.res.Resources;

public class DisplayMetricsHandler {

    /** The screen's width in pixels. */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
