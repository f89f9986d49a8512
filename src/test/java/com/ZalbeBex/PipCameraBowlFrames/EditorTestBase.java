/*
 * Writes a known test photo as profile.png into a folder and opens the editor on it through the
 * cropfile extra, under Robolectric with native graphics. It then feeds the editor hand-built
 * MotionEvents. Coordinates given to brush are pixels of the scaled bitmap; brush adds the
 * centring offsets and the brush offset so that the stroke lands on that row.
 */
package com.ZalbeBex.PipCameraBowlFrames;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Opens the editor as the start does and touches it as a user would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class EditorTestBase {
    /**
     * NEAR_RED is 10 above RED in each of red, green and blue, so a magic pick on RED reaches it
     * only at a threshold of 10 or more.
     */
    static final int RED = 0xFFC80000, NEAR_RED = 0xFFD20A0A, BLUE = 0xFF0000C8;

    /** 200x100: red left half with a near-red 20x20 top left corner, blue right half. */
    static Bitmap photo() {
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // Fills the bitmap with red first; the loop then overwrites the blue half and the near-red
        // corner.
        photo.eraseColor(RED);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                if (x >= 100) photo.setPixel(x, y, BLUE);
                else if (x < 20 && y < 20) photo.setPixel(x, y, NEAR_RED);
            }
        }
        return photo;
    }

    static File save(Bitmap bitmap, File folder) throws IOException {
        // The file name is the one FreeCropActivity writes and the tests read back from the
        // cropfile folder.
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "profile.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return folder;
    }

    static Intent editorIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), ImageEditorActivity1.class);
    }

    static <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        // setup() runs the activity through create, start and resume; idling the main looper then
        // runs the work those steps posted to it.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The editor on photo(), scaled to 320x160 on Robolectric's 320 px wide screen. */
    static ImageEditorActivity1 openPhoto() throws IOException {
        // Scaled from 200x100 to the 320 px width, the photo becomes 320x160.
        File folder = save(photo(), new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo"));
        return open(ImageEditorActivity1.class, editorIntent().putExtra("cropfile", folder.getPath()));
    }

    static void selectTab(ImageEditorActivity1 editor, int position) {
        ((TabLayout) editor.findViewById(R.id.simpleTabLayout)).getTabAt(position).select();
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event with metaState 0. Dispatching it reaches any touch listener set
        // on the view before its onTouchEvent.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    static void drag(View view, float x0, float y0, float x1, float y1) {
        touch(view, MotionEvent.ACTION_DOWN, x0, y0);
        // One move at the midpoint and one at the end, so the view draws two segments.
        touch(view, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
        touch(view, MotionEvent.ACTION_MOVE, x1, y1);
        touch(view, MotionEvent.ACTION_UP, x1, y1);
    }

    /** The brush drag in HoverView's coordinates that runs along row y of the photo, x0 to x1. */
    static void brush(ImageEditorActivity1 editor, int x0, int x1, int y) {
        HoverView view = editor.mHoverView;
        // The same centring offset that HoverView computes, which is 0 when the photo fills the
        // view's width.
        int left = (view.getWidth() - editor.final_width) / 2;
        // The brush point stands the offset slider's 4 px above the finger.
        int top = (view.getHeight() - Const.HEIGHT) / 2 + 4;
        drag(view, x0 + left, y + top, x1 + left, y + top);
    }

    static int pixel(ImageEditorActivity1 editor, int x, int y) {
        // Read from a saved copy, so x and y are pixels of the scaled photo, not of the view.
        return editor.mHoverView.save().getPixel(x, y);
    }
}
