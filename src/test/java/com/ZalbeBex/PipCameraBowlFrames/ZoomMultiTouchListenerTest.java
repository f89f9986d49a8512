/*
 * Selects tab 4, Zoom & Move, and checks the view's translation and scale after three gestures: a
 * one-finger drag, a two-finger pinch, and a drag carried on after the second finger lifts. It
 * also checks that no pixel was erased. It then switches to erase and strokes through the parent
 * layout, which maps the touch through the view's transform back onto the photo.
 */
package com.ZalbeBex.PipCameraBowlFrames;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;

public class ZoomMultiTouchListenerTest extends EditorTestBase {

    /** An event of as many fingers as x, y pairs given. */
    private static void fingers(View view, int action, float... xy) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // The arguments after the coordinates are metaState and buttonState, an x and y precision
        // of 1, then deviceId, edgeFlags, source and flags, all 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, properties.length, properties, coords,
                0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void zoomMovesAndScalesWithoutErasingThenEraseHitsPixelsUnderFinger() throws Exception {
        ImageEditorActivity1 editor = openPhoto();
        selectTab(editor, 4);
        HoverView view = editor.mHoverView;
        // Puts pointer index 1 in the action's index bits, which marks the second finger.
        int secondDown = MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        int secondUp = MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;

        fingers(view, MotionEvent.ACTION_DOWN, 100, 100);
        // Drags from (100, 100) to (200, 160), giving a translation of 100, 60.
        fingers(view, MotionEvent.ACTION_MOVE, 150, 130);
        fingers(view, MotionEvent.ACTION_MOVE, 200, 160);
        fingers(view, MotionEvent.ACTION_UP, 200, 160);
        fingers(view, MotionEvent.ACTION_DOWN, 100, 100);
        fingers(view, secondDown, 100, 100, 150, 100);
        // The fingers go from 50 apart to 100 apart, so the scale becomes 2.
        fingers(view, MotionEvent.ACTION_MOVE, 100, 100, 200, 100);
        fingers(view, secondUp, 100, 100, 200, 100);
        // The first move after the second finger lifts only sets a reference point; the next one
        // adds 20, giving a translation of 120.
        fingers(view, MotionEvent.ACTION_MOVE, 120, 100);
        fingers(view, MotionEvent.ACTION_MOVE, 140, 100);
        fingers(view, MotionEvent.ACTION_UP, 140, 100);

        // After the second finger left, the remaining one drags on from its own place.
        assertEquals(120, view.getTranslationX(), 0.01);
        assertEquals(60, view.getTranslationY(), 0.01);
        assertEquals(2, view.getScaleX(), 0.01);
        assertEquals(2, view.getScaleY(), 0.01);
        Bitmap shown = view.save();
        int[] pixels = new int[shown.getWidth() * shown.getHeight()];
        shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        for (int pixel : pixels) {
            assertEquals(255, Color.alpha(pixel));
        }

        // Tab 1 switches back to erase, so HoverView receives touches again.
        selectTab(editor, 1);
        // Where photo pixel (160, 80), 4 px below it for the brush offset, stands in mainLayout.
        float pivotY = view.getHeight() / 2f;
        float localY = (view.getHeight() - Const.HEIGHT) / 2 + 84;
        // Scaling by 2 about the view's centre and then moving 60 down maps local row localY to
        // screen row y.
        float y = pivotY + (localY - pivotY) * 2 + 60;
        // Pivot x is 160 and left is 0, so screen x 270 to 290 maps to photo x 155 to 165, across
        // pixel 160.
        drag(editor.findViewById(R.id.mainLayout), 160 + 120 - 10, y, 160 + 120 + 10, y);

        assertEquals(0, Color.alpha(pixel(editor, 160, 80)));
        // Row 140 is far from the stroke, so it stays opaque.
        assertEquals(255, Color.alpha(pixel(editor, 160, 140)));
    }
}
