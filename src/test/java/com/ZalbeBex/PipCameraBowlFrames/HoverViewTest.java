/*
 * Exercises HoverView through the editor: erase and repair strokes, a magic pick refined by the
 * threshold slider, and the undo, redo and reset buttons with their enabled state. Points are
 * pixels of the 320x160 scaled photo, whose red half ends at x = 160.
 */
package com.ZalbeBex.PipCameraBowlFrames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;

public class HoverViewTest extends EditorTestBase {

    @Test
    public void eraseDragClearsItsPathAndRepairBringsItBack() throws Exception {
        ImageEditorActivity1 editor = openPhoto();
        // Row 80 from x 40 to x 280 crosses both halves, so one stroke clears both red and blue
        // pixels.
        brush(editor, 40, 280, 80);

        assertEquals(0, Color.alpha(pixel(editor, 60, 80)));
        assertEquals(0, Color.alpha(pixel(editor, 260, 80)));
        assertEquals(RED, pixel(editor, 60, 10));
        assertEquals(BLUE, pixel(editor, 260, 150));

        selectTab(editor, 3);
        // Tab 3 is repair: the same stroke paints the original's pixels back.
        brush(editor, 40, 280, 80);
        assertEquals(RED, pixel(editor, 60, 80));
        assertEquals(BLUE, pixel(editor, 260, 80));
    }

    @Test
    public void magicTapErasesPickedColourAndSliderRefinesThatPick() throws Exception {
        ImageEditorActivity1 editor = openPhoto();
        selectTab(editor, 2);
        View view = editor.mHoverView;
        int top = (view.getHeight() - Const.HEIGHT) / 2;
        // The view is as wide as the photo, so left is 0 and this taps photo pixel (100, 100),
        // which is red.
        touch(view, MotionEvent.ACTION_DOWN, 100, top + 100);
        touch(view, MotionEvent.ACTION_UP, 100, top + 100);

        assertEquals(0, Color.alpha(pixel(editor, 100, 100)));
        // At the starting threshold the near-red corner, 10 away in each channel, survives.
        assertEquals(NEAR_RED, pixel(editor, 10, 10));
        assertEquals(BLUE, pixel(editor, 300, 100));

        SeekBar threshold = editor.findViewById(R.id.sb_AutoErasePortion);
        // Setting the progress reruns the pick at 20, which now reaches the near-red corner but
        // still not blue.
        threshold.setProgress(20);
        assertEquals(0, Color.alpha(pixel(editor, 10, 10)));
        assertEquals(BLUE, pixel(editor, 300, 100));

        // Back down: the same pick again, not a second one on top of the first.
        threshold.setProgress(0);
        assertEquals(NEAR_RED, pixel(editor, 10, 10));
        assertEquals(0, Color.alpha(pixel(editor, 100, 100)));
        // One undo returns to the photo as opened, so the pick and both reruns were a single step.
        editor.findViewById(R.id.imgundo).performClick();
        assertEquals(RED, pixel(editor, 100, 100));
        assertFalse(editor.mHoverView.checkUndoEnable());
    }

    @Test
    public void magicRerunWithoutPickChangesNothing() throws Exception {
        ImageEditorActivity1 editor = openPhoto();
        selectTab(editor, 2);
        ((SeekBar) editor.findViewById(R.id.sb_AutoErasePortion)).setProgress(50);

        assertEquals(RED, pixel(editor, 100, 100));
        assertFalse(editor.mHoverView.checkUndoEnable());
    }

    @Test
    public void undoRedoResetRestorePixelsAndButtons() throws Exception {
        ImageEditorActivity1 editor = openPhoto();
        View undo = editor.findViewById(R.id.imgundo);
        View redo = editor.findViewById(R.id.imgredo);
        brush(editor, 40, 120, 80);
        assertButtons(editor, true, false);

        undo.performClick();
        assertEquals(RED, pixel(editor, 60, 80));
        assertButtons(editor, false, true);

        redo.performClick();
        assertEquals(0, Color.alpha(pixel(editor, 60, 80)));
        assertButtons(editor, true, false);

        // The steps are now photo, first stroke and second stroke. Two undos show the photo, and
        // the next stroke drops both strokes from the list.
        brush(editor, 200, 280, 80);
        undo.performClick();
        undo.performClick();
        brush(editor, 200, 280, 80);
        // A new step drops what could be redone.
        assertButtons(editor, true, false);
        // The first stroke was dropped, so its pixels are red again.
        assertEquals(RED, pixel(editor, 60, 80));

        editor.findViewById(R.id.imgreset).performClick();
        assertEquals(BLUE, pixel(editor, 260, 80));
        assertButtons(editor, false, false);
        assertFalse(editor.mHoverView.checkUndoEnable());
        assertFalse(editor.mHoverView.checkRedoEnable());
    }

    private static void assertButtons(ImageEditorActivity1 editor, boolean undo, boolean redo) {
        assertEquals(undo, editor.txtUndo.isEnabled());
        // The editor dims a disabled button to alpha 0.3 and shows an enabled one at alpha 1.
        assertEquals(undo ? 1f : 0.3f, editor.txtUndo.getAlpha(), 0);
        assertEquals(redo, editor.txtRedo.isEnabled());
        assertEquals(redo ? 1f : 0.3f, editor.txtRedo.getAlpha(), 0);
    }
}
