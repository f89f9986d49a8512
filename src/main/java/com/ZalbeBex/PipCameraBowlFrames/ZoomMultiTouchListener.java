/*
 * Scales and moves the view through its scale and translation properties, not its content, so
 * HoverView's pixels are untouched. Drags use raw screen coordinates, because the view's own
 * coordinates shift as it moves. Pinches compare the current finger spacing with the spacing
 * measured when the second finger went down.
 */
package com.ZalbeBex.PipCameraBowlFrames;

import android.view.MotionEvent;
import android.view.View;

/**
 * Zoom & Move: one finger drags the view that this is set on, two fingers pinch to scale it. It
 * consumes every touch, so the view itself sees none.
 */
public class ZoomMultiTouchListener implements View.OnTouchListener {

    /**
     * NaN means there is no reference point, so the next single-finger move only sets one.
     */
    private float lastRawX = Float.NaN, lastRawY;
    private float startSpacing, startScale;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // Spacing on the screen: the event's coordinates are the view's own, so scaled.
                startSpacing = spacing(event) * view.getScaleX();
                startScale = view.getScaleX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    // Example: fingers 50 apart at scale 1 that move to 100 apart give 1 * 100 * 1
                    // / 50 = 2.
                    float scale = startScale * spacing(event) * view.getScaleX() / startSpacing;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                } else if (!Float.isNaN(lastRawX)) {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastRawX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastRawY);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left may be another one: take up the drag from its next move.
                lastRawX = Float.NaN;
                return true;
        }
        // Every other event, the down included, becomes the reference point for the next move.
        lastRawX = event.getRawX();
        lastRawY = event.getRawY();
        return true;
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
