/*
 * Keeps an untouched original, a mutable copy that strokes draw on through its own Canvas, and a
 * list of immutable snapshots, one per step. Touches are shifted by the centring offsets into
 * bitmap pixels. A brush stroke draws live and is recorded on lift. A magic tap records a step at
 * once and fills it, and later threshold reruns rewrite that same step from magicBase. Undo, redo
 * and reset show a fresh copy of a snapshot, so snapshots are never drawn on. The owning Context
 * must be ImageEditorActivity1, which addStep calls back.
 */
package com.ZalbeBex.PipCameraBowlFrames;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * The editing canvas. It draws the photo centred in the view, its erased parts transparent, and
 * edits it with the erase brush (mode 0), the repair brush, or a magic colour pick. Each finished
 * stroke or pick is one step for undo and redo.
 */
public class HoverView extends View {

    /**
     * Mode 0, the default int value, is erase; these are the other modes that switchMode takes.
     */
    public static final int UNERASE_MODE = 1;
    public static final int MAGIC_MODE = 2;
    public static final int MAGIC_MODE_RESTORE = 3;
    public static final int MOVING_MODE = 4;

    private final Bitmap original;
    /**
     * Always a mutable copy; bitmapCanvas must be rebuilt whenever it is replaced, which show()
     * does.
     */
    private Bitmap current;
    private Canvas bitmapCanvas;
    /**
     * Centring offsets from view to bitmap pixels: a 320x160 photo in a 320 wide view gives left
     * 0. They go negative when the bitmap is larger than the view.
     */
    private final int left, top;
    // steps.get(0) is the photo as opened; steps.get(step) is the state shown now.
    private final ArrayList<Bitmap> steps = new ArrayList<>();
    private int step;
    private int mode;
    /**
     * Pushed in through the setters: the stroke width in pixels, how far above the finger the
     * brush point stands, the blur radius of the stroke edge, and the per-channel colour
     * tolerance.
     */
    private int eraseSize, circleSpace, eraseSmooth, magicThreshold;
    private final Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The previous brush point in bitmap coordinates, where the next segment starts and where the
     * circle is drawn.
     */
    private float lastX, lastY;
    private boolean touching;
    // The image as it was before the last magic pick, or null when there is no pick to refine.
    private Bitmap magicBase;
    /**
     * The pixel tapped for the last pick, in bitmap coordinates.
     */
    private int magicX, magicY;

    public HoverView(Context context, Bitmap bitmap, int width, int height, int viewWidth, int viewHeight) {
        super(context);
        original = bitmap;
        left = (viewWidth - width) / 2;
        top = (viewHeight - height) / 2;
        // Step 0 is the bitmap passed in; show() draws only on a copy of it.
        steps.add(bitmap);
        show(bitmap);
        brush.setStyle(Paint.Style.STROKE);
        brush.setStrokeCap(Paint.Cap.ROUND);
        brush.setStrokeJoin(Paint.Join.ROUND);
        circle.setStyle(Paint.Style.STROKE);
        circle.setStrokeWidth(2);
        circle.setColor(Color.RED);
    }

    private void show(Bitmap bitmap) {
        // Every state shown passes through this copy, so neither the snapshots in steps nor the
        // original are ever drawn on.
        current = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        bitmapCanvas = new Canvas(current);
        invalidate();
    }

    public void switchMode(int mode) {
        this.mode = mode;
        // Forgets the pick, so a threshold change after switching modes does not rerun it.
        magicBase = null;
        invalidate();
    }

    public int getMode() {
        return mode;
    }

    public void setEraseSize(int eraseSize) {
        this.eraseSize = eraseSize;
    }

    public void setCircleSpace(int circleSpace) {
        this.circleSpace = circleSpace;
    }

    public void setEraseSmooth(int eraseSmooth) {
        this.eraseSmooth = eraseSmooth;
    }

    public void setMagicThreshold(int magicThreshold) {
        this.magicThreshold = magicThreshold;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(current, left, top, null);
        if (touching) {
            // Marks the brush point with a circle as wide as the stroke while a finger is down.
            canvas.drawCircle(lastX + left, lastY + top, eraseSize / 2f, circle);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == MOVING_MODE) {
            // In this mode the view consumes nothing and ignores the gesture.
            return false;
        }
        float x = event.getX() - left;
        float y = event.getY() - top;
        if (mode == MAGIC_MODE || mode == MAGIC_MODE_RESTORE) {
            // Only a down inside the bitmap makes a pick; other events and taps outside it are
            // consumed with no effect.
            if (event.getAction() == MotionEvent.ACTION_DOWN
                    && x >= 0 && y >= 0 && x < current.getWidth() && y < current.getHeight()) {
                magicX = (int) x;
                magicY = (int) y;
                // The step shown until now is the image as it was before this pick.
                magicBase = steps.get(step);
                // Pushes a copy of the unchanged image as a new step, which magic() then
                // overwrites. Run the other way round, steps.set would overwrite the pre-pick step
                // and undo would lose it.
                addStep();
                magic(mode == MAGIC_MODE_RESTORE);
            }
            return true;
        }
        // The brush works circleSpace pixels above the finger: with a value of 4, a touch at row
        // 84 erases row 80.
        y -= circleSpace;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A stroke ends any pick refinement, so a later threshold change cannot redo the
                // pick over this stroke.
                magicBase = null;
                touching = true;
                // Brush settings are read once per stroke; changes made mid-stroke apply from the
                // next one.
                setBrush();
                bitmapCanvas.drawPoint(x, y, brush);
                break;
            case MotionEvent.ACTION_MOVE:
                // Draws straight onto current, so the stroke shows while the finger moves.
                bitmapCanvas.drawLine(lastX, lastY, x, y, brush);
                break;
            case MotionEvent.ACTION_UP:
            // A cancelled stroke has already been drawn, so it is recorded like a finished one.
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                addStep();
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    private void setBrush() {
        brush.setStrokeWidth(eraseSize);
        // A radius of 0 gives hard edges; above that the edge fades, so erasing or repair there is
        // only partial.
        brush.setMaskFilter(eraseSmooth > 0 ? new BlurMaskFilter(eraseSmooth, BlurMaskFilter.Blur.NORMAL) : null);
        if (mode == UNERASE_MODE) {
            // bitmapCanvas is not transformed, so the shader maps bitmap pixel (x, y) to the
            // original's pixel (x, y). SRC writes that pixel with its alpha, which brings erased
            // pixels back.
            brush.setShader(new BitmapShader(original, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            brush.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        } else {
            brush.setShader(null);
            // DST_OUT scales the destination's alpha by one minus the brush's alpha, so the opaque
            // default colour clears pixels fully.
            brush.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        }
    }

    /** Records the state shown now as a new step, dropping the steps that could be redone. */
    private void addStep() {
        // Drops the steps after the one shown: with steps 0 to 2 and step 0 shown, a new stroke
        // leaves steps 0 and 1.
        steps.subList(step + 1, steps.size()).clear();
        // An immutable copy, so later drawing on current leaves the step as it was.
        steps.add(current.copy(Bitmap.Config.ARGB_8888, false));
        step++;
        // Throws ClassCastException unless the view was built with ImageEditorActivity1 as its
        // Context.
        ImageEditorActivity1 editor = (ImageEditorActivity1) getContext();
        editor.updateUndoButton();
        editor.updateRedoButton();
    }

    public void magicEraseBitmap() {
        // Reruns the last pick as an erase; does nothing when magicBase is null.
        magic(false);
    }

    public void magicRestoreBitmap() {
        magic(true);
    }

    /**
     * Redoes the last pick with the current threshold, from the image as it was before the pick:
     * erases every pixel whose colour is within the threshold of the picked one, or, to restore,
     * brings back every original pixel within the threshold of the original colour picked.
     */
    private void magic(boolean restore) {
        if (magicBase == null) {
            return;
        }
        int w = current.getWidth(), h = current.getHeight();
        int[] pixels = new int[w * h];
        // Starting from the pre-pick image makes each rerun replace the last result rather than
        // stack on top of it.
        magicBase.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] source = pixels;
        if (restore) {
            source = new int[w * h];
            // Restore compares and copies the original's colours, so pixels erased earlier can
            // come back.
            original.getPixels(source, 0, w, 0, 0, w, h);
        }
        // Example: a pick on RED at threshold 0 clears only exact RED; NEAR_RED, 10 away in each
        // colour channel, needs a threshold of 10 or more.
        int picked = source[magicY * w + magicX];
        for (int i = 0; i < pixels.length; i++) {
            if (isNear(source[i], picked)) {
                pixels[i] = restore ? source[i] : Color.TRANSPARENT;
            }
        }
        current.setPixels(pixels, 0, w, 0, 0, w, h);
        // Overwrites the step created at the pick, so refinements never add undo steps.
        steps.set(step, current.copy(Bitmap.Config.ARGB_8888, false));
        invalidate();
    }

    private boolean isNear(int color, int picked) {
        // Shifts of 0, 8, 16 and 24 take the blue, green, red and alpha channels, and each must
        // lie within the threshold. An erased, transparent pixel therefore matches an opaque pick
        // only when the threshold reaches 255.
        for (int shift = 0; shift < 32; shift += 8) {
            if (Math.abs((color >>> shift & 0xff) - (picked >>> shift & 0xff)) > magicThreshold) {
                return false;
            }
        }
        return true;
    }

    public void undo() {
        if (checkUndoEnable()) {
            // Moves the index first, then shows a mutable copy of that snapshot.
            show(steps.get(--step));
        }
        // Cleared even when nothing moved, so a threshold change after undo cannot rerun an old
        // pick.
        magicBase = null;
    }

    public void redo() {
        if (checkRedoEnable()) {
            show(steps.get(++step));
        }
        magicBase = null;
    }

    public void reset() {
        // Keeps only step 0, the photo as it was opened.
        steps.subList(1, steps.size()).clear();
        step = 0;
        magicBase = null;
        show(original);
    }

    public boolean checkUndoEnable() {
        return step > 0;
    }

    public boolean checkRedoEnable() {
        return step < steps.size() - 1;
    }

    /** The edited photo at its scaled size, erased pixels transparent. */
    public Bitmap save() {
        // A copy, so edits made after the call do not change the returned bitmap.
        return current.copy(Bitmap.Config.ARGB_8888, false);
    }

    public void invalidateView() {
        invalidate();
    }
}
