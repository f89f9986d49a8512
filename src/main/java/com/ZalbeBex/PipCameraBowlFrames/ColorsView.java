/*
 * Builds its only view in code: one full-screen ImageView that paints bg_color first and
 * Const.erase_bmp_view on top, so erased pixels show the colour.
 */
package com.ZalbeBex.PipCameraBowlFrames;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen that Done opens: the finished cut-out, Const.erase_bmp_view, over a plain background
 * that shows through its erased parts.
 */
public class ColorsView extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(getColor(R.color.bg_color));
        // Read once here, so the bitmap must be set before this screen starts.
        imageView.setImageBitmap(Const.erase_bmp_view);
        setContentView(imageView);
    }
}
