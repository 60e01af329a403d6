/*
 * Robolectric tests that drive both erasers with made-up touch events. They check the edited
 * bitmap by sampling pixels at fractional positions. Touches are given in bitmap space and then
 * mapped to screen space through the view's current matrix plus the brush offset, so they land
 * correctly whatever scale the bitmap was fitted at. Some tests open the compose screen first and
 * then check that the erased result appears in its overlay image.
 */
package ixlerex.girlfriendphotoeditor.girlfriend;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_POINTER_DOWN;
import static android.view.MotionEvent.ACTION_POINTER_UP;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ixlerex.girlfriendphotoeditor.girlfriend.Erase.DrawingView;
import ixlerex.girlfriendphotoeditor.girlfriend.activity.GFEditortoolEditImagetActivity;
import ixlerex.girlfriendphotoeditor.girlfriend.activity.GFEditortoolFinalImageActivity;
import ixlerex.girlfriendphotoeditor.girlfriend.activity.GFEditortoolFreeCropActivity;

/**
 * The eraser (EraseActivity) and the second eraser (GFEditortoolEditImagetActivity). Points are
 * fractions of the edited bitmap.
 */
@RunWith(RobolectricTestRunner.class)
public class EraserTest {
    /**
     * The three pixel values the test source is expected to contain: a white background, a red
     * square, and transparent pixels where erasing has happened.
     */
    static final int WHITE = Color.WHITE, RED = Color.RED, CLEAR = Color.TRANSPARENT;

    @Test
    public void manualEraseUndoRedoAndSaveReachTheComposeScreen() throws Exception {
        GFEditortoolFinalImageActivity compose = compose();
        compose.findViewById(R.id.llEdit).performClick();
        EraseActivity eraser = Screens.next(compose, EraseActivity.class);
        DrawingView view = eraser.drawingView;
        eraser.findViewById(R.id.iv_Manual).performClick();
        eraser.offsetSeekBar.setProgress(400); // brush 100 px above the finger
        stroke(view, .1f, .1f, .1f, .2f);
        // The stroke runs from 0.1 to 0.2 in height, so 0.15 lies midway along the brush path.
        assertEquals(CLEAR, px(view.getFinalBitmap(), .1f, .15f));
        assertEquals(WHITE, px(view.getFinalBitmap(), .1f, .5f)); // where the finger was
        clickAndWait(eraser, R.id.iv_Undo);
        assertEquals(WHITE, px(view.getFinalBitmap(), .1f, .15f));
        clickAndWait(eraser, R.id.iv_Redo);
        assertEquals(CLEAR, px(view.getFinalBitmap(), .1f, .15f));
        // Save finishes the eraser with RESULT_OK. The compose screen is then given that result by
        // hand.
        eraser.findViewById(R.id.iv_save).performClick();
        assertTrue(eraser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(eraser).getResultCode());
        shadowOf(compose).receiveResult(eraser.getIntent(), Activity.RESULT_OK, null);
        Bitmap shown = userLayer(compose);
        assertEquals(CLEAR, px(shown, .1f, .15f));
        // The overlay must hold a bitmap identical to the eraser's final one, not just share a
        // cleared pixel.
        assertTrue(shown.sameAs(view.getFinalBitmap()));
    }

    @Test
    public void autoErasesTheBackgroundRestorePaintsBackZoomMovesOnly() throws Exception {
        EraseActivity eraser = eraser(picture());
        DrawingView view = eraser.drawingView;
        eraser.findViewById(R.id.iv_Auto).performClick();
        tap(view, .05f, .05f);
        Bitmap after = view.getFinalBitmap();
        assertEquals(CLEAR, px(after, .95f, .95f)); // all round the square
        // A tap in the corner clears the connected white area up to the square's left edge, which
        // lies between 0.24 and 0.26 in width. The red square itself is left untouched.
        assertEquals(CLEAR, px(after, .24f, .5f));
        assertEquals(RED, px(after, .26f, .5f));
        assertEquals(RED, px(after, .5f, .5f));
        eraser.findViewById(R.id.iv_Restore).performClick();
        stroke(view, .05f, .05f, .05f, .15f);
        assertEquals(WHITE, px(view.getFinalBitmap(), .05f, .1f));
        // Restore paints white back only along its own stroke. The far corner that auto-erase
        // cleared stays transparent.
        assertEquals(CLEAR, px(view.getFinalBitmap(), .95f, .95f));

        Bitmap before = view.getFinalBitmap();
        eraser.findViewById(R.id.iv_Zoom).performClick();
        dragAndPinch(eraser.findViewById(R.id.main_rel));
        // Zoom mode changes only how the view is shown. The bitmap must be unchanged after the
        // drag and pinch.
        assertTrue(before.sameAs(view.getFinalBitmap()));
    }

    @Test
    public void secondEraserEditsAndYesKeepsNoDrops() throws Exception {
        GFEditortoolFinalImageActivity compose = compose();
        GFEditortoolEditImagetActivity edit = editor();
        DrawingView view = edit.drawingView;
        edit.findViewById(R.id.imageButton10).performClick();
        stroke(view, .1f, .1f, .1f, .2f);
        assertEquals(CLEAR, px(view.getFinalBitmap(), .1f, .15f));
        edit.findViewById(R.id.imageButton11).performClick();
        tap(view, .9f, .9f);
        // The auto tap at (0.9, 0.9) clears the whole connected background, including the opposite
        // corner at (0.05, 0.95).
        assertEquals(CLEAR, px(view.getFinalBitmap(), .05f, .95f));
        assertEquals(RED, px(view.getFinalBitmap(), .5f, .5f));
        edit.findViewById(R.id.imageButton12).performClick();
        stroke(view, .9f, .1f, .9f, .2f);
        assertEquals(WHITE, px(view.getFinalBitmap(), .9f, .15f));
        edit.findViewById(R.id.imageButton7).performClick();
        // imageButton7 undoes the restore stroke, so that spot goes back to transparent.
        assertEquals(CLEAR, px(view.getFinalBitmap(), .9f, .15f));
        edit.findViewById(R.id.imageButton8).performClick();
        // imageButton8 brings back the entire original picture, wiping out every edit made so far.
        assertTrue(view.getFinalBitmap().sameAs(picture()));
        edit.findViewById(R.id.imageButton13).performClick();
        dragAndPinch(view);
        assertTrue(view.getFinalBitmap().sameAs(picture()));

        edit.findViewById(R.id.imageButton10).performClick();
        stroke(view, .5f, .5f, .6f, .5f);
        Bitmap kept = view.getFinalBitmap();
        edit.findViewById(R.id.imageButton9).performClick();
        // The positive answer keeps the edit. The compose screen's overlay must then be identical
        // to the bitmap captured just before.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(edit.isFinishing());
        assertEquals(CLEAR, px(userLayer(compose), .55f, .5f));
        assertTrue(kept.sameAs(userLayer(compose)));

        GFEditortoolEditImagetActivity again = editor();
        again.findViewById(R.id.imageButton10).performClick();
        stroke(again.drawingView, .1f, .1f, .1f, .2f);
        again.onBackPressed();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(again.isFinishing());
        // Declining after back must leave the overlay as the earlier kept result. The new stroke
        // never reaches the compose screen.
        assertTrue(kept.sameAs(userLayer(compose)));
    }

    @Test
    public void wandErasesUpToTheThresholdAndNoFurther() throws Exception {
        Bitmap greys = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        greys.eraseColor(Color.rgb(100, 100, 100));
        for (int y = 0; y < 200; y++) {
            for (int x = 100; x < 200; x++) {
                // The left half is grey 100. The right half differs from it by 30 in the top rows
                // and by 31 in the bottom rows.
                int grey = y < 100 ? 130 : 131; // tapped colour + 30, + 31
                greys.setPixel(x, y, Color.rgb(grey, grey, grey));
            }
        }
        EraseActivity eraser = eraser(greys);
        eraser.findViewById(R.id.iv_Auto).performClick();
        eraser.thresholdSeekBar.setProgress(30);
        tap(eraser.drawingView, .25f, .2f);
        Bitmap after = eraser.drawingView.getFinalBitmap();
        assertEquals(CLEAR, px(after, .25f, .75f));
        assertEquals(CLEAR, px(after, .75f, .25f));
        // The tap lands on grey 100 with a threshold of 30. The 130 region, 30 away, is erased,
        // and the 131 region, 31 away, is kept. So a difference equal to the threshold counts as a
        // match.
        assertEquals(Color.rgb(131, 131, 131), px(after, .75f, .75f));
    }

    @Test
    public void undoRedoFollowStrokeOrderAndANewStrokeDropsRedo() throws Exception {
        EraseActivity eraser = eraser(picture());
        DrawingView view = eraser.drawingView;
        eraser.findViewById(R.id.iv_Manual).performClick();
        stroke(view, .1f, .1f, .1f, .2f);
        stroke(view, .9f, .1f, .9f, .2f);
        clickAndWait(eraser, R.id.iv_Undo);
        // After two undos and one redo, the first stroke is back and the second is not.
        clickAndWait(eraser, R.id.iv_Undo);
        clickAndWait(eraser, R.id.iv_Redo);
        assertEquals(CLEAR, px(view.getFinalBitmap(), .1f, .15f));
        assertEquals(WHITE, px(view.getFinalBitmap(), .9f, .15f));
        stroke(view, .5f, .1f, .6f, .1f);
        // A new stroke must clear the redo history, so this redo does nothing and the second
        // stroke stays white.
        clickAndWait(eraser, R.id.iv_Redo);
        Bitmap after = view.getFinalBitmap();
        assertEquals(CLEAR, px(after, .1f, .15f));
        assertEquals(CLEAR, px(after, .55f, .1f));
        assertEquals(WHITE, px(after, .9f, .15f));
    }

    private static Bitmap picture() throws Exception {
        return BitmapFactory.decodeFile(Screens.picture("eraser.png", 200, 200).getPath());
    }

    @Test
    public void smallTallPictureFitsInsideTheLayout() {
        EraseActivity eraser = eraser(Bitmap.createBitmap(200, 280, Bitmap.Config.ARGB_8888));
        Bitmap fitted = eraser.drawingView.getFinalBitmap();
        assertEquals(eraser.mainLayout.getHeight(), fitted.getHeight());
        // The fitted bitmap fills the layout's height and keeps the 200:280 ratio to within 1 px.
        // For example, a 560 px tall layout gives a width of 400.
        assertEquals(fitted.getHeight() * 200 / 280, fitted.getWidth(), 1);
    }

    private static GFEditortoolFinalImageActivity compose() throws Exception {
        GFEditortoolFreeCropActivity.sourceBitmap = picture();
        GFEditortoolFinalImageActivity compose =
                Robolectric.buildActivity(GFEditortoolFinalImageActivity.class).setup().get();
        Screens.idle();
        return compose;
    }

    private static EraseActivity eraser(Bitmap source) {
        // The first eraser and the compose screen both read the free-crop static source. The
        // second eraser reads its own static field, which is set in editor().
        GFEditortoolFreeCropActivity.sourceBitmap = source;
        EraseActivity eraser = Robolectric.buildActivity(EraseActivity.class).setup().get();
        Screens.idle();
        return eraser;
    }

    private static GFEditortoolEditImagetActivity editor() throws Exception {
        GFEditortoolEditImagetActivity.sourceBitmap = picture();
        GFEditortoolEditImagetActivity edit =
                Robolectric.buildActivity(GFEditortoolEditImagetActivity.class).setup().get();
        Screens.idle();
        return edit;
    }

    private static Bitmap userLayer(Activity compose) {
        ImageView layer = compose.findViewById(R.id.ivOverlayUserImage);
        return ((BitmapDrawable) layer.getDrawable()).getBitmap();
    }

    private static int px(Bitmap bitmap, float fx, float fy) {
        // Fractions are turned into pixels by truncating. For example, 0.15 of a height of 200
        // gives row 30.
        return bitmap.getPixel((int) (fx * bitmap.getWidth()), (int) (fy * bitmap.getHeight()));
    }

    /** Undo and Redo act on the UI thread from a worker behind a progress dialog. */
    private static void clickAndWait(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Up to 250 rounds at 20 ms each, about 5 s, waiting for the worker to finish and close
        // the progress dialog.
        for (int i = 0; i < 250 && progress.isShowing(); i++) {
            Thread.sleep(20);
            Screens.idle();
        }
        assertFalse(progress.isShowing());
    }

    private static void answer(int button) {
        // The first drain lets the confirmation dialog appear. The second lets the button's
        // action, such as finishing, run.
        Screens.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        Screens.idle();
    }

    /** A finger placed so that the brush (offset px above it) sits on bitmap point (fx, fy). */
    private static void touch(DrawingView view, int action, float fx, float fy) {
        Bitmap bitmap = view.getFinalBitmap();
        // Adding 0.5 aims at the pixel's centre. For example, 0.15 of a height of 200 becomes
        // 30.5. After mapping it to view space, the offset is added to y so that the brush, drawn
        // above the finger, lands on that point.
        float[] p = {fx * bitmap.getWidth() + .5f, fy * bitmap.getHeight() + .5f};
        view.updateMatrix().mapPoints(p);
        send(view, action, p[0], p[1] + view.getOffset());
    }

    private static void stroke(DrawingView view, float x0, float y0, float x1, float y1) {
        touch(view, ACTION_DOWN, x0, y0);
        // A stroke is a single MOVE from start to end. Any path between the two points is left to
        // the view's own handling.
        touch(view, ACTION_MOVE, x1, y1);
        touch(view, ACTION_UP, x1, y1);
    }

    private static void tap(DrawingView view, float fx, float fy) {
        touch(view, ACTION_DOWN, fx, fy);
        touch(view, ACTION_UP, fx, fy);
    }

    /** Zoom mode: one finger drags the view by (30, 50), then a pinch doubles its scale. */
    private static void dragAndPinch(View v) {
        send(v, ACTION_DOWN, 100, 100);
        send(v, ACTION_MOVE, 130, 150);
        send(v, ACTION_UP, 130, 150);
        assertEquals(30, v.getTranslationX(), .01);
        assertEquals(50, v.getTranslationY(), .01);
        send(v, ACTION_DOWN, 100, 100);
        // The high bits set the pointer index to 1, so this is the second finger going down. The
        // fingers start 100 px apart.
        send(v, ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 100, 200, 100);
        // The fingers spread from 100 px to 200 px apart, so the view's scale is expected to
        // double.
        send(v, ACTION_MOVE, 50, 100, 250, 100);
        send(v, ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 50, 100, 250, 100);
        send(v, ACTION_UP, 50, 100);
        assertEquals(2, v.getScaleX(), .01);
    }

    /** Dispatches an event with one finger per (x, y) pair. */
    private static void send(View view, int action, float... xy) {
        // Each pair of values is one finger with id equal to its index. A trailing odd value is
        // dropped by the integer division.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // The event time and down time are 0, the precision is 1 and the meta, button, device,
        // edge, source and flag values are 0. Only the action and the pointers matter to the views
        // being tested.
        MotionEvent event = MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        // The event is recycled after dispatch returns, which gives it back to the platform's
        // pool.
        event.recycle();
    }
}
