/*
 * Checks how the editor opens: the photo source it picks, the size it scales to, the tab and mode
 * it starts in, and that Back cancels.
 */
package com.ZalbeBex.PipCameraBowlFrames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

public class ImageEditorActivity1Test extends EditorTestBase {

    @Test
    public void opensCropfilePhotoScaledToScreenWidthWithEraseSelected() throws Exception {
        ImageEditorActivity1 editor = openPhoto();

        // 200x100 scaled to the 320 px screen width gives 320x160.
        assertEquals(160, Const.HEIGHT);
        assertEquals(320, editor.final_width);
        Bitmap shown = editor.mHoverView.save();
        assertEquals(320, shown.getWidth());
        assertEquals(160, shown.getHeight());
        assertEquals(RED, shown.getPixel(100, 100));
        assertEquals(BLUE, shown.getPixel(300, 100));
        // Tab 1 is erase, and mode 0 is HoverView's erase mode.
        assertEquals(1, ((TabLayout) editor.findViewById(R.id.simpleTabLayout)).getSelectedTabPosition());
        assertEquals(0, editor.mHoverView.getMode());
        // There are no steps yet, so both buttons start dimmed.
        assertEquals(0.3f, editor.txtUndo.getAlpha(), 0);
        assertEquals(0.3f, editor.txtRedo.getAlpha(), 0);
    }

    @Test
    public void opensImageDirPhotoWithoutExtra() throws Exception {
        // With no cropfile extra, the editor reads profile.png from the private imageDir folder.
        save(photo(), RuntimeEnvironment.getApplication().getDir("imageDir", Context.MODE_PRIVATE));
        ImageEditorActivity1 editor = open(ImageEditorActivity1.class, editorIntent());

        assertEquals(160, Const.HEIGHT);
        assertEquals(BLUE, pixel(editor, 300, 100));
    }

    @Test
    public void cropfileWithoutPhotoOpensConstBitmapFittedToLayoutHeight() {
        File empty = new File(RuntimeEnvironment.getApplication().getCacheDir(), "empty");
        empty.mkdirs();
        // A 100x400 bitmap placed in Const, which the editor uses because the folder holds no
        // profile.png.
        Const.erase_bmp_view = Bitmap.createBitmap(100, 400, Bitmap.Config.ARGB_8888);
        ImageEditorActivity1 editor = open(ImageEditorActivity1.class, editorIntent().putExtra("cropfile", empty.getPath()));

        // Scaled to the screen width it would be 1280 px high: the layout's height bounds it.
        assertEquals(editor.findViewById(R.id.mainLayout).getHeight(), Const.HEIGHT);
        // The width follows the 1:4 ratio from that height, rounded up.
        assertEquals((int) Math.ceil(Const.HEIGHT / 4f), editor.final_width);
    }

    @Test
    public void backCancelsAndFinishes() throws Exception {
        ImageEditorActivity1 editor = openPhoto();
        editor.findViewById(R.id.imgBack).performClick();

        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
    }
}
