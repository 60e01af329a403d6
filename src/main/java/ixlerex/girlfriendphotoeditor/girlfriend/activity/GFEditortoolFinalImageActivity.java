/*
 * Builds the final picture from three layers: the cropped user photo, an optional sticker and a
 * background. onCreate shows the bitmap left in the crop screen's static sourceBitmap, wires the
 * bottom buttons to onClick, and uses one RecyclerView for both the sticker list and the
 * background list by swapping its adapter. A radio group picks which layer takes touch gestures
 * and raises it to the front. onActivityResult applies a gallery background, a gallery sticker or
 * the edited user photo, depending on the request code. Done renders the layout into
 * compositeBitmap before the next screen starts.
 */
package ixlerex.girlfriendphotoeditor.girlfriend.activity;


import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import com.bumptech.glide.Glide;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.flask.colorpicker.renderer.ColorWheelRendererBuilder;

import java.io.IOException;

import editor.app.common.adapter.FilterAdapter;
import editor.app.common.touch.TouchHandler;

import ixlerex.girlfriendphotoeditor.girlfriend.EraseActivity;
import ixlerex.girlfriendphotoeditor.girlfriend.R;

public class GFEditortoolFinalImageActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set by the Done branch of onClick, then left in a static field for the screen started right
     * after it.
     */
    public static Bitmap compositeBitmap;
    /**
     * Points at the most recently created instance, assigned in onCreate.
     */
    public static Activity activity;


    /**
     * Holds a copy of the user bitmap made by showUserBitmap; it is left untouched when a sticker
     * replacement is pending.
     */
    public static Bitmap userBitmap;
    /**
     * When true, the next showUserBitmap call puts its bitmap on the sticker view instead of the
     * user view and clears this flag.
     */
    public static boolean stickerReplacePending;
    /**
     * The two image views are static so the static showUserBitmap can reach them; they refer to
     * the views of the last instance created.
     */
    public static ImageView stickerImageView;
    public static ImageView userImageView;
    public LinearLayout doneLayout, girlsLayout,
            editLayout, flipLayout, backgroundLayout;
    public ImageView backgroundImageView, removeStickerButton;
    public FrameLayout stickerContainer;
    public RecyclerView backImageList;
    /**
     * Set when a sticker is picked from the first sticker list and cleared by the remove button.
     */
    public boolean stickerSelected;
    /**
     * Selects the sticker layer for gestures; it stays disabled until a sticker is shown.
     */
    public RadioButton stickerRadio;
    public RadioButton userRadio;
    public RadioGroup radioGroup;
    public RelativeLayout canvasLayout;
    /**
     * Drawable ids for the sticker list; an adapter position indexes straight into this array.
     */
    public int[] girlStickers = new int[]{
            R.drawable.gfstick1,
            R.drawable.gfstick3,
            R.drawable.gfstick4,
            R.drawable.gfstick5,
            R.drawable.gfstick7,
            R.drawable.gfstick8,
            R.drawable.gfstick10,
            R.drawable.gfstick13,
            R.drawable.gfstick28,
            R.drawable.gfstick29,
            R.drawable.gfstick30,
            R.drawable.gfstick32,
            R.drawable.gfstick33,
            R.drawable.gfstick34,
            R.drawable.gfstick35,
            R.drawable.gfstick36,
            R.drawable.gfstick38,
            R.drawable.gfstick40,
            R.drawable.gfstick41


    };
    /**
     * Positions 0 to 2 are actions (white, colour picker, gallery pick) handled in the
     * llBackground callback; from position 3 on, the drawable itself becomes the background.
     */
    public int[] backgrounds = new int[]{
            R.drawable.none,
            R.drawable.color,
            R.drawable.addimg,
            R.drawable.back1,
            R.drawable.back2,
            R.drawable.back3,
            R.drawable.back4,
            R.drawable.back5,
            R.drawable.back6,
            R.drawable.back7,
            R.drawable.back8,
            R.drawable.back9,
            R.drawable.back10,
            R.drawable.back11,
            R.drawable.back12,
            R.drawable.back13,
            R.drawable.back14,
            R.drawable.back15,
            R.drawable.back16,
            R.drawable.back17,
            R.drawable.back18,
            R.drawable.back19,
            R.drawable.back20
    };

    /**
     * Routes one incoming bitmap either to the sticker layer, when a replacement is pending, or to
     * the user layer as a fresh copy.
     */
    public static void showUserBitmap(Bitmap sourceBitmap) {
        if (stickerReplacePending) {
            stickerReplacePending = false;
            stickerImageView.setImageBitmap(sourceBitmap);
            return;
        }
        userBitmap = Bitmap.createBitmap(sourceBitmap);
        userImageView.setImageBitmap(userBitmap);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup, such as a null bitmap from the crop screen reaching
        // createBitmap, shows a toast and leaves through onBackPressed.
        try {
            setContentView(R.layout.gfeditortoolactivity_finalimage);
            activity = this;
            backgroundImageView = (ImageView) findViewById(R.id.background);
            // These writes repoint the static views at this instance's layout, so showUserBitmap
            // must run after them.
            stickerImageView = (ImageView) findViewById(R.id.ivOverlayStickerImage);
            userImageView = (ImageView) findViewById(R.id.ivOverlayUserImage);
            editLayout = (LinearLayout) findViewById(R.id.llEdit);
            flipLayout = (LinearLayout) findViewById(R.id.llFlip);
            girlsLayout = (LinearLayout) findViewById(R.id.llGirls);
            backgroundLayout = (LinearLayout) findViewById(R.id.llBackground);
            doneLayout = (LinearLayout) findViewById(R.id.llDone);
            backImageList = (RecyclerView) findViewById(R.id.backimg);
            canvasLayout = (RelativeLayout) findViewById(R.id.relative);
            stickerRadio = (RadioButton)findViewById(R.id.img2);
            userRadio = (RadioButton)findViewById(R.id.img3);
            radioGroup = (RadioGroup)findViewById(R.id.radiogroup);
            editLayout.setOnClickListener(this);
            flipLayout.setOnClickListener(this);
            girlsLayout.setOnClickListener(this);
            backgroundLayout.setOnClickListener(this);
            doneLayout.setOnClickListener(this);
            stickerContainer = (FrameLayout) findViewById(R.id.flStickerContainer);
            removeStickerButton = (ImageView) findViewById(R.id.ivRemoveSticker);
            // Raising the checked layer makes it draw on top and get touches before the other
            // layer.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == stickerRadio.getId()){
                        stickerContainer.bringToFront();
                    }else {
                        userImageView.bringToFront();
                    }
                }
            });
            // Disabled until a sticker exists, so gestures start on the user photo.
            stickerRadio.setEnabled(false);
            // Shows the crop result; the view lookups above must come first because showUserBitmap
            // writes to userImageView.
            showUserBitmap(GFEditortoolFreeCropActivity.sourceBitmap);
            // A span of 1 with orientation 0 (horizontal) lays the list out as one horizontal row.
            backImageList.setLayoutManager(new GridLayoutManager(this,1,0,false));
            // First adapter is the sticker list; a pick marks the sticker layer active with a
            // border, shows the remove button and switches the radio.
            backImageList.setAdapter(new FilterAdapter(this, girlStickers, new FilterAdapter.FilterSelectionCallback() {
                @Override
                public Void onItemSelected(int pos) {
                    stickerSelected = true;
                    stickerRadio.setEnabled(true);
                    stickerContainer.setBackgroundResource(R.drawable.border);
                    stickerContainer.invalidate();
                    removeStickerButton.setVisibility(View.VISIBLE);
                    userRadio.setChecked(false);
                    // Checking the sticker radio fires the group listener, which brings the
                    // sticker container to the front.
                    stickerRadio.setChecked(true);
                    stickerImageView.setImageResource(girlStickers[pos]);
                    return null;
                }
            }));
            // Each layer gets its own handler instance, one per view.
            final TouchHandler stickerTouchHandler = new TouchHandler();
            final TouchHandler userTouchHandler = new TouchHandler();
            // Removing a sticker clears its image, hides the border and remove button, and
            // disables the sticker radio again.
            removeStickerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    stickerSelected = false;
                    stickerRadio.setEnabled(false);
                    stickerContainer.setBackgroundResource(0);
                    removeStickerButton.setVisibility(View.GONE);
                    stickerImageView.setImageBitmap(null);
                }
            });
            // Touches reach the handler only while the sticker radio is checked; returning false
            // otherwise lets the event pass to other views.
            stickerContainer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean isChecked = stickerRadio.isChecked();
                    if (!isChecked) {
                        return false;
                    }
                    stickerTouchHandler.onTouch(v, event);
                    return true;
                }
            });
            // Same gating as the sticker layer, keyed on the user radio.
            userImageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean isChecked = userRadio.isChecked();
                    if (!isChecked) {
                        return false;
                    }
                    userTouchHandler.onTouch(v, event);
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Something wrong", Toast.LENGTH_SHORT).show();
            onBackPressed();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves every view unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request 1 comes from the background list's gallery pick.
        if (requestCode == 1) {
            Uri selectedImageUri = data.getData();
            // Clears any white or picked-colour tint so it does not cover the new picture.
            backgroundImageView.clearColorFilter();
            // Loads the picked image into the background view
            Glide.with(this).load(selectedImageUri).into(backgroundImageView);
        } else if (requestCode == 12) {
            Uri selectedImageUri2 = data.getData();
            stickerImageView.clearColorFilter();
            try {
                // Copies into a mutable ARGB_8888 bitmap; on IOException the error is logged and
                // the sticker view is left as it was.
                Bitmap stickerImage = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri2).copy(Bitmap.Config.ARGB_8888, true);
                stickerImageView.setImageBitmap(stickerImage);
                stickerRadio.setEnabled(true);
                stickerContainer.setBackgroundResource(R.drawable.border);
                stickerContainer.invalidate();
                removeStickerButton.setVisibility(View.VISIBLE);
                userRadio.setChecked(false);
                stickerRadio.setChecked(true);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Request 112 is the return from EraseActivity; the user layer re-reads the crop screen's
        // static sourceBitmap.
        if (requestCode == 112) {
            userImageView.setImageBitmap(GFEditortoolFreeCropActivity.sourceBitmap);
        }
    }

    /**
     * Dispatches the bottom-bar buttons by view id.
     */
    public void onClick(View clickedView) {

            switch (clickedView.getId()) {
                case R.id.llDone:
                    final ProgressDialog mProgressDialog = new ProgressDialog(this);
                    mProgressDialog.setMessage("Please Wait...");
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
                    // The border and remove button are hidden first so they are not drawn into the
                    // result.
                    this.stickerContainer.setBackgroundResource(0);
                    this.removeStickerButton.setVisibility(View.GONE);
                    // Bounding box of all children, rendered into a single bitmap
                    int top = canvasLayout.getMeasuredHeight();
                    int left = canvasLayout.getMeasuredWidth();
                    int bottom = 0;
                    int right = 0;
                    for (int i = 0; i < canvasLayout.getChildCount(); i++) {
                        View view = canvasLayout.getChildAt(i);
                        if (view.getTop() < top) {
                            top = view.getTop();
                        }
                        if (view.getLeft() < left) {
                            left = view.getLeft();
                        }
                        if (view.getBottom() > bottom) {
                            bottom = view.getBottom();
                        }
                        if (view.getRight() > right) {
                            right = view.getRight();
                        }
                    }
                    // With no children, right minus left is negative, which Bitmap.createBitmap
                    // rejects with an exception.
                    compositeBitmap = Bitmap.createBitmap(right - left, bottom - top, Bitmap.Config.ARGB_8888);
                    Canvas cv = new Canvas(compositeBitmap);
                    cv.drawColor(Color.TRANSPARENT);
                    // Shifts drawing so the box corner (left, top) lands at the bitmap origin;
                    // content outside the box is clipped.
                    cv.translate(-left, -top);
                    canvasLayout.draw(cv);
                    mProgressDialog.dismiss();
                    startActivity(new Intent(this, GFEditortoolAddToImageActivity.class));
                    break;
                case R.id.llBackground:
                    // Swaps the shared list to backgrounds; the Girls button swaps it back.
                    backImageList.setAdapter(new FilterAdapter(GFEditortoolFinalImageActivity.this, backgrounds, new FilterAdapter.FilterSelectionCallback()
                    {
                        @Override
                        public Void onItemSelected(int pos) {
                            if (pos == 0) {
                                // ImageView.setColorFilter(int) uses SRC_ATOP, so this paints
                                // white over the current image instead of removing it.
                                GFEditortoolFinalImageActivity.this.backgroundImageView.setColorFilter(Color.WHITE);
                            }
                            else if (pos == 1) {
                                // Colour picker dialog: title, initial colour, flower wheel, Ok/Cancel buttons
                                final ColorPickerDialogBuilder colorPicker = new ColorPickerDialogBuilder(GFEditortoolFinalImageActivity.this);
                                colorPicker.builder.setTitle("Choose color");
                                colorPicker.initialColor[0] = Color.BLUE;
                                colorPicker.colorPickerView.setRenderer(ColorWheelRendererBuilder.getRenderer(ColorPickerView.WHEEL_TYPE.FLOWER));
                                colorPicker.colorPickerView.setDensity(12);
                                // The live-selection listener does nothing; only the Ok button
                                // applies a colour.
                                final OnColorSelectedListener colorListener = new OnColorSelectedListener() {
                                    @Override
                                    public void onColorSelected(final int selectedColor) {
                                    }
                                };
                                colorPicker.colorPickerView.addOnColorSelectedListener(colorListener);
                                final ColorPickerClickListener positiveListener = new ColorPickerClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface dialog, final int selectedColor, final Integer[] allColors) {
                                        // setColorFilter(int) paints the chosen colour over the
                                        // whole background image.
                                        GFEditortoolFinalImageActivity.this.backgroundImageView.setColorFilter(selectedColor);
                                    }
                                };
                                colorPicker.builder.setPositiveButton("Ok", new ColorPickerDialogBuilder.PositiveButtonListener(colorPicker, positiveListener));
                                final DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface dialog, final int which) {
                                    }
                                };
                                // Cancel just closes the dialog with no change.
                                colorPicker.builder.setNegativeButton("Cancel", dismissListener);
                                colorPicker.build().show();
                            }
                            else if (pos == 2) {
                                final Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                // Request code 1 is handled by the first branch of
                                // onActivityResult.
                                GFEditortoolFinalImageActivity.this.startActivityForResult(intent, 1);
                            }
                            else {
                                // Drops the tint left by positions 0 or 1 before showing the
                                // drawable.
                                GFEditortoolFinalImageActivity.this.backgroundImageView.clearColorFilter();
                                GFEditortoolFinalImageActivity.this.backgroundImageView.setImageResource(GFEditortoolFinalImageActivity.this.backgrounds[pos]);
                            }
                            return null;
                        }
                    }));
                    break;
                case R.id.llFlip:
                    // The cast requires the user view to hold a BitmapDrawable.
                    Bitmap original = ((BitmapDrawable) userImageView.getDrawable()).getBitmap();
                    if (original == null) {
                        original = null;
                    } else {
                        Matrix matrix = new Matrix();
                        // A scale of -1 on x mirrors the bitmap left to right.
                        matrix.preScale(-1.0f, 1.0f);
                        try {
                            // On OutOfMemoryError or any other exception, original keeps the
                            // unflipped bitmap, so the set below shows the image unchanged.
                            original = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
                        } catch (OutOfMemoryError e) {
                            Toast.makeText(this, "Image To Large", Toast.LENGTH_SHORT).show();
                        } catch (Exception e2) {
                            Toast.makeText(this, "Somthing went wrong", Toast.LENGTH_SHORT).show();
                            e2.printStackTrace();
                        }
                    }
                    userImageView.setImageBitmap(original);
                    break;
                case R.id.llEdit:
                    // The edit screen's result comes back as request 112 in onActivityResult.
                    startActivityForResult(new Intent(this, EraseActivity.class), 112);
                    break;

                case R.id.llGirls:
                    // Restores the sticker list; this callback does not set stickerSelected, while
                    // checking the sticker radio still unchecks the user radio through the group.
                    backImageList.setAdapter(new FilterAdapter(this, girlStickers, new FilterAdapter.FilterSelectionCallback() {
                        @Override
                        public Void onItemSelected(int pos) {
                            stickerRadio.setEnabled(true);
                            Log.e("Final","Changin");
                            stickerContainer.setBackgroundResource(R.drawable.border);
                            stickerContainer.invalidate();
                            removeStickerButton.setVisibility(View.VISIBLE);
                            stickerRadio.setChecked(true);
                            stickerImageView.setImageResource(girlStickers[pos]);
                            return null;
                        }
                    }));
                    break;
            }
    }
}
