/*
 * Static fields that let the screens share one bitmap and its scaled height without putting them
 * in an Intent.
 */
package com.ZalbeBex.PipCameraBowlFrames;

import android.graphics.Bitmap;

/**
 * Values shared between the editor and the screens it opens.
 */
public class Const {
    /** The picture handed from one screen to the next. */
    public static Bitmap erase_bmp_view;
    public static boolean viewstop;
    public static boolean stop;
    /** The height of the photo as the editor scaled it. */
    public static int HEIGHT;
}
