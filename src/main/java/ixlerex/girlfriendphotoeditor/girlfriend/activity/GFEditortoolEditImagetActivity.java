/*
 * Lets the user edit the static sourceBitmap by touch inside a DrawingView, then hands the view's
 * final bitmap to GFEditortoolFinalImageActivity.showUserBitmap. Four tool buttons switch the view
 * between erase, wand, restore and zoom modes and highlight the chosen tool. Two seek bars feed an
 * offset and a brush radius into the view. Undo and reset go to the view, and both the back key
 * and the close button open a keep-or-discard dialog before the screen finishes. sourceBitmap must
 * be assigned before this activity is created, because onCreate hands it straight to the view.
 */
package ixlerex.girlfriendphotoeditor.girlfriend.activity;

import androidx.appcompat.app.AppCompatActivity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import ixlerex.girlfriendphotoeditor.girlfriend.Erase.DrawingView;
import ixlerex.girlfriendphotoeditor.girlfriend.R;

public class GFEditortoolEditImagetActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static input image, read once in onCreate; it must be set by the caller before this screen
     * starts.
     */
    public static Bitmap sourceBitmap;
    public DrawingView drawingView;
    public SeekBar offsetSeekBar;
    public SeekBar radiusSeekBar;
    public ImageButton saveButton, undoButton, resetButton, closeButton;
    public LinearLayout eraseLayout, wandLayout, redrawLayout, zoomLayout, seekBarLayout;
    public ImageView eraseIcon, wandIcon, redrawIcon, zoomIcon;
    public TextView eraseLabel, wandLabel, redrawLabel, zoomLabel;
    /**
     * Brush radius, always the radius seek bar's progress plus 10; progress 0 gives 10 and
     * progress 40 gives 50.
     */
    public int radius;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.gfeditortoolactivity_edit);
            eraseLabel = (TextView) findViewById(R.id.tverase);
            wandLabel = (TextView) findViewById(R.id.tvwand);
            redrawLabel = (TextView) findViewById(R.id.tvrd);
            zoomLabel = (TextView) findViewById(R.id.tvzm);
            radiusSeekBar = (SeekBar) findViewById(R.id.seekBar);
            offsetSeekBar = (SeekBar) findViewById(R.id.seekBar2);
            // With a maximum of 200, the offset sent to the view (200 minus progress) runs from
            // 200 down to 0.
            offsetSeekBar.setMax(200);
            seekBarLayout = (LinearLayout) findViewById(R.id.sbLayout);
            eraseIcon = (ImageView) findViewById(R.id.erase);
            wandIcon = (ImageView) findViewById(R.id.wand);
            redrawIcon = (ImageView) findViewById(R.id.redraw);
            zoomIcon = (ImageView) findViewById(R.id.zoom);
            saveButton = (ImageButton) findViewById(R.id.imageButton6);
            undoButton = (ImageButton) findViewById(R.id.imageButton7);
            resetButton = (ImageButton) findViewById(R.id.imageButton8);
            closeButton = (ImageButton) findViewById(R.id.imageButton9);
            eraseLayout = (LinearLayout) findViewById(R.id.imageButton10);
            wandLayout = (LinearLayout) findViewById(R.id.imageButton11);
            redrawLayout = (LinearLayout) findViewById(R.id.imageButton12);
            zoomLayout = (LinearLayout) findViewById(R.id.imageButton13);
            saveButton.setOnClickListener(this);
            undoButton.setOnClickListener(this);
            resetButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            eraseLayout.setOnClickListener(this);
            wandLayout.setOnClickListener(this);
            redrawLayout.setOnClickListener(this);
            zoomLayout.setOnClickListener(this);
            drawingView = (DrawingView) findViewById(R.id.drawView);
            drawingView.setImageBitmap(sourceBitmap);
            offsetSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    // Reversed mapping: moving the bar right lowers the offset, so progress 50
                    // gives an offset of 150.
                    drawingView.setOffset(200 - i);
                    drawingView.invalidate();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            radiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    // The +10 shift keeps the radius at 10 or more even when the bar is at zero.
                    radius = i + 10;
                    drawingView.setRadius(radius);
                    drawingView.invalidate();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(GFEditortoolEditImagetActivity.this, "Something wrong", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * YES passes the edited bitmap on before finishing, the same as the save button; NO finishes
     * without passing anything on, so the edits are dropped.
     */
    public final void confirmExit() {

        AlertDialog.Builder builder = new AlertDialog.Builder(GFEditortoolEditImagetActivity.this);

        builder.setMessage("Do you want to keep the changes?");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                GFEditortoolFinalImageActivity.showUserBitmap(drawingView.getFinalBitmap());
                finish();
            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.create().show();

    }

    /**
     * Back does not close the screen directly; it always goes through the keep-or-discard dialog.
     */
    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * Clears all four tool highlights before acting, so any click, including save, undo, reset or
     * close, leaves no tool highlighted unless a tool case sets one again.
     */
    @Override
    public void onClick(View view) {
        // Selected tools use this color for both the icon filter and the label; labelUnselected is
        // applied only to labels.
        int labelSelected = getResources().getColor(R.color.textColorPrimaryInverse);
        int labelUnselected = getResources().getColor(R.color.colorPrimary);
        eraseIcon.setColorFilter(null);
        redrawIcon.setColorFilter(null);
        wandIcon.setColorFilter(null);
        zoomIcon.setColorFilter(null);
        eraseLabel.setTextColor(labelUnselected);
        wandLabel.setTextColor(labelUnselected);
        redrawLabel.setTextColor(labelUnselected);
        zoomLabel.setTextColor(labelUnselected);
        switch (view.getId()) {
            case R.id.imageButton6:
                GFEditortoolFinalImageActivity.showUserBitmap(drawingView.getFinalBitmap());
                finish();
                break;
            case R.id.imageButton7:
                drawingView.undo();
                break;
            case R.id.imageButton8:
                drawingView.reset();
                break;
            case R.id.imageButton9:
                confirmExit();
                break;
            case R.id.imageButton10:
                // The radius and offset bars are shown only for erase and restore; wand and zoom
                // hide them.
                seekBarLayout.setVisibility(View.VISIBLE);
                eraseIcon.setColorFilter(labelSelected);
                eraseLabel.setTextColor(labelSelected);
                drawingView.setMODE(DrawingView.MODE_ERASE);
                drawingView.invalidate();
                break;
            case R.id.imageButton11:
                wandIcon.setColorFilter(labelSelected);
                wandLabel.setTextColor(labelSelected);
                seekBarLayout.setVisibility(View.GONE);
                // The wand is enabled on the view before its mode is set.
                drawingView.enableWand(true);
                drawingView.setMODE(DrawingView.MODE_WAND);
                drawingView.invalidate();
                break;
            case R.id.imageButton12:
                redrawIcon.setColorFilter(labelSelected);
                redrawLabel.setTextColor(labelSelected);
                seekBarLayout.setVisibility(View.VISIBLE);
                drawingView.setMODE(DrawingView.MODE_RESTORE);
                drawingView.invalidate();
                break;
            case R.id.imageButton13:
                zoomIcon.setColorFilter(labelSelected);
                zoomLabel.setTextColor(labelSelected);
                seekBarLayout.setVisibility(View.GONE);
                drawingView.setMODE(DrawingView.MODE_ZOOM);
                drawingView.invalidate();
                break;
        }
    }
}
