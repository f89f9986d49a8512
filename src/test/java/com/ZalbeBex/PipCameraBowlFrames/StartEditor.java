/*
 * Runs the editor on a chosen folder and renders its whole window into a bitmap the size of the
 * decor view, so the layout can be checked by eye.
 */
package com.ZalbeBex.PipCameraBowlFrames;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;

import java.io.FileOutputStream;

/**
 * The start: Robolectric is the host here. Opens the editor on the folder given as -Dcropfile
 * (holding profile.png) and saves the window as a PNG to -Dshot. Not part of the default test run:
 * mvn test -Dtest=StartEditor -Dcropfile=FOLDER -Dshot=FILE.png
 */
public class StartEditor extends EditorTestBase {

    @Test
    public void start() throws Exception {
        ImageEditorActivity1 editor = open(ImageEditorActivity1.class,
                editorIntent().putExtra("cropfile", System.getProperty("cropfile")));
        // The decor view holds the whole window, already laid out by open().
        View window = editor.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream(System.getProperty("shot"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Reports the size the photo was scaled to.
        System.out.println("Photo in the editor: " + editor.final_width + " x " + Const.HEIGHT + " px");
    }
}
