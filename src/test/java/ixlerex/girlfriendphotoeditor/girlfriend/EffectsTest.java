/*
 * Robolectric tests that drive the compose screen, the effects screen and the text screen end to
 * end. They click views and then read back drawables, canvas children and static hand-off fields.
 * Each test first sets the static bitmap the screen starts from, either the free-crop source or
 * the composite, and then builds the activity. After each click, Screens.idle drains the main
 * looper so that posted work has run before any assertion. Results between screens are delivered
 * with receiveResult instead of running the other screen's real flow.
 */
package ixlerex.girlfriendphotoeditor.girlfriend;

import static ixlerex.girlfriendphotoeditor.girlfriend.Screens.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.renderer.ColorWheelRenderer;

import ixlerex.girlfriendphotoeditor.girlfriend.Text.TextActivity;
import ixlerex.girlfriendphotoeditor.girlfriend.activity.GFEditortoolAddToImageActivity;
import ixlerex.girlfriendphotoeditor.girlfriend.activity.GFEditortoolFinalImageActivity;
import ixlerex.girlfriendphotoeditor.girlfriend.activity.GFEditortoolFreeCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import photo.editor.tools.editing.StickerView;
import photo.editor.tools.filters.ActivityFilterOne;
import photo.editor.tools.filters.ActivityFilterSeventeen;
import photo.editor.tools.stickers.StickerItemView;

/** The compose, effects and text screens, driven through their views. */
@RunWith(RobolectricTestRunner.class)
public class EffectsTest {

    @Test
    public void composeStickerFlipAndDone() {
        GFEditortoolFinalImageActivity a = compose();
        click(a, R.id.llGirls);
        // The background list is reused for the girls stickers, so position 2 here is expected to
        // be gfstick4.
        tap(a.backImageList, 2);
        assertTrue(bitmap(a.stickerImageView.getDrawable()).sameAs(bitmap(a.getDrawable(R.drawable.gfstick4))));
        assertTrue(a.stickerRadio.isEnabled() && a.stickerRadio.isChecked());
        // The sticker container must be the last child of the canvas so that it draws above the
        // user image.
        assertSame(a.stickerContainer, a.canvasLayout.getChildAt(a.canvasLayout.getChildCount() - 1));
        a.removeStickerButton.performClick();
        assertNull(bitmap(a.stickerImageView.getDrawable()));
        assertFalse(a.stickerRadio.isEnabled());
        assertEquals(View.GONE, a.removeStickerButton.getVisibility());

        // Row 30 is sampled. The cut-out is blue only in its left 40 columns, so the image is not
        // symmetric. A mirrored row can match only if the bitmap really was flipped.
        Bitmap before = bitmap(a.userImageView.getDrawable());
        click(a, R.id.llFlip);
        Bitmap after = bitmap(a.userImageView.getDrawable());
        for (int x = 0; x < before.getWidth(); x++) {
            assertEquals(before.getPixel(before.getWidth() - 1 - x, 30), after.getPixel(x, 30));
        }
        // Without this check, an image that is the same under mirroring would pass the loop above
        // without any flip having happened.
        assertNotEquals(before.getPixel(5, 30), after.getPixel(5, 30));

        click(a, R.id.llDone);
        // The composite must match, pixel for pixel, what the canvas renders at its current size.
        // The next screen must then show that very bitmap instance, not a copy.
        assertTrue(GFEditortoolFinalImageActivity.compositeBitmap.sameAs(render(a.canvasLayout)));
        GFEditortoolAddToImageActivity e = Screens.next(a, GFEditortoolAddToImageActivity.class);
        assertSame(GFEditortoolFinalImageActivity.compositeBitmap, bitmap(e.gpuImageView.getDrawable()));
    }

    @Test
    public void composeBackgrounds() throws Exception {
        GFEditortoolFinalImageActivity a = compose();
        click(a, R.id.llBackground);
        tap(a.backImageList, 0);
        assertEquals(Color.WHITE, centre(a.backgroundImageView));

        tap(a.backImageList, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ColorPickerView picker = find((ViewGroup) dialog.getWindow().getDecorView(), ColorPickerView.class);
        // The test builds its own renderer of the picker's wheel type. It uses it both to find
        // where swatch (4, 12) is drawn and to get its colour, so no colour value is hard-coded.
        ColorWheelRenderer wheel = new ColorWheelRenderer(ColorPickerView.WHEEL_TYPE.FLOWER);
        float[] swatch = wheel.swatch(4, 12, picker.getWidth(), picker.getHeight());
        Screens.touch(picker, MotionEvent.ACTION_DOWN, swatch[0], swatch[1]);
        Screens.touch(picker, MotionEvent.ACTION_UP, swatch[0], swatch[1]);
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(wheel.color(4, 12), centre(a.backgroundImageView));

        tap(a.backImageList, 2);
        // Position 2 opens the system picker with request code 1. The reply carries the Uri of a
        // 90 × 60 picture written by Screens.picture.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(1, pick.requestCode);
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Screens.picture("background.png", 90, 60)));
        // The picked image shows up asynchronously. The loop sleeps and drains the looper up to
        // 100 times at 50 ms each, about 5 s, and stops as soon as the centre turns red.
        for (int i = 0; i < 100 && centre(a.backgroundImageView) != Color.RED; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(Color.RED, centre(a.backgroundImageView));

        tap(a.backImageList, 5);
        // Choosing a preset background must clear the colour filter, so that the colour picked
        // earlier does not tint it.
        assertNull(a.backgroundImageView.getColorFilter());
        assertTrue(bitmap(a.backgroundImageView.getDrawable()).sameAs(bitmap(a.getDrawable(R.drawable.back3))));
    }

    @Test
    public void effectsFiltersStickersSaveAndBack() {
        GFEditortoolAddToImageActivity a = effects();
        click(a, R.id.effect);
        assertEquals(GPUImageSepiaToneFilter.class, filterOf(a, "Sepia"));
        assertEquals(GPUImageVignetteFilter.class, filterOf(a, "Vignette"));
        // filterOf looks entries up by display name, so these checks hold even if the catalog is
        // reordered.
        assertEquals(ActivityFilterOne.class, filterOf(a, "1977"));

        click(a, R.id.sticker);
        assertEquals(View.VISIBLE, a.stickerGrid.getVisibility());
        GridView grid = a.stickerGrid;
        // The position and the id are both 1, which matches the adapter's position-based ids.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        StickerItemView item = only(a, StickerItemView.class);
        assertNotNull(bitmap(item.imageView.getDrawable()));
        assertEquals(View.GONE, grid.getVisibility());

        click(a, R.id.sticker2);
        tap(a.optionList, 3);
        StickerView sticker = only(a, StickerView.class);
        // A sticker from the second list becomes the active sticker and starts in edit mode.
        assertSame(sticker, a.activeSticker);
        assertTrue(sticker.inEdit);

        click(a, R.id.save);
        // Save must render the canvas into sharedBitmap, write a non-empty JPEG under external
        // storage and open the share screen.
        assertTrue(GFEditortoolAddToImageActivity.sharedBitmap.sameAs(render(a.canvasLayout)));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "GFeditor/IMG_temp001.jpg").length() > 0);
        assertEquals(ShareActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        click(a, R.id.back);
        // Back does not leave at once. It asks for confirmation, and only the positive button
        // finishes the activity.
        android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to discard the changes?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void everyCatalogEntryReachesItsOwnFilter() {
        GFEditortoolAddToImageActivity a = effects();
        click(a, R.id.effect);
        // The catalog and the adapter must both have 24 entries, so that every position maps to
        // one name.
        assertEquals(24, a.filterCatalog.names.size());
        assertEquals(24, a.optionList.getAdapter().getItemCount());
        Set<Class<?>> classes = new HashSet<>();
        for (int i = 0; i < 24; i++) {
            tap(a.optionList, i);
            classes.add(a.gpuImageView.getFilter().getClass());
        }
        // Each of the 24 taps adds the class of the filter now in use. A set size of 24 proves
        // that no two entries share a filter class.
        assertEquals(24, classes.size());
        assertEquals(GPUImageContrastFilter.class, filterOf(a, "Contrast"));
        assertEquals(GPUImageBrightnessFilter.class, filterOf(a, "Brightness"));
        assertEquals(GPUImageToneCurveFilter.class, filterOf(a, "ToneCurve"));
        assertEquals(GPUImageLookupFilter.class, filterOf(a, "Lookup (Amatorka)"));
        assertEquals(ActivityFilterSeventeen.class, filterOf(a, "Xproll"));
    }

    @Test
    public void stickerDeleteControls() {
        GFEditortoolAddToImageActivity a = effects();
        // The text screen's static output is set beforehand, so an OK result with no data is
        // enough to create a text sticker.
        TextActivity.textBitmap = Bitmap.createBitmap(120, 40, Bitmap.Config.ARGB_8888);
        click(a, R.id.text);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        idle();
        StickerItemView item = only(a, StickerItemView.class);
        // A sticker's id is tracked in stickerIds while it is on the canvas.
        assertTrue(a.stickerIds.contains(item.getId()));
        item.deleteControl.performClick();
        assertEquals(-1, a.canvasLayout.indexOfChild(item));
        assertTrue(a.stickerIds.isEmpty());
        // A second delete on the sticker after it has been detached must leave the id set empty
        // and must not fail.
        item.deleteControl.performClick();
        assertTrue(a.stickerIds.isEmpty());

        // Two asset stickers, controls hidden: a tap on the first shows its own delete control.
        click(a, R.id.sticker);
        a.stickerGrid.performItemClick(a.stickerGrid.getChildAt(0), 0, 0);
        // only() is called between the two additions, while this is the one StickerItemView on the
        // canvas, so it picks the first sticker.
        StickerItemView first = only(a, StickerItemView.class);
        click(a, R.id.sticker);
        a.stickerGrid.performItemClick(a.stickerGrid.getChildAt(1), 1, 1);
        GFEditortoolAddToImageActivity.hideStickerControls(a);
        assertEquals(View.GONE, first.deleteControl.getVisibility());
        // DOWN and UP at the same point never pass the slop. The view therefore calls
        // performClick, and StickerClickListener shows this sticker's controls again.
        Screens.touch(first, MotionEvent.ACTION_DOWN, 40, 40);
        Screens.touch(first, MotionEvent.ACTION_UP, 40, 40);
        assertEquals(View.VISIBLE, first.deleteControl.getVisibility());
        first.deleteControl.performClick();
        assertEquals(-1, a.canvasLayout.indexOfChild(first));
        // Deleting one of the two stickers must remove exactly its own id.
        assertEquals(1, a.stickerIds.size());

        click(a, R.id.sticker2);
        tap(a.optionList, 0);
        StickerView sticker = only(a, StickerView.class);
        // The first pair from corners() is expected to be the sticker's delete corner. A tap on
        // the canvas there removes the whole StickerView.
        float[] corners = sticker.corners();
        Screens.touch(a.canvasLayout, MotionEvent.ACTION_DOWN, corners[0], corners[1]);
        Screens.touch(a.canvasLayout, MotionEvent.ACTION_UP, corners[0], corners[1]);
        assertEquals(-1, a.canvasLayout.indexOfChild(sticker));
    }

    @Test
    public void textBecomesAStickerAndEmptyTextIsRefused() {
        GFEditortoolAddToImageActivity a = effects();
        click(a, R.id.text);
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        // The text screen is opened with request code 5. The same intent is reused below when the
        // result is delivered.
        assertEquals(5, started.requestCode);
        TextActivity t = Robolectric.buildActivity(TextActivity.class, started.intent).setup().get();
        type(t, "Hello");
        Bitmap text = TextActivity.textBitmap;
        int[] box = colouredBox(text);
        assertTrue(box[2] > box[0] && box[3] > box[1]);
        // Each side of the bitmap must be less than twice the inked extent. For example, 50 inked
        // columns allow a width of at most 99, so the text is cropped close to its ink.
        assertTrue(text.getWidth() < 2 * (box[2] - box[0] + 1) && text.getHeight() < 2 * (box[3] - box[1] + 1));
        assertEquals(Activity.RESULT_OK, shadowOf(t).getResultCode());
        assertTrue(t.isFinishing());
        shadowOf(a).receiveResult(started.intent, shadowOf(t).getResultCode(), shadowOf(t).getResultIntent());
        // The sticker must show the exact bitmap the text screen published.
        assertSame(text, bitmap(only(a, StickerItemView.class).imageView.getDrawable()));
        click(a, R.id.text);
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_CANCELED, null); // backed out
        // Cancelling must not add anything: only() still finds exactly one sticker.
        only(a, StickerItemView.class);

        TextActivity empty = Robolectric.buildActivity(TextActivity.class).setup().get();
        // Text made only of spaces is refused like empty text: a toast appears and the screen
        // stays open.
        type(empty, "  ");
        assertEquals("Please enter text", ShadowToast.getTextOfLatestToast());
        assertFalse(empty.isFinishing());
    }

    @Test
    public void effectsWithoutPictureSaysSoAndCloses() {
        // With no composite to work on, the effects screen must report the problem and finish
        // itself.
        GFEditortoolFinalImageActivity.compositeBitmap = null;
        GFEditortoolAddToImageActivity a = Robolectric.buildActivity(GFEditortoolAddToImageActivity.class).setup().get();
        assertEquals("Something wrong", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    private static GFEditortoolFinalImageActivity compose() {
        Bitmap cutOut = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        // Only the left third is opaque blue. The other 80 columns stay transparent, which makes a
        // flip visible.
        for (int y = 0; y < 80; y++) for (int x = 0; x < 40; x++) cutOut.setPixel(x, y, Color.BLUE);
        GFEditortoolFreeCropActivity.sourceBitmap = cutOut;
        GFEditortoolFinalImageActivity a = Robolectric.buildActivity(GFEditortoolFinalImageActivity.class).setup().get();
        idle();
        return a;
    }

    private static GFEditortoolAddToImageActivity effects() {
        Bitmap composite = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        // A plain yellow composite of 200 × 150 gives the canvas real content to render and save.
        composite.eraseColor(Color.YELLOW);
        GFEditortoolFinalImageActivity.compositeBitmap = composite;
        GFEditortoolAddToImageActivity a = Robolectric.buildActivity(GFEditortoolAddToImageActivity.class).setup().get();
        idle();
        return a;
    }

    private static Class<?> filterOf(GFEditortoolAddToImageActivity a, String name) {
        // indexOf returns -1 for an unknown name, and tap then has no holder to find for that
        // position.
        tap(a.optionList, a.filterCatalog.names.indexOf(name));
        return a.gpuImageView.getFilter().getClass();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // The looper is drained after each click so that anything the click posted has run before
        // the caller's assertions.
        idle();
    }

    private static void type(TextActivity t, String text) {
        ((EditText) t.findViewById(R.id.etText)).setText(text);
        click(t, R.id.btnDone);
    }

    /** Scrolls the row to the item and taps it. */
    private static void tap(RecyclerView list, int position) {
        // RecyclerView binds holders only for laid-out positions. Without the scroll and drain,
        // findViewHolderForAdapterPosition returns null for entries that are off-screen.
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no item " + position, holder);
        holder.itemView.performClick();
        idle();
    }

    /**
     * This searches only the direct children of canvasLayout. It fails when there is no match or
     * more than one, so it also counts the matches.
     */
    private static <T extends View> T only(GFEditortoolAddToImageActivity a, Class<T> type) {
        T found = null;
        for (int i = 0; i < a.canvasLayout.getChildCount(); i++) {
            if (type.isInstance(a.canvasLayout.getChildAt(i))) {
                assertNull("two " + type.getSimpleName(), found);
                found = type.cast(a.canvasLayout.getChildAt(i));
            }
        }
        assertNotNull("no " + type.getSimpleName(), found);
        return found;
    }

    /**
     * This is a depth-first, pre-order search that returns the first match. It is used to reach
     * the picker inside a dialog's decor view and returns null if there is none.
     */
    private static <T extends View> T find(ViewGroup root, Class<T> type) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (type.isInstance(child)) return type.cast(child);
            T found = child instanceof ViewGroup ? find((ViewGroup) child, type) : null;
            if (found != null) return found;
        }
        return null;
    }

    private static Bitmap bitmap(Drawable drawable) {
        // A null drawable gives null. Any drawable that is not a BitmapDrawable fails the cast.
        return drawable == null ? null : ((BitmapDrawable) drawable).getBitmap();
    }

    private static Bitmap render(View view) {
        // The view must already be laid out, because a zero width or height cannot make a bitmap.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int centre(View view) {
        return render(view).getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    /** left, top, right, bottom of the non-transparent pixels. */
    private static int[] colouredBox(Bitmap b) {
        // The box starts inverted as (width, height, -1, -1). An image with no ink therefore comes
        // back with right less than left, which the caller's check rejects.
        int[] box = {b.getWidth(), b.getHeight(), -1, -1};
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                // A pixel counts as ink only when it is more than half opaque, so faint
                // anti-aliased edges are left out.
                if (Color.alpha(b.getPixel(x, y)) > 128) {
                    box[0] = Math.min(box[0], x); box[1] = Math.min(box[1], y);
                    box[2] = Math.max(box[2], x); box[3] = Math.max(box[3], y);
                }
            }
        }
        return box;
    }
}
