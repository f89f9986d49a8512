/*
 * Lays out a Crop button above a TraceView built in code over Const.erase_bmp_view. Touches build
 * a closed Path in the bitmap's own pixel coordinates, because the bitmap is drawn unscaled at the
 * view's origin, and crop() masks the bitmap with that path. Crop writes the result as a PNG into
 * a private app folder, then starts the editor with that folder's path and closes this screen.
 */
package com.ZalbeBex.PipCameraBowlFrames;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The Cut tab's free crop screen: shows Const.erase_bmp_view, the user traces an outline with one
 * finger, and Crop hands the part inside it to the editor as profile.png in the "cropfile" folder.
 */
public class FreeCropActivity extends AppCompatActivity {

    Button btnCrop;
    TraceView traceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        btnCrop = new Button(this);
        btnCrop.setText("Crop");
        traceView = new TraceView(this, Const.erase_bmp_view);
        layout.addView(btnCrop);
        layout.addView(traceView);
        setContentView(layout);

        btnCrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getDir creates the folder when it is missing and returns the same private folder
                // on each call, so each crop overwrites the last profile.png.
                File directory = getDir("cropDir", Context.MODE_PRIVATE);
                try (FileOutputStream out = new FileOutputStream(new File(directory, "profile.png"))) {
                    // PNG is lossless, so the quality of 100 has no effect; a write failure
                    // returns before the editor is started.
                    traceView.crop().compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                startActivity(new Intent(FreeCropActivity.this, ImageEditorActivity1.class)
                        .putExtra("cropfile", directory.getPath()));
                // Closing this screen keeps it from staying on the back stack under the new
                // editor.
                finish();
            }
        });
    }

    /** Draws the picture at its top left corner and the outline that the finger traces over it. */
    static class TraceView extends View {
        private final Bitmap bitmap;
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        TraceView(Context context, Bitmap bitmap) {
            super(context);
            this.bitmap = bitmap;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
            paint.setColor(Color.RED);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Drawn unscaled at the origin, so a touch at (x, y) lies over bitmap pixel (x, y),
            // which crop() relies on.
            canvas.drawBitmap(bitmap, 0, 0, null);
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Each new touch starts a fresh outline, so only the last one traced is
                    // cropped.
                    path.reset();
                    path.moveTo(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    path.lineTo(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_UP:
                    // Joins the last point back to the first, so an open trace still encloses an
                    // area.
                    path.close();
                    break;
            }
            invalidate();
            // Consuming the down event is what makes the view receive the moves and the up that
            // follow.
            return true;
        }

        /**
         * The part of the picture inside the outline, cut to the outline's bounds and transparent
         * outside it; the whole picture when no outline was traced.
         */
        Bitmap crop() {
            RectF bounds = new RectF();
            // With exact set, the bounds follow the drawn curve. Example: a square traced from
            // (140, 40) to (180, 80) gives bounds running 140 to 180 across and 40 to 80 down.
            path.computeBounds(bounds, true);
            Rect area = new Rect();
            bounds.roundOut(area);
            // This covers both a missing outline and one lying wholly outside the bitmap, where
            // intersect returns false; in those cases the bitmap itself goes back. Otherwise
            // intersect clips the area to the bitmap.
            if (path.isEmpty() || !area.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
                return bitmap;
            }
            Bitmap result = Bitmap.createBitmap(area.width(), area.height(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            // Shifts the canvas so that the area's corner lands at (0, 0): the square above yields
            // a 40x40 bitmap whose pixel (0, 0) is bitmap pixel (140, 40).
            canvas.translate(-area.left, -area.top);
            Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The default paint fills with opaque black, which lays down the outline's interior as
            // a mask.
            canvas.drawPath(path, fill);
            // SRC_IN keeps the bitmap only where the mask was drawn, scaled by the mask's alpha,
            // so pixels outside the outline stay transparent.
            fill.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, 0, 0, fill);
            return result;
        }
    }
}
