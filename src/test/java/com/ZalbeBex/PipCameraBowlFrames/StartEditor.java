package com.ZalbeBex.PipCameraBowlFrames;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: Robolectric is the host here. Opens the editor on the folder given as -Dcropfile
 * (holding profile.png) and saves the window as a PNG to -Dshot. Not part of the default test run:
 * mvn test -Dtest=StartEditor -Dcropfile=FOLDER -Dshot=FILE.png
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartEditor {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageEditorActivity1.class)
                .putExtra("cropfile", System.getProperty("cropfile"));
        ImageEditorActivity1 editor = Robolectric.buildActivity(ImageEditorActivity1.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View window = editor.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream(System.getProperty("shot"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Photo in the editor: " + editor.final_width + " x " + Const.HEIGHT + " px");
    }
}
