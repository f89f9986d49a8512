/*
 * Loads an image from a file, scales it to fit the screen and hosts it in a HoverView, where tabs
 * switch between erase, magic colour erase, repair and zoom tools. onCreate finds the views,
 * registers a one-shot layout listener and wires the buttons. Once mainLayout is measured, the PNG
 * is decoded and setBitmapHeightAndWidth posts a runnable that scales the bitmap, creates and adds
 * mHoverView, then calls initTabLayout to wire the tabs and sliders. mHoverView is null until that
 * runnable runs, and every listener and helper that touches it depends on that order. Results pass
 * to the next activity through the static Const.erase_bmp_view, which onCreate also reads as its
 * starting image.
 */
package com.ZalbeBex.PipCameraBowlFrames;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageEditorActivity1 extends AppCompatActivity {

    /**
     * The undo, redo and reset controls are ImageViews. initUI starts undo and redo disabled at
     * 0.3 alpha, and the update methods switch them between that state and full opacity.
     */
    public ImageView txtUndo;
    public ImageView txtRedo;
    public ImageView txtReset;
    /**
     * Pixel heights set in setBitmapHeightAndWidth as 110 dp and 60 dp. At density 2.0 they are
     * 220 and 120.
     */
    int actionBarHeight, bottombarHeight;
    /**
     * Starts as Const.erase_bmp_view, is replaced by the PNG read in initImageErase, and is then
     * replaced by a copy scaled to final_width by Const.HEIGHT before it goes to HoverView.
     */
    Bitmap bitmap;
    /**
     * Null until the runnable posted in setBitmapHeightAndWidth runs. Tab, slider and button
     * callbacks all dereference it.
     */
    HoverView mHoverView;
    /**
     * Size given to HoverView and to its layout params: the full display width in pixels and the
     * measured height of mainLayout.
     */
    int viewWidth, viewHeight;
    double mDensity;
    private TextView txtOffsetCount;
    private TextView txtEraseSizeCount;
    private TextView txtSmoothCount;
    private TextView txtAutoEraseCount;
    private TextView txtTitleText;
    private TextView txtEraseSizeMessage;
    private SeekBar sbOffset;
    private SeekBar sbEraseSize;
    private SeekBar sbSmooth;
    private SeekBar sbAutoErasePortion;
    private LinearLayout imgBack;
    private LinearLayout imgDone;
    private RelativeLayout mainLayout;
    private LinearLayout lnvEraseHeader;
    private LinearLayout lnvErase;
    private LinearLayout lnvAutoErase;
    private LinearLayout lnvAutoErase1;
    private LinearLayout lnvBottomLayout;
    private TabLayout simpleTabLayout;
    /**
     * Width of the scaled bitmap, derived from Const.HEIGHT so that the aspect ratio is kept.
     */
    int final_width = 0;
    /**
     * Measured height of mainLayout, captured once in the global layout callback. It caps the
     * height of the scaled image.
     */
    int image_height = 0;
    private ApplicationManager session;
    private RelativeLayout header;
    boolean is_light_bg = true;

    //ads
    private InterstitialAd mInterstitialAd;
    private RewardedVideoAd mRewardedVideoAd;
    private static String AD_UNIT_ID;
    private static String APP_ID;
    /**
     * Rebuilt before every load request rather than reused.
     */
    private AdRequest adRequest;
    private String interstitialId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_editor1);
        adRequest = new AdRequest.Builder().build();

        // Fallback image: if opening or reading the PNG in initImageErase throws, this value is
        // the one that gets scaled.
        bitmap = Const.erase_bmp_view;
        // Create the InterstitialAd and set it up.
        interstitialId = getString(R.string.interstial);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(interstitialId);
        // A load starts right away so that an ad can be ready later. The cut tab issues another
        // request each time it is used.
        loadInterstitialAd();
        // Order matters: initUI must look up the views before initImageErase attaches to
        // mainLayout and initClickEvents attaches listeners to the buttons.
        initUI();
        initImageErase();
        initClickEvents();
    }

    public void initUI() {
        header = findViewById(R.id.header);
        txtTitleText = findViewById(R.id.txtTitleText);
        lnvEraseHeader = findViewById(R.id.lnvEraseHeader);
        txtOffsetCount = findViewById(R.id.txtOffsetCount);
        txtSmoothCount = findViewById(R.id.txtSmoothCount);
        sbOffset = findViewById(R.id.sb_Offset);
        imgBack = findViewById(R.id.imgBack);
        imgDone = findViewById(R.id.imgDone);
        mainLayout = findViewById(R.id.mainLayout);
        lnvBottomLayout = findViewById(R.id.lnvBottomLayout);
        lnvAutoErase = findViewById(R.id.lnvAutoErase);
        lnvAutoErase1 = findViewById(R.id.lnvAutoErase1);
        txtAutoEraseCount = findViewById(R.id.txtAutoEraseCount);
        sbAutoErasePortion = findViewById(R.id.sb_AutoErasePortion);
        lnvErase = findViewById(R.id.lnvErase);
        txtEraseSizeCount = findViewById(R.id.txtEraseSizeCount);
        sbEraseSize = findViewById(R.id.sbEraseSize);
        sbSmooth = findViewById(R.id.sb_Smooth);
        txtUndo = findViewById(R.id.imgundo);
        txtRedo = findViewById(R.id.imgredo);
        txtReset = findViewById(R.id.imgreset);
        simpleTabLayout = findViewById(R.id.simpleTabLayout);
        txtEraseSizeMessage = findViewById(R.id.txtEraseSizeMessage);

        // No edits exist yet, so both history buttons start disabled and dimmed. updateUndoButton
        // and updateRedoButton later re-enable them from HoverView's state.
        txtUndo.setEnabled(false);
        txtUndo.setAlpha(0.3f);
        txtRedo.setEnabled(false);
        txtRedo.setAlpha(0.3f);

    }


    /**
     * Builds the five-tab toolbar and wires the four sliders to mHoverView. It is called only from
     * the runnable in setBitmapHeightAndWidth, after mHoverView has been created and added to
     * mainLayout.
     */
    private void initTabLayout() {


        try {
            TabLayout.Tab cutTab = simpleTabLayout.newTab();
            cutTab.setText(getString(R.string.cut));
            cutTab.setIcon(R.drawable.cut);

            // Tabs are added in position order. onTabSelected switches on positions 0 to 4, not on
            // the tab objects, so inserting a tab shifts every branch.
            simpleTabLayout.addTab(cutTab);

            final TabLayout.Tab eraseTab = simpleTabLayout.newTab();
            eraseTab.setText(getString(R.string.Erase));
            eraseTab.setIcon(R.drawable.erase);
            simpleTabLayout.addTab(eraseTab);
            // This selection happens before the selection listener is set, so no case branch runs
            // during setup. The panels keep their layout-file visibility until the user picks a
            // tab.
            eraseTab.select();

            final TabLayout.Tab magicTab = simpleTabLayout.newTab();
            magicTab.setText(getResources().getString(R.string.Magic));
            magicTab.setIcon(R.drawable.magic);
            simpleTabLayout.addTab(magicTab);

            TabLayout.Tab repair = simpleTabLayout.newTab();
            repair.setText(getString(R.string.Repair));
            repair.setIcon(R.drawable.repir);
            simpleTabLayout.addTab(repair);

            TabLayout.Tab ZoomTab = simpleTabLayout.newTab();
            ZoomTab.setText(getString(R.string.Zoom));
            ZoomTab.setIcon(R.drawable.zoom);
            simpleTabLayout.addTab(ZoomTab);

            // Mode 0 is the same mode the erase tab's branch selects, matching the tab selected
            // above. It replaces the MAGIC_MODE set just before this method was called.
            mHoverView.switchMode(0);
            simpleTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

                @Override
                public void onTabSelected(TabLayout.Tab tab) {

                    // Each branch switches HoverView's mode, shows the panel for that tool and
                    // hides the rest. Every branch except zoom sets the touch listener to null,
                    // which removes a ZoomMultiTouchListener left from an earlier zoom selection.
                    switch (tab.getPosition()) {

                        case 0:
                            // Cut tab: save the current result and open the free crop screen
                            mHoverView.switchMode(0);
                            txtTitleText.setVisibility(View.GONE);
                            lnvEraseHeader.setVisibility(View.VISIBLE);
                            lnvAutoErase.setVisibility(View.GONE);
                            lnvErase.setVisibility(View.VISIBLE);
                            txtEraseSizeMessage.setText("Eraser Brush Size :");
                            // The saved bitmap goes into the same static that onCreate reads as
                            // its starting image, and the two Const flags are cleared before
                            // leaving.
                            Const.erase_bmp_view = mHoverView.save();
                            Const.viewstop = false;
                            Const.stop = false;
                            mHoverView.setOnTouchListener(null);
                            loadInterstitialAd();
                            // With NEW_TASK and CLEAR_TOP, if a FreeCropActivity is already in the
                            // task, the activities above it are cleared instead of a second copy
                            // being stacked.
                            Intent intent = new Intent(ImageEditorActivity1.this, FreeCropActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            // Reselecting the erase tab moves the selection off the cut tab.
                            // Because the selection changes, the listener runs again with position
                            // 1 and restores the eraser panel.
                            eraseTab.select();
                            break;
                        case 1:
                            mHoverView.switchMode(0);
                            txtTitleText.setVisibility(View.VISIBLE);
                            lnvEraseHeader.setVisibility(View.VISIBLE);
                            lnvAutoErase.setVisibility(View.GONE);
                            lnvAutoErase1.setVisibility(View.GONE);
                            lnvErase.setVisibility(View.VISIBLE);
                            txtTitleText.setText("Eraser");
                            txtEraseSizeMessage.setText("Brush     : ");
                            lnvBottomLayout.setVisibility(View.VISIBLE);
                            header.setVisibility(View.VISIBLE);
                            mHoverView.setOnTouchListener(null);

                            break;
                        case 2:
                            // resetSeekBar follows the mode switch, so the threshold slider starts
                            // at 0 each time the magic tab is entered. If the slider was non-zero,
                            // that change fires the threshold listener with MAGIC_MODE already
                            // active.
                            mHoverView.switchMode(HoverView.MAGIC_MODE);
                            resetSeekBar();
                            txtTitleText.setVisibility(View.VISIBLE);
                            txtTitleText.setText("Select " +
                                    "Color You Want Erase");
                            lnvEraseHeader.setVisibility(View.GONE);
                            lnvAutoErase.setVisibility(View.VISIBLE);
                            lnvAutoErase1.setVisibility(View.VISIBLE);
                            lnvErase.setVisibility(View.GONE);
                            lnvBottomLayout.setVisibility(View.VISIBLE);
                            header.setVisibility(View.VISIBLE);
                            mHoverView.setOnTouchListener(null);

                            break;
                        case 3:
                            mHoverView.switchMode(HoverView.UNERASE_MODE);
                            txtTitleText.setVisibility(View.VISIBLE);
                            lnvEraseHeader.setVisibility(View.VISIBLE);
                            lnvAutoErase.setVisibility(View.GONE);
                            lnvAutoErase1.setVisibility(View.GONE);
                            lnvErase.setVisibility(View.VISIBLE);
                            txtEraseSizeMessage.setText("Brush     : ");
                            txtTitleText.setText("Repair");
                            lnvBottomLayout.setVisibility(View.VISIBLE);
                            header.setVisibility(View.VISIBLE);
                            mHoverView.setOnTouchListener(null);

                            break;
                        case 4:
                            mHoverView.switchMode(HoverView.MOVING_MODE);
                            txtTitleText.setVisibility(View.VISIBLE);
                            lnvEraseHeader.setVisibility(View.GONE);
                            lnvAutoErase.setVisibility(View.GONE);
                            lnvAutoErase1.setVisibility(View.GONE);
                            lnvErase.setVisibility(View.GONE);
                            txtTitleText.setVisibility(View.VISIBLE);
                            txtTitleText.setText("Zoom & Move");
                            // Zoom hides the bottom bar and the header and installs
                            // ZoomMultiTouchListener, which every other branch removes again.
                            lnvBottomLayout.setVisibility(View.GONE);
                            header.setVisibility(View.GONE);
                            mHoverView.setOnTouchListener(new ZoomMultiTouchListener());

                            break;
                    }

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(final TabLayout.Tab tab) {

                }
            });
            sbOffset.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The label is a quarter of the raw progress, zero-padded: progress 20 shows
                    // "05" and progress 3 shows "00". HoverView still receives the raw value.
                    txtOffsetCount.setText(String.format("%02d", progress / 4));
                    // Only mode 0 and UNERASE_MODE take the new spacing. In other modes the label
                    // still moves, but HoverView keeps its previous spacing.
                    if (mHoverView.getMode() == 0 || HoverView.UNERASE_MODE == mHoverView.getMode()) {
                        mHoverView.setCircleSpace(progress);
                        Log.e("OFFSET", progress + "");
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            sbEraseSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The label shows half of the raw progress: the initial 50 shows "25".
                    // setEraseSize receives the raw 50.
                    txtEraseSizeCount.setText(String.format("%02d", progress / 2));

                    mHoverView.setEraseSize(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            sbSmooth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Same halving as the size label: progress 4 shows "02", while setEraseSmooth
                    // receives 4.
                    txtSmoothCount.setText(String.format("%02d", progress / 2));

                    mHoverView.setEraseSmooth(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            sbAutoErasePortion.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Unlike the other labels, this one shows the raw progress, which is the same
                    // value passed as the magic threshold.
                    txtAutoEraseCount.setText(String.format("%02d", seekBar.getProgress()));
                    mHoverView.setMagicThreshold(seekBar.getProgress());
                    // A threshold change is applied to the image at once only in MAGIC_MODE or
                    // MAGIC_MODE_RESTORE. In any other mode it is only stored. The view is redrawn
                    // in every case.
                    if (mHoverView.getMode() == HoverView.MAGIC_MODE) {
                        mHoverView.magicEraseBitmap();
                    } else if (mHoverView.getMode() == HoverView.MAGIC_MODE_RESTORE) {
                        mHoverView.magicRestoreBitmap();
                    }

                    mHoverView.invalidateView();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });


            resetCircleSize();

            // When the value changes, setProgress fires the size listener installed above, so the
            // label reads "25" and setEraseSize(50) runs before the explicit calls below repeat
            // it.
            sbEraseSize.setProgress(50);

            // Progress 4 replaces the circle space of 20 set in setBitmapHeightAndWidth via
            // setCircleSpace at the end of this block. The label shows 4/4 = "1" here, unpadded.
            sbOffset.setProgress(4);
            // Smooth starts at 4. Its listener writes "02" first, and the unpadded "2" set below
            // then replaces it.
            sbSmooth.setProgress(4);
            // The current progress is pushed again explicitly. This covers the case where
            // setProgress matched the existing value and no listener fired.
            mHoverView.setEraseSize(sbEraseSize.getProgress());
            mHoverView.setEraseSmooth(sbSmooth.getProgress());
            txtEraseSizeCount.setText(sbEraseSize.getProgress() / 2 + "");
            Log.e("TAG", "sb_offset:==>" + sbOffset.getProgress() / 2);
            mHoverView.setCircleSpace(sbOffset.getProgress());
            txtOffsetCount.setText(sbOffset.getProgress() / 4 + "");
            txtSmoothCount.setText(sbSmooth.getProgress() / 2 + "");
            // Thumb and background receive -1, which as an ARGB int is opaque white. Only the
            // progress layer takes the seekColor resource.
            changeSeekbarColor(sbSmooth, getResources().getColor(R.color.seekColor), -1, -1);
            changeSeekbarColor(sbOffset, getResources().getColor(R.color.seekColor), -1, -1);
            changeSeekbarColor(sbEraseSize, getResources().getColor(R.color.seekColor), -1, -1);
            changeSeekbarColor(sbAutoErasePortion, getResources().getColor(R.color.seekColor), -1, -1);


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs outside the try, so the threshold slider and HoverView's threshold return to 0 even
        // after a failed setup. It needs mHoverView to be non-null.
        resetSeekBar();

    }

    /**
     * Four-tab form of initTabLayout without the cut tab, so the positions shift down by one:
     * erase 0, magic 1, repair 2, zoom 3. Each branch also retints the icons, painting the chosen
     * tab in bg_color and the others in gray.
     */
    private void initTabLayout1() {


        try {
            final TabLayout.Tab Erasetab = simpleTabLayout.newTab();
            Erasetab.setText("Erase");
            // setIcon returns the tab, so getIcon tints the drawable just set. The erase icon
            // starts in the rang colour rather than bg_color until a tab is picked.
            Erasetab.setIcon(R.drawable.erase).getIcon().setTint(getColor(R.color.rang));

            simpleTabLayout.addTab(Erasetab);
            Erasetab.select();

            final TabLayout.Tab magic = simpleTabLayout.newTab();
            magic.setText("Magic");
            magic.setIcon(R.drawable.magic).getIcon().setTint(getColor(R.color.gray));
            simpleTabLayout.addTab(magic);

            final TabLayout.Tab repairTab = simpleTabLayout.newTab();
            repairTab.setText("Repair");
            repairTab.setIcon(R.drawable.repir).getIcon().setTint(getColor(R.color.gray));
            simpleTabLayout.addTab(repairTab);

            final TabLayout.Tab ZoomTab = simpleTabLayout.newTab();
            ZoomTab.setText("Zoom");
            ZoomTab.setIcon(R.drawable.zoom).getIcon().setTint(getColor(R.color.gray));
            simpleTabLayout.addTab(ZoomTab);

            mHoverView.switchMode(0);
            simpleTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

                @Override
                public void onTabSelected(TabLayout.Tab tab) {

                    switch (tab.getPosition()) {

                        case 0:
                            mHoverView.switchMode(0);
                            txtTitleText.setVisibility(View.GONE);
                            lnvEraseHeader.setVisibility(View.VISIBLE);
                            lnvAutoErase.setVisibility(View.GONE);
                            lnvErase.setVisibility(View.VISIBLE);
                            txtEraseSizeMessage.setText("Eraser Brush Size :");
                            lnvBottomLayout.setVisibility(View.VISIBLE);
                            header.setVisibility(View.VISIBLE);
                            magic.getIcon().setTint(getColor(R.color.gray));
                            Erasetab.getIcon().setTint(getColor(R.color.bg_color));
                            repairTab.getIcon().setTint(getColor(R.color.gray));
                            ZoomTab.getIcon().setTint(getColor(R.color.gray));
                            mHoverView.setOnTouchListener(null);
                            break;
                        case 1:
                            mHoverView.switchMode(HoverView.MAGIC_MODE);
                            resetSeekBar();
                            txtTitleText.setVisibility(View.VISIBLE);
                            txtTitleText.setText("Select color you want erase");
                            lnvEraseHeader.setVisibility(View.GONE);
                            lnvAutoErase.setVisibility(View.VISIBLE);
                            lnvErase.setVisibility(View.GONE);
                            lnvBottomLayout.setVisibility(View.VISIBLE);
                            header.setVisibility(View.VISIBLE);
                            magic.getIcon().setTint(getColor(R.color.bg_color));
                            Erasetab.getIcon().setTint(getColor(R.color.gray));
                            repairTab.getIcon().setTint(getColor(R.color.gray));
                            ZoomTab.getIcon().setTint(getColor(R.color.gray));
                            mHoverView.setOnTouchListener(null);

                            break;
                        case 2:
                            mHoverView.switchMode(HoverView.UNERASE_MODE);
                            txtTitleText.setVisibility(View.GONE);
                            lnvEraseHeader.setVisibility(View.VISIBLE);
                            lnvAutoErase.setVisibility(View.GONE);
                            lnvErase.setVisibility(View.VISIBLE);
                            lnvBottomLayout.setVisibility(View.VISIBLE);
                            header.setVisibility(View.VISIBLE);
                            txtEraseSizeMessage.setText("Repair Brush Size :");
                            magic.getIcon().setTint(getColor(R.color.gray));
                            Erasetab.getIcon().setTint(getColor(R.color.gray));
                            repairTab.getIcon().setTint(getColor(R.color.bg_color));
                            ZoomTab.getIcon().setTint(getColor(R.color.gray));
                            mHoverView.setOnTouchListener(null);

                            break;

                        // The zoom branch here shows lnvAutoErase and lnvErase while hiding the
                        // bottom layout and header. Position 4 in initTabLayout hides both of
                        // those panels.
                        case 3:
                            mHoverView.switchMode(HoverView.MOVING_MODE);
                            txtTitleText.setVisibility(View.VISIBLE);
                            lnvEraseHeader.setVisibility(View.GONE);
                            lnvAutoErase.setVisibility(View.VISIBLE);
                            lnvErase.setVisibility(View.VISIBLE);
                            txtTitleText.setVisibility(View.VISIBLE);
                            txtTitleText.setText("Zoom & Move");
                            lnvBottomLayout.setVisibility(View.GONE);
                            header.setVisibility(View.GONE);
                            magic.getIcon().setTint(getColor(R.color.gray));
                            Erasetab.getIcon().setTint(getColor(R.color.gray));
                            repairTab.getIcon().setTint(getColor(R.color.gray));
                            ZoomTab.getIcon().setTint(getColor(R.color.bg_color));
                            mHoverView.setOnTouchListener(new ZoomMultiTouchListener());

                            break;


                    }

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(final TabLayout.Tab tab) {

                }
            });
            sbOffset.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    txtOffsetCount.setText(String.format("%02d", progress / 4));
                    if (mHoverView.getMode() == 0 || HoverView.UNERASE_MODE == mHoverView.getMode()) {
                        mHoverView.setCircleSpace(progress);
                        Log.e("OFFSET", progress + "");
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            sbEraseSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    txtEraseSizeCount.setText(String.format("%02d", progress / 2));

                    mHoverView.setEraseSize(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            sbSmooth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    txtSmoothCount.setText(String.format("%02d", progress / 2));

                    // In this variant the smooth slider drives both the erase size and the
                    // smoothing.
                    mHoverView.setEraseSize(progress);
                    mHoverView.setEraseSmooth(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            sbAutoErasePortion.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    txtAutoEraseCount.setText(String.format("%02d", seekBar.getProgress()));
                    mHoverView.setMagicThreshold(seekBar.getProgress());
                    if (mHoverView.getMode() == HoverView.MAGIC_MODE) {
                        mHoverView.magicEraseBitmap();
                    } else if (mHoverView.getMode() == HoverView.MAGIC_MODE_RESTORE) {
                        mHoverView.magicRestoreBitmap();
                    }

                    mHoverView.invalidateView();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });


            // This setup never calls setProgress on sbOffset or sbSmooth, so the spacing and
            // smoothing sent to HoverView come from the progress values the layout gives those
            // sliders.
            resetCircleSize();
            sbEraseSize.setProgress(50);
            mHoverView.setEraseSize(sbEraseSize.getProgress());
            mHoverView.setEraseSmooth(sbSmooth.getProgress());
            txtEraseSizeCount.setText(sbEraseSize.getProgress() / 2 + "");
            Log.e("TAG", "sb_offset:==>" + sbOffset.getProgress() / 2);
            mHoverView.setCircleSpace(sbOffset.getProgress());
            txtOffsetCount.setText(sbOffset.getProgress() / 4 + "");
            txtSmoothCount.setText(sbSmooth.getProgress() / 2 + "");
            changeSeekbarColor(sbSmooth, getResources().getColor(R.color.seekColor), -1, -1);
            changeSeekbarColor(sbOffset, getResources().getColor(R.color.seekColor), -1, -1);
            changeSeekbarColor(sbEraseSize, getResources().getColor(R.color.seekColor), -1, -1);
            changeSeekbarColor(sbAutoErasePortion, getResources().getColor(R.color.seekColor), -1, -1);

        }

        catch (Exception e)
    {
        e.printStackTrace();
    }

        resetSeekBar();

}

    /**
     * Defers loading the image until mainLayout has been laid out, because mainLayout's measured
     * height bounds the displayed image size.
     */
    private void initImageErase() {

        ViewTreeObserver vto = mainLayout.getViewTreeObserver();

        // A dead observer cannot take listeners. In that case nothing is registered and no image
        // is loaded.
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
            {
                @Override
                public void onGlobalLayout()
                {

                    // On SDK levels below 16 the body is skipped entirely, so no image is loaded
                    // and the listener stays registered.
                    if (Build.VERSION.SDK_INT >= 16) {
                        // Removing the listener first makes the body run once, on the first layout
                        // pass, even though later layouts would otherwise call it again.
                        mainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        image_height = mainLayout.getMeasuredHeight();
                        Log.e("TAG", "relative height view tree:==>" + image_height);

                        Log.e("TAG", "isAlive baaar");
                        // A "cropfile" extra names a directory that holds profile.png. Without it,
                        // profile.png is read from the app-private directory "imageDir".
                        if (getIntent().hasExtra("cropfile")) {

                            try {


                                File fcroppedFile = new File(getIntent().getStringExtra("cropfile"), "profile.png");
                                FileInputStream in = new FileInputStream(fcroppedFile);
                                // If opening or reading throws, bitmap keeps its earlier value,
                                // the stack trace is printed, and the flow still continues to
                                // setBitmapHeightAndWidth.
                                bitmap = BitmapFactory.decodeStream(in);
                                in.close();


                            } catch (IOException e) {
                                e.printStackTrace();
                            }


                            // These log calls read the bitmap's size, so they need a non-null
                            // bitmap, either from the decode or from onCreate.
                            Log.e("TAG", "bitmap height:===>" + bitmap.getHeight());
                            Log.e("TAG", "bitmap width:===>" + bitmap.getWidth());



                            setBitmapHeightAndWidth();

                        } else {



                            try {

                                ContextWrapper cw = new ContextWrapper(getApplicationContext());
                                // getDir creates the private directory if it does not exist yet,
                                // so the lookup does not fail on a missing folder. A missing
                                // profile.png still throws and is caught below.
                                File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
                                File mypath = new File(directory, "profile.png");

                                FileInputStream in = new FileInputStream(mypath);
                                bitmap = BitmapFactory.decodeStream(in);
                                in.close();


                            } catch (IOException e) {
                                e.printStackTrace();
                            }


                            setBitmapHeightAndWidth();
                        }
                    }
                }
            });
        }
    }


    /**
     * Wires the header and history buttons. Most of these handlers call into mHoverView, so they
     * depend on it having been created.
     */
    public void initClickEvents() {

        imgDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same hand-off as the cut tab: the saved bitmap goes to Const.erase_bmp_view and
                // both Const flags are cleared before ColorsView starts.
                Const.erase_bmp_view = mHoverView.save();
                Const.viewstop = false;
                Const.stop = false;
                Intent intent = new Intent(ImageEditorActivity1.this, ColorsView.class);
                startActivity(intent);
            }
        });


        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back cancels: the caller receives RESULT_CANCELED and this activity closes
                // without writing anything to Const.
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        txtUndo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.e("TAG", "onClickUndo");
                // After undo, the undo button follows checkUndoEnable. Redo is refreshed as well,
                // because an undo can make a redo available.
                mHoverView.undo();
                if (mHoverView.checkUndoEnable()) {
                    Log.e("TAG", "if");
                    txtUndo.setEnabled(true);
                    txtUndo.setAlpha(1f);
                } else {
                    Log.e("TAG", "else");
                    txtUndo.setEnabled(false);
                    txtUndo.setAlpha(0.3f);
                }
                updateUndoButton();
                updateRedoButton();
            }
        });

        txtRedo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.e("TAG", "onClickRedo");
                // A redo can change whether undo or redo is possible, so both buttons are
                // refreshed from HoverView.
                mHoverView.redo();
                updateUndoButton();
                updateRedoButton();
            }
        });

        txtReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.e("TAG", "onClickRedo");
                // After reset, both buttons are disabled directly instead of asking HoverView,
                // treating a reset as leaving no history.
                mHoverView.reset();

                txtUndo.setEnabled(false);
                txtUndo.setAlpha(0.3f);

                txtRedo.setEnabled(false);
                txtRedo.setAlpha(0.3f);

            }
        });
    }

    /**
     * Tints a SeekBar with SRC_ATOP, which keeps each drawable's shape and alpha but paints the
     * given colour over it. The progress drawable must be a LayerDrawable with progress,
     * secondaryProgress and background layers, or the cast or a null layer throws. The secondary
     * layer takes thumbColor, not a colour of its own.
     */
    public void changeSeekbarColor(SeekBar v, int progressColor,
                                   int thumbColor, int progressBgColor) {
        // Progress Color
        PorterDuff.Mode mMode = PorterDuff.Mode.SRC_ATOP;
        LayerDrawable layerDrawable = (LayerDrawable) v.getProgressDrawable();
        Drawable progressDrawable = layerDrawable
                .findDrawableByLayerId(android.R.id.progress);
        Drawable secondaryDrawable = layerDrawable
                .findDrawableByLayerId(android.R.id.secondaryProgress);
        Drawable background = layerDrawable
                .findDrawableByLayerId(android.R.id.background);
        Drawable thumbDrawable = v.getThumb();
        progressDrawable.setColorFilter(progressColor, mMode);
        secondaryDrawable.setColorFilter(thumbColor, mMode);
        background.setColorFilter(progressBgColor, mMode);
        thumbDrawable.setColorFilter(thumbColor, mMode);

        layerDrawable.setDrawableByLayerId(android.R.id.progress, progressDrawable);
        layerDrawable.setDrawableByLayerId(
                android.R.id.secondaryProgress, secondaryDrawable);
        layerDrawable.setDrawableByLayerId(android.R.id.background, background);
    }

    public void resetCircleSize() {

    }

    /**
     * Computes the display size for the image and creates HoverView. The main work is posted to
     * mainLayout, so it runs on the UI thread after the current message, once the layout listener
     * has returned.
     */
    private void setBitmapHeightAndWidth() {

        double density = getResources().getDisplayMetrics().density;
        mDensity = density;
        // At density 2.0 these are 220 and 120 pixels. At density 3.0 they are 330 and 180.
        this.actionBarHeight = (int) (110 * density);
        this.bottombarHeight = (int) (60 * density);

        Log.e("TAG", "bottom bar height:==>" + (lnvBottomLayout.getLayoutParams().height));

        mainLayout.post(new Runnable() {
            @Override
            public void run() {

                viewWidth = getResources().getDisplayMetrics().widthPixels;
                viewHeight = image_height;
                int screen_width = DisplayMetricsHandler.getScreenWidth();

                // Height the bitmap would have at screen width, computed with integer division. A
                // 1000x2000 bitmap on a 1080-wide screen gives 2000*1080/1000 = 2160.
                int scaled_image_height = (bitmap.getHeight() * screen_width) / bitmap.getWidth();

                // Fit the image to the screen width, but never taller than the layout
                if (scaled_image_height <= image_height) {
                    Const.HEIGHT = scaled_image_height;
                } else {
                    Const.HEIGHT = image_height;
                }

                // The width is rebuilt from the chosen height and rounded up to keep the ratio.
                // Continuing with image_height 1500: HEIGHT becomes 1500, so final_width is
                // ceil(1500*1000/2000) = 750. A 2000x1000 bitmap instead gives 540 <= 1500, so
                // HEIGHT is 540 and the width is 1080.
                final_width = (int) Math.ceil((float) Const.HEIGHT * bitmap.getWidth() / bitmap.getHeight());

                // A filter argument of false scales without bilinear filtering.
                bitmap = Bitmap.createScaledBitmap(bitmap, final_width, Const.HEIGHT, false);
                // HoverView receives the scaled bitmap's size and the view's size separately. The
                // view spans the screen width and mainLayout's height and is centred in its
                // parent.
                mHoverView = new HoverView(ImageEditorActivity1.this, bitmap, final_width, Const.HEIGHT, viewWidth, viewHeight);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                mHoverView.setLayoutParams(lp);
                mainLayout.addView(mHoverView);

                // MAGIC_MODE and a circle space of 20 are set first. initTabLayout then switches
                // to mode 0 and replaces the spacing with the offset slider's value.
                mHoverView.switchMode(HoverView.MAGIC_MODE);
                mHoverView.setCircleSpace(20);
                initTabLayout();

            }
        });

    }

    /**
     * Mirrors HoverView's undo availability, either enabled at full opacity or disabled at 0.3
     * alpha.
     */
    public void updateUndoButton() {
        if (mHoverView.checkUndoEnable()) {
            Log.e("TAG", "updateUndoButton if");
            txtUndo.setEnabled(true);
            txtUndo.setAlpha(1f);
        } else {
            Log.e("TAG", "updateUndoButton else");
            txtUndo.setEnabled(false);
            txtUndo.setAlpha(0.3f);
        }

    }

    /**
     * Mirrors HoverView's redo availability in the same two states as the undo button.
     */
    public void updateRedoButton() {
        if (mHoverView.checkRedoEnable()) {
            Log.e("TAG", "updateRedoButton if");
            txtRedo.setEnabled(true);
            txtRedo.setAlpha(1f);
        } else {
            Log.e("TAG", "updateRedoButton else");
            txtRedo.setEnabled(false);
            txtRedo.setAlpha(0.3f);
        }

    }
    /**
     * Reads checkRedoEnable and updates the redo button exactly as updateRedoButton does. The
     * reset button is not touched.
     */
    public void updateresetButton() {
        if (mHoverView.checkRedoEnable()) {
            Log.e("TAG", "updateRedoButton if");
            txtRedo.setEnabled(true);
            txtRedo.setAlpha(1f);
        } else {
            Log.e("TAG", "updateRedoButton else");
            txtRedo.setEnabled(false);
            txtRedo.setAlpha(0.3f);
        }

    }


    /**
     * Zeroes both the slider and HoverView's threshold. The slider listener sets the threshold
     * only when the value actually changes and a listener is attached, so the explicit call covers
     * both cases.
     */
    public void resetSeekBar() {
        sbAutoErasePortion.setProgress(0);
        mHoverView.setMagicThreshold(0);
    }

    /**
     * Shows a loaded ad. When none is loaded and none is loading, it starts a new request so that
     * a later call can show it.
     */
    public void displayInterstitial() {
        // Show the interstitial if it is loaded, otherwise start loading one.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
                adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }
        }
    }

    /**
     * Each call builds a new request and starts a load without checking whether an ad is already
     * loaded or loading.
     */
    private void loadInterstitialAd() {
        adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
}
