/*
 * Drives Cut from end to end. The editor starts FreeCropActivity, a traced square is cropped, and
 * the crop is written as profile.png and passed back through the cropfile extra. The editor then
 * reopens on it. Coordinates are those of the scaled 320x160 photo, which is drawn unscaled at the
 * crop view's origin.
 */
package com.ZalbeBex.PipCameraBowlFrames;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;

import org.junit.Test;

import java.io.File;
import java.io.FileInputStream;

public class FreeCropActivityTest extends EditorTestBase {

    private static Bitmap cropped(Intent editorIntent) throws Exception {
        try (FileInputStream in = new FileInputStream(new File(editorIntent.getStringExtra("cropfile"), "profile.png"))) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static FreeCropActivity openCut() throws Exception {
        ImageEditorActivity1 editor = openPhoto();
        // Erases a short stroke at row 150 first, so the image handed to Cut carries an edit that
        // the second test can find.
        brush(editor, 0, 10, 150);
        // Selecting tab 0 is what starts the crop screen.
        selectTab(editor, 0);
        Intent started = shadowOf(editor).getNextStartedActivity();
        assertEquals(FreeCropActivity.class.getName(), started.getComponent().getClassName());
        return open(FreeCropActivity.class, started);
    }

    @Test
    public void cutCropsTracedSquareAndOpensEditorOnIt() throws Exception {
        FreeCropActivity crop = openCut();
        Bitmap photo = Const.erase_bmp_view;
        // A square across the photo's red and blue halves, which meet at x = 160.
        touch(crop.traceView, MotionEvent.ACTION_DOWN, 140, 40);
        touch(crop.traceView, MotionEvent.ACTION_MOVE, 180, 40);
        touch(crop.traceView, MotionEvent.ACTION_MOVE, 180, 80);
        touch(crop.traceView, MotionEvent.ACTION_MOVE, 140, 80);
        touch(crop.traceView, MotionEvent.ACTION_UP, 140, 80);
        crop.btnCrop.performClick();

        Intent started = shadowOf(crop).getNextStartedActivity();
        Bitmap square = cropped(started);
        // The square's bounds run from 140 to 180 across and from 40 to 80 down, so the crop is
        // 40x40.
        assertEquals(40, square.getWidth());
        assertEquals(40, square.getHeight());
        // Pixel (5, 5) is photo pixel (145, 45), left of x = 160 and so red; pixel (35, 35) is
        // photo pixel (175, 75), which is blue.
        assertEquals(RED, square.getPixel(5, 5));
        assertEquals(BLUE, square.getPixel(35, 35));
        assertEquals(photo.getPixel(150, 50), square.getPixel(10, 10));

        ImageEditorActivity1 editor = open(ImageEditorActivity1.class, started);
        // The editor scales the 40x40 square to the screen width, so its left quarter is red and
        // its right quarter is blue.
        assertEquals(RED, pixel(editor, editor.final_width / 4, Const.HEIGHT / 2));
        assertEquals(BLUE, pixel(editor, editor.final_width * 3 / 4, Const.HEIGHT / 2));
    }

    @Test
    public void cropWithoutOutlinePassesWholeImage() throws Exception {
        FreeCropActivity crop = openCut();
        // Nothing was traced, so crop() passes on the whole scaled photo.
        crop.btnCrop.performClick();

        Bitmap whole = cropped(shadowOf(crop).getNextStartedActivity());
        assertEquals(320, whole.getWidth());
        assertEquals(160, whole.getHeight());
        assertEquals(BLUE, whole.getPixel(300, 100));
        // The stroke erased before Cut stays erased.
        assertEquals(0, Color.alpha(whole.getPixel(5, 150)));
    }
}
