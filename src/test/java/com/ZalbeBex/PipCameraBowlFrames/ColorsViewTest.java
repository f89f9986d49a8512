/*
 * Checks that Done starts ColorsView, which shows over bg_color the very bitmap held in Const,
 * with the erase stroke along row 80 transparent and rows outside it still red.
 */
package com.ZalbeBex.PipCameraBowlFrames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;

public class ColorsViewTest extends EditorTestBase {

    @Test
    public void doneShowsSavedCutOutOverBackground() throws Exception {
        ImageEditorActivity1 editor = openPhoto();
        // Erases row 80 from x 40 to x 120, inside the red half.
        brush(editor, 40, 120, 80);
        editor.findViewById(R.id.imgDone).performClick();
        Intent started = shadowOf(editor).getNextStartedActivity();
        assertEquals(ColorsView.class.getName(), started.getComponent().getClassName());

        ColorsView colors = open(ColorsView.class, started);
        ImageView shown = (ImageView) ((ViewGroup) colors.findViewById(android.R.id.content)).getChildAt(0);
        Bitmap cutOut = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        // The same object, not a copy, so the test can read pixels straight from Const.
        assertSame(Const.erase_bmp_view, cutOut);
        assertEquals(0, Color.alpha(cutOut.getPixel(60, 80)));
        assertEquals(RED, cutOut.getPixel(60, 10));
        assertEquals(colors.getColor(R.color.bg_color), ((ColorDrawable) shown.getBackground()).getColor());
    }
}
