/*
 * Scales an incoming bitmap to fit the screen and edits it in a DrawingView that is stacked above
 * a second DrawingView, which is visible only in restore mode. onClick switches tools in three
 * steps: it sets the top view's mode and touch flag, shows the matching seek-bar panel, and slides
 * the bottom frame up. Zoom passes touches to a TouchHandler on mainLayout, and the manual, auto
 * and restore tools remove that listener again. Undo and redo run behind a brief modal dialog, and
 * save passes the final bitmap to the crop activity through a static field.
 */
package ixlerex.girlfriendphotoeditor.girlfriend;

import androidx.appcompat.app.AppCompatActivity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import editor.app.common.touch.TouchHandler;
import editor.app.ui.InitRunnable;
import editor.app.ui.OffsetSeekListener;
import editor.app.ui.RadiusSeekListener;
import editor.app.ui.ThresholdSeekListener;

import ixlerex.girlfriendphotoeditor.girlfriend.Erase.DrawingView;
import ixlerex.girlfriendphotoeditor.girlfriend.activity.GFEditortoolFreeCropActivity;

public class EraseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created in setBitmap, so onClick cases that use it rely on setBitmap having run first.
     */
    public DrawingView drawingView;
    public LinearLayout offsetSeekLayout, thresholdSeekLayout;
    /**
     * offsetSeekBar is primed in manual and restore modes and offsetSeekBar2 in wand mode, each
     * from the drawing view's current offset; radius and threshold have one bar each.
     */
    public SeekBar offsetSeekBar, radiusSeekBar, offsetSeekBar2, thresholdSeekBar;
    /**
     * Lower of the two stacked views. It gets no bitmap here and is put in zoom mode with touch
     * off, so it is only displayed, and only while the restore tool is active.
     */
    public DrawingView maskDrawingView;
    public RelativeLayout mainLayout;
    public ImageView undoButton,  redoButton,  backButton, saveButton;
    public FrameLayout bottomFrame;
    public LinearLayout zoomButton, restoreButton, autoButton, manualButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erase);
        // Every tool button sends its clicks to onClick, which switches on the view id.
        backButton = (ImageView) findViewById(R.id.iv_Back);
        backButton.setOnClickListener(this);
        saveButton = (ImageView) findViewById(R.id.iv_save);
        saveButton.setOnClickListener(this);
        zoomButton = (LinearLayout) findViewById(R.id.iv_Zoom);
        zoomButton.setOnClickListener(this);
        restoreButton = (LinearLayout) findViewById(R.id.iv_Restore);
        restoreButton.setOnClickListener(this);
        autoButton = (LinearLayout) findViewById(R.id.iv_Auto);
        autoButton.setOnClickListener(this);
        manualButton = (LinearLayout) findViewById(R.id.iv_Manual);
        manualButton.setOnClickListener(this);
        redoButton = (ImageView) findViewById(R.id.iv_Redo);
        redoButton.setOnClickListener(this);
        undoButton = (ImageView) findViewById(R.id.iv_Undo);
        undoButton.setOnClickListener(this);
        offsetSeekLayout = (LinearLayout) findViewById(R.id.lay_offset_seek);
        radiusSeekBar = (SeekBar) findViewById(R.id.radius_seekbar);
        offsetSeekBar = (SeekBar) findViewById(R.id.offset_seekbar);
        thresholdSeekLayout = (LinearLayout) findViewById(R.id.lay_threshold_seek);
        thresholdSeekBar = (SeekBar) findViewById(R.id.threshold_seekbar);
        offsetSeekBar2 = (SeekBar) findViewById(R.id.offset_seekbar1);
        // Both offset seek bars share one listener.
        OffsetSeekListener offsetSeekListener = new OffsetSeekListener(this);
        offsetSeekBar2.setOnSeekBarChangeListener(offsetSeekListener);
        offsetSeekBar.setOnSeekBarChangeListener(offsetSeekListener);
        mainLayout = (RelativeLayout) findViewById(R.id.main_rel);
        // Runs once the main layout has been laid out.
        mainLayout.post(new InitRunnable(this));
        // radius change.
        radiusSeekBar.setOnSeekBarChangeListener(new RadiusSeekListener(this));
        // Threshold change.
        thresholdSeekBar.setOnSeekBarChangeListener(new ThresholdSeekListener(this));
        ImageView imageView = (ImageView) findViewById(R.id.image_restore);
        ImageView imageView2 = (ImageView) findViewById(R.id.image_zoom);
        ImageView imageView3 = (ImageView) findViewById(R.id.image_auto);
        ImageView imageView4 = (ImageView) findViewById(R.id.image_manual);
        bottomFrame = (FrameLayout) findViewById(R.id.bootmlayer);

    }

    /**
     * Must run after mainLayout has been laid out, because its width and height are read here and
     * are 0 before layout. The result keeps the bitmap's aspect ratio and is scaled up or down to
     * fit inside mainLayout.
     */
    public final void setBitmap(Bitmap bitmap) {

        drawingView = new DrawingView(this);
        maskDrawingView = new DrawingView(this);
        int wr = mainLayout.getWidth();
        int hr = mainLayout.getHeight();
        float wd = wr;
        float he = hr;
        float wd1 = bitmap.getWidth();
        float he1 = bitmap.getHeight();
        Log.i("testings", wd + "  " + he + "  and  " + wd1 + "  " + he1);

        // rat1 is width over height and rat2 its inverse. wd and he start as the layout size, and
        // each branch fixes one side to the layout and derives the other side from the ratio.
        float rat1 = wd1 / he1;
        float rat2 = he1 / wd1;
        // Bitmap wider than the layout is fitted to the width first, e.g. 2160x1000 in a 1080x1500
        // layout gives 1080x500.
        if (wd1 > wd) {
            he = wd * rat2;
            Log.i("testings", "if (wd > wr) " + wd + "  " + he);
            // Still too tall, so fit to the height instead: 2000x4000 in 1080x1500 first gives
            // 1080x2160, then 750x1500.
            if (he > hr) {
                he = hr;
                wd = he * rat1;
                Log.i("testings", "  if (he > hr) " + wd + "  " + he);
            } else {
                Log.i("testings", " in else " + wd + "  " + he);
            }
        } else {
            // Narrow enough but taller than the layout, so fit to the height, e.g. 1000x3000 in
            // 1080x1500 gives 500x1500.
            if (he1 > hr) {
                wd = hr * rat1;
                Log.i("testings", "  if (he > hr) " + wd + "  " + he);
                if (wd > wr) {
                    wd = wr;
                    he = wd * rat2;

                } else {
                    Log.i("testings", " in else " + wd + "  " + he);
                }
            } else {
                // The image fits both ways and is scaled up. If width over height is above 0.75 it
                // fills the width, e.g. 800x600 in 1080x1500 gives 1080x810.
                if (rat1 > .75f) {
                    he = wr * rat2;
                    Log.i("testings", " if (rat1 > .75f) ");
                } else {
                    // If height over width is above 1.5 it fills the height, e.g. 400x800 gives
                    // 750x1500; ratios in between fall through to the width fill below.
                    if (rat2 > 1.5f) {
                        wd = hr * rat1;
                        Log.i("testings", " if (rat2 > 1.5f) ");
                    } else {
                        he = wd * rat2;
                        Log.i("testings", " in else ");
                    }
                }
                // A width fill taller than the layout is fitted to its height instead, so 700x1000
                // in 1080x1500 becomes 1050x1500.
                if (he > hr) {
                    he = hr;
                    wd = he * rat1;
                }
            }
        }
        // The casts truncate the fractional pixels, and filter set to false skips bilinear
        // filtering when resampling.
        bitmap = Bitmap.createScaledBitmap(bitmap, (int) wd, (int) he, false);
        drawingView.setImageBitmap(bitmap);
        // Touch stays off, so the image cannot be edited until a tool button enables it.
        drawingView.setTouchEnabled(false);
        drawingView.setMODE(0);
        drawingView.invalidate();
        // Setting progress fires each bar's change listener when the value differs, so these
        // defaults also pass through the listeners registered in onCreate.
        offsetSeekBar.setProgress(500);
        radiusSeekBar.setProgress(18);
        thresholdSeekBar.setProgress(20);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.main_rel_parent);
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(relativeLayout.getWidth(), relativeLayout.getHeight());
        // Removes the views from an earlier call and resets any scale left on mainLayout. The mask
        // view is then added before the drawing view, so the drawing view draws on top.
        mainLayout.removeAllViews();
        mainLayout.setScaleX(1);
        mainLayout.setScaleY(1);
        mainLayout.addView(maskDrawingView);
        mainLayout.addView(drawingView);
        // Fixes the parent at the size it has already been measured at, in pixels.
        relativeLayout.setLayoutParams(layoutParams1);
        maskDrawingView.setMODE(DrawingView.MODE_ZOOM);
        maskDrawingView.setTouchEnabled(false);

        drawingView.invalidate();
        maskDrawingView.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View view) {

        TranslateAnimation translateAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, 200.0F);
        // Moves its target from 200 px below up to its laid-out position. The tool cases run it on
        // bottomFrame for 500 ms, and fillAfter keeps the frame at the end position.
        TranslateAnimation translateAnimation1 = new TranslateAnimation(0.0F, 0.0F, 200.0F, 0.0F);
        switch (view.getId()) {
            case R.id.iv_Auto:
                // Each tool case hides both seek panels first, so only that tool's own panel ends
                // up visible.
                hideSeekLayouts();
                maskDrawingView.setVisibility(View.GONE);
                // Seek-bar progress is the drawing view's offset plus 300, so an offset of 0 shows
                // as progress 300.
                offsetSeekBar2.setProgress(drawingView.getOffset() + 300);
                thresholdSeekLayout.setVisibility(View.VISIBLE);
                translateAnimation1.setDuration(500);
                translateAnimation1.setFillAfter(true);
                bottomFrame.startAnimation(translateAnimation1);
                drawingView.setTouchEnabled(true);
                // Removes the TouchHandler that the zoom tool installs on mainLayout.
                mainLayout.setOnTouchListener(null);
                drawingView.setMODE(DrawingView.MODE_WAND);
                drawingView.invalidate();
                break;
            case R.id.iv_Back:
                // Back only closes the panels and the mask view; it does not leave the screen.
                hideSeekLayouts();
                maskDrawingView.setVisibility(View.GONE);
                break;

            case R.id.iv_Manual:
                hideSeekLayouts();
                maskDrawingView.setVisibility(View.GONE);
                offsetSeekBar.setProgress(drawingView.getOffset() + 300);
                drawingView.setTouchEnabled(true);
                mainLayout.setOnTouchListener(null);
                drawingView.setMODE(DrawingView.MODE_ERASE);
                drawingView.invalidate();
                offsetSeekLayout.setVisibility(View.VISIBLE);
                translateAnimation1.setDuration(500);
                translateAnimation1.setFillAfter(true);
                bottomFrame.startAnimation(translateAnimation1);
                break;

            case R.id.iv_Redo:
                // The dialog is modal and non-cancelable, so it blocks input while redo runs.
                final ProgressDialog progressDialog = ProgressDialog.show(EraseActivity.this, "", getString(R.string.redoing) + "...", true);
                progressDialog.setCancelable(false);
                Thread redoThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The redo itself is posted to the UI thread, because views may only
                            // be changed there; this worker thread just keeps the dialog up.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    drawingView.redo();
                                }
                            });
                            // Keeps the dialog visible about half a second. An interrupted sleep
                            // is caught, and the dialog is still dismissed.
                            Thread.sleep(500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        progressDialog.dismiss();
                    }
                });
                redoThread.start();
                break;

            case R.id.iv_Restore:
                hideSeekLayouts();
                // Restore is the only tool that makes the mask view under the drawing view
                // visible.
                maskDrawingView.setVisibility(View.VISIBLE);
                offsetSeekBar.setProgress(drawingView.getOffset() + 300);
                offsetSeekLayout.setVisibility(View.VISIBLE);
                translateAnimation1.setDuration(500);
                translateAnimation1.setFillAfter(true);
                bottomFrame.startAnimation(translateAnimation1);
                drawingView.setTouchEnabled(true);
                mainLayout.setOnTouchListener(null);
                drawingView.setMODE(DrawingView.MODE_RESTORE);
                drawingView.invalidate();
                break;

            case R.id.iv_Undo:
                final ProgressDialog progressDialog2 = ProgressDialog.show(EraseActivity.this, "", getString(R.string.undoing) + "...", true);
                progressDialog2.setCancelable(false);
                // Same flow as redo: the undo is posted to the UI thread, the dialog is held for
                // 500 ms, then dismissed.
                Thread undoThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    drawingView.undo();
                                }
                            });
                            Thread.sleep(500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        progressDialog2.dismiss();
                    }
                });
                undoThread.start();
                break;

            case R.id.iv_Zoom:
                hideSeekLayouts();
                maskDrawingView.setVisibility(View.GONE);
                // Zoom turns off touch on the drawing view and lets a new TouchHandler on
                // mainLayout take the gestures.
                drawingView.setTouchEnabled(false);
                TouchHandler zoomTouchListener = new TouchHandler();
                mainLayout.setOnTouchListener(zoomTouchListener);
                drawingView.setMODE(0);
                drawingView.invalidate();
                break;

            case R.id.iv_save:
                hideSeekLayouts();

                // The result goes through a static field of GFEditortoolFreeCropActivity rather
                // than an Intent extra.
                GFEditortoolFreeCropActivity.sourceBitmap = drawingView.getFinalBitmap();
                // RESULT_OK is sent with no data Intent, so the caller gets the image only from
                // the field set just above.
                setResult(RESULT_OK);
                finish();
                break;

        }
    }

    /**
     * Shared by the tool cases and the back and save cases.
     */
    public final void hideSeekLayouts() {
        offsetSeekLayout.setVisibility(View.GONE);
        thresholdSeekLayout.setVisibility(View.GONE);
    }

}
