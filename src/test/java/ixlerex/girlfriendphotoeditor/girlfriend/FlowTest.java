/*
 * Drives the app's screens one by one under Robolectric, each test starting from fresh external
 * storage and checking what a screen writes, shows or starts next. Pictures come from
 * Screens.picture, a white image with a centred red square, so a crop or cut is checked by
 * sampling pixels known to be white or red. Screens.next takes the intent an activity just started
 * and brings up that screen, which is how a test walks from one screen to the next. Some screens
 * pass bitmaps and files through static fields such as GFEditortoolFreeCropActivity.sourceBitmap
 * and ShareFileInfo.savedFile, so tests set or read those fields directly.
 */
package ixlerex.girlfriendphotoeditor.girlfriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import editor.app.ui.storage.ShareFileInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import ixlerex.girlfriendphotoeditor.girlfriend.SplashExit28.Activity.SplashActivity;
import ixlerex.girlfriendphotoeditor.girlfriend.View.GFEditortoolFreeCropImageView;
import ixlerex.girlfriendphotoeditor.girlfriend.activity.GFEditortoolAddToImageActivity;
import ixlerex.girlfriendphotoeditor.girlfriend.activity.GFEditortoolAlbumActivity;
import ixlerex.girlfriendphotoeditor.girlfriend.activity.GFEditortoolCropActivity;
import ixlerex.girlfriendphotoeditor.girlfriend.activity.GFEditortoolFinalImageActivity;
import ixlerex.girlfriendphotoeditor.girlfriend.activity.GFEditortoolFreeCropActivity;
import ixlerex.girlfriendphotoeditor.girlfriend.activity.GFEditortoolMainActivity;

/**
 * The path from the landing screen to a shared picture: landing, home, album, crop, free crop,
 * share and My Creation.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowTest {

    /** FileProvider keeps its roots for the process, while each test has its own external storage. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // The field is private and static, so it is opened by reflection and read with a null
        // receiver; clearing the map makes the next content URI rebuild its roots from this test's
        // storage directory rather than an earlier test's.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Resolves a path under the current test's external storage directory.
     */
    private static File storage(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    /**
     * Reads a picture back through the content resolver, so it works for file URIs and for content
     * URIs served by FileProvider or TestMediaProvider; decodeStream gives null if the bytes are
     * not an image.
     */
    private static Bitmap decode(Uri uri) throws Exception {
        return BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri));
    }

    @Test
    public void landingOpensHomeAndMyCreation() {
        // setup() runs create, start and resume and lays out the views, so the buttons can be
        // clicked at once.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.btnStart).performClick();
        // Screens.next takes this intent off the queue, so the second click is checked on its own.
        Screens.next(splash, GFEditortoolMainActivity.class);
        splash.findViewById(R.id.btnMyCreation).performClick();
        Screens.next(splash, My_Creation_Activity.class);
    }

    @Test
    public void homeOpensAlbumAndCropsPickedOrCapturedPicture() throws Exception {
        // A leftover gfs_ file is planted in Gfeditor before home starts; the count of zero below
        // shows home empties that folder when it is created.
        Uri old = Screens.picture("old.png", 40, 20);
        storage("Gfeditor").mkdirs();
        assertTrue(new File(old.getPath()).renameTo(storage("Gfeditor/gfs_old.png")));
        ActivityController<GFEditortoolMainActivity> controller = Robolectric.buildActivity(GFEditortoolMainActivity.class).setup();
        GFEditortoolMainActivity home = controller.get();
        assertEquals(0, storage("Gfeditor").list().length);

        View gallery = home.findViewById(R.id.ivGallery);
        // Two downs in a row keep the pressed look at half alpha and only the up restores full
        // alpha, so the feedback does not toggle per event.
        Screens.touch(gallery, MotionEvent.ACTION_DOWN, 5, 5);
        Screens.touch(gallery, MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(0.5f, gallery.getAlpha(), 0.01f);
        Screens.touch(gallery, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(1f, gallery.getAlpha(), 0.01f);
        gallery.performClick();
        Screens.next(home, GFEditortoolAlbumActivity.class);

        // The photo button opens a dialog with gallery and camera choices; the gallery choice asks
        // for a result from the images collection, and an OK result forwards the picked URI as the
        // uri extra of the next screen.
        home.findViewById(R.id.ivPhoto).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llGallery).performClick();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        Uri picked = Screens.picture("picked.png", 40, 20);
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, shadowOf(home).getNextStartedActivity().getParcelableExtra("uri"));

        // Registers a handler for the capture action so the capture intent can resolve in the
        // test's package manager.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent("android.media.action.IMAGE_CAPTURE"), camera);
        home.findViewById(R.id.ivPhoto).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llCamera).performClick();
        Intent capture = shadowOf(home).getNextStartedActivityForResult().intent;
        // The output extra is where the camera writes; it must be a FileProvider URI under the
        // app's authority.
        Uri output = capture.getParcelableExtra("output");
        assertEquals("ixlerex.girlfriendphotoeditor.girlfriend.fileprovider", output.getAuthority());
        home = controller.recreate().get(); // the system may recreate home while the camera is in front
        // The camera returns no data intent, so after recreation home must still know the output
        // URI and pass that same URI on.
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(output, shadowOf(home).getNextStartedActivity().getParcelableExtra("uri"));

        // Back from home returns to the landing screen.
        home.onBackPressed();
        Screens.next(home, SplashActivity.class);
    }

    @Test
    public void albumShowsSavedPicturesInReversePathOrder() throws Exception {
        // a.jpg is 1200 x 600 and b.jpg 40 x 20; path order is a then b, so reverse order lists b
        // first.
        storage("PhotoEditorGFV1").mkdirs();
        Screens.picture("PhotoEditorGFV1/a.jpg", 1200, 600);
        Screens.picture("PhotoEditorGFV1/b.jpg", 40, 20);
        GFEditortoolAlbumActivity album = Robolectric.buildActivity(GFEditortoolAlbumActivity.class).setup().get();
        // Lets the work queued on the main looper finish before the paths and the grid are read.
        Screens.idle();
        assertEquals(Arrays.asList(storage("PhotoEditorGFV1/b.jpg").getPath(), storage("PhotoEditorGFV1/a.jpg").getPath()), album.imagePaths);
        RecyclerView grid = album.findViewById(R.id.grid);
        assertEquals(2, grid.getChildCount());
        // Child 1 is a.jpg, shown 600 pixels wide, half its saved 1200, so large pictures are
        // loaded scaled down.
        assertEquals(600, ((BitmapDrawable) ((ImageView) grid.getChildAt(1)).getDrawable()).getBitmap().getWidth());
        album.onBackPressed();
        Screens.next(album, GFEditortoolMainActivity.class);
    }

    @Test
    public void albumWithoutPicturesSaysSo() {
        GFEditortoolAlbumActivity album = Robolectric.buildActivity(GFEditortoolAlbumActivity.class).setup().get();
        // A missing PhotoEditorGFV1 folder gives a toast and an adapter with no items rather than
        // a failure.
        assertEquals("No Image Available", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) album.findViewById(R.id.grid)).getAdapter().getItemCount());
    }

    @Test
    public void cropSavesTheSquareToTheMediaStoreAndOpensFreeCrop() throws Exception {
        // Registers TestMediaProvider under the media authority, so the app's insert into the
        // media store lands in its rows and the returned URI can be opened again.
        TestMediaProvider media = Robolectric.setupContentProvider(TestMediaProvider.class, "media");
        Uri wide = Screens.picture("wide.png", 400, 200);
        GFEditortoolCropActivity crop = Robolectric.buildActivity(GFEditortoolCropActivity.class,
                new Intent().putExtra("uri", wide)).setup().get();
        // On the 400 x 200 picture, 1:1 keeps a centred 200 x 200 square over x 100..300; the red
        // square spans x 150..250 and y 50..150, so in the result x 10 is white and (100, 100) is
        // red.
        crop.findViewById(R.id.button1_1).performClick();
        crop.findViewById(R.id.buttonDone).performClick();
        // The progress dialog shown while saving must be dismissed before the next screen opens.
        assertFalse(crop.progressDialog.isShowing());
        GFEditortoolFreeCropActivity free = Screens.next(crop, GFEditortoolFreeCropActivity.class);
        String data = media.rows.get(0).getAsString(MediaStore.MediaColumns.DATA);
        // The file goes into Gfeditor, named gfs, eight digits, an underscore and six digits, as
        // PNG.
        assertTrue(data, data.matches(".*/Gfeditor/gfs\\d{8}_\\d{6}\\.png"));
        // This is the provider's first insert, so its id is 1.
        assertEquals("content://media/external/images/media/1", free.imageUri.toString());
        Bitmap square = GFEditortoolFreeCropActivity.sourceBitmap;
        assertEquals(200, square.getWidth());
        assertEquals(200, square.getHeight());
        assertEquals(Color.WHITE, square.getPixel(10, 100));
        assertEquals(Color.RED, square.getPixel(100, 100));
    }

    @Test
    public void eachFrameModeCropsItsFrame() throws Exception {
        Robolectric.setupContentProvider(TestMediaProvider.class, "media");
        GFEditortoolCropActivity crop = Robolectric.buildActivity(GFEditortoolCropActivity.class,
                new Intent().putExtra("uri", Screens.picture("wide.png", 400, 200))).setup().get();
        // Each row is button, expected width and expected height on the 400 x 200 picture; ratio
        // modes keep the full height of 200, so 3:4 gives 200 x 3 / 4 = 150, 4:3 gives 266.7
        // rounded to 267, 9:16 gives 112.5 to 113 and 16:9 gives 355.6 to 356, and the one-pixel
        // tolerance absorbs that rounding.
        int[][] modes = {{R.id.buttonFitImage, 400, 200}, {R.id.button3_4, 150, 200}, {R.id.button4_3, 267, 200},
                {R.id.button9_16, 113, 200}, {R.id.button16_9, 356, 200}, {R.id.buttonCustom, 280, 200},
                {R.id.buttonFree, 400, 200}, {R.id.buttonRotateRight, 200, 400}, {R.id.button4_3, 200, 150}};
        // All modes share one crop activity, so a rotation stays: after rotate right the picture
        // is 200 x 400, and 4:3 then keeps the full width of 200 and a height of 200 x 3 / 4 =
        // 150.
        for (int[] mode : modes) {
            crop.findViewById(mode[0]).performClick();
            crop.findViewById(R.id.buttonDone).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass reads the intent
            // its own Done click started.
            Bitmap result = decode(shadowOf(crop).getNextStartedActivity().getParcelableExtra("uri"));
            assertEquals(mode[1], result.getWidth(), 1);
            assertEquals(mode[2], result.getHeight(), 1);
        }
        // Rotate left undoes the earlier right turn, back to 400 x 200, so the circle is 200 wide;
        // its corner pixel lies outside the circle and is transparent, while its centre stays red.
        crop.findViewById(R.id.buttonRotateLeft).performClick();
        crop.findViewById(R.id.buttonCircle).performClick();
        crop.findViewById(R.id.buttonDone).performClick();
        Bitmap circle = decode(shadowOf(crop).getNextStartedActivity().getParcelableExtra("uri"));
        assertEquals(200, circle.getWidth());
        assertEquals(0, Color.alpha(circle.getPixel(2, 2)));
        assertEquals(Color.RED, circle.getPixel(100, 100));
        // This mode shows the circle but saves the whole square, so the same corner is the
        // picture's white.
        crop.findViewById(R.id.buttonShowCircleButCropAsSquare).performClick();
        crop.findViewById(R.id.buttonDone).performClick();
        Bitmap square = decode(shadowOf(crop).getNextStartedActivity().getParcelableExtra("uri"));
        assertEquals(200, square.getWidth());
        assertEquals(Color.WHITE, square.getPixel(2, 2));
    }

    @Test
    public void cropWithoutPictureSaysSoAndGoesBack() {
        // Without a uri extra crop shows a toast and finishes; free crop given a file that does
        // not exist does the same with its own message.
        GFEditortoolCropActivity crop = Robolectric.buildActivity(GFEditortoolCropActivity.class).setup().get();
        assertEquals("Something Wrong ", ShadowToast.getTextOfLatestToast());
        assertTrue(crop.isFinishing());
        GFEditortoolFreeCropActivity free = Robolectric.buildActivity(GFEditortoolFreeCropActivity.class,
                new Intent().putExtra("uri", Uri.fromFile(storage("gone.png")))).setup().get();
        assertEquals("Something wrong", ShadowToast.getTextOfLatestToast());
        assertTrue(free.isFinishing());
    }

    @Test
    public void tracedPathCutsThePictureOutForTheComposeScreen() throws Exception {
        // On the 400 x 400 picture the red square covers 100..300 on both axes.
        Uri square = Screens.picture("square.png", 400, 400);
        GFEditortoolFreeCropActivity free = Robolectric.buildActivity(GFEditortoolFreeCropActivity.class,
                new Intent().putExtra("uri", square)).setup().get();
        Bitmap picture = GFEditortoolFreeCropActivity.sourceBitmap;
        GFEditortoolFreeCropImageView view = free.cropImageView;
        ImageView move = free.findViewById(R.id.move);
        // The tag names what the next tap switches to: Crop while in move mode, Move while
        // cutting.
        move.performClick();
        assertEquals("Crop", move.getTag());
        // In move mode a drag from (10, 10) to (30, 40) shifts the view by 20 in x and adds
        // nothing to the cut path.
        Screens.touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        Screens.touch(view, MotionEvent.ACTION_MOVE, 30, 40);
        assertEquals(20f, view.getTranslationX(), 0.5f);
        assertTrue(view.path.isEmpty());
        move.performClick();
        assertEquals("Move", move.getTag());
        // The translation is reset so touch points line up with the image matrix again before
        // tracing.
        view.setTranslationX(0);
        view.setTranslationY(0);

        // Around the red square, which sits at 100..300 of the picture.
        float[] corners = {120, 120, 280, 120, 280, 280, 120, 280};
        // The image matrix maps picture pixels into the view's content area, which starts after
        // the padding, so both are applied to turn picture corners into touch points; a copy is
        // changed so the view's own matrix is untouched.
        Matrix toView = new Matrix(view.getImageMatrix());
        toView.postTranslate(view.getPaddingLeft(), view.getPaddingTop());
        toView.mapPoints(corners);
        // The finger goes down on the first corner, moves through the other three and lifts on the
        // last, tracing a quadrilateral around the red square.
        Screens.touch(view, MotionEvent.ACTION_DOWN, corners[0], corners[1]);
        for (int i = 2; i < 8; i += 2) {
            Screens.touch(view, MotionEvent.ACTION_MOVE, corners[i], corners[i + 1]);
            assertTrue(view.isDrawing); // the lens follows the finger
        }
        Screens.touch(view, MotionEvent.ACTION_UP, corners[6], corners[7]);
        free.findViewById(R.id.done).performClick();
        // Done replaces the static sourceBitmap with the cut and opens the final screen.
        Screens.next(free, GFEditortoolFinalImageActivity.class);
        Bitmap cut = GFEditortoolFreeCropActivity.sourceBitmap;
        assertNotSame(picture, cut);
        // The cut is sampled at the middle of the traced corners in view coordinates, inside the
        // red square, while a pixel near the corner, outside the path, is fully transparent.
        assertEquals(Color.RED, cut.getPixel((int) (corners[0] + corners[2]) / 2, (int) (corners[1] + corners[5]) / 2));
        assertEquals(0, Color.alpha(cut.getPixel(2, 2)));

        // After reset, Done hands on the original picture object itself instead of a cut.
        free.findViewById(R.id.reset).performClick();
        free.findViewById(R.id.done).performClick();
        assertSame(picture, GFEditortoolFreeCropActivity.sourceBitmap);
    }

    @Test
    public void shareSavesTheResultAndSendsIt() throws Exception {
        // The share screen takes its picture from this static field; savedFile is cleared so only
        // this run's save can set it.
        GFEditortoolAddToImageActivity.sharedBitmap = BitmapFactory.decodeFile(Screens.picture("result.png", 100, 80).getPath());
        ShareFileInfo.savedFile = null;
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        // Saving may end after setup returns, so the loop sleeps and idles up to 500 times, about
        // five seconds, until the progress bar is hidden.
        for (int i = 0; i < 500 && share.progressBar.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            Screens.idle();
        }
        assertEquals(View.GONE, share.progressBar.getVisibility());
        // The picture is saved under PhotoEditorGFV1 at its full 100-pixel width.
        assertEquals(storage("PhotoEditorGFV1"), ShareFileInfo.savedFile.getParentFile());
        assertEquals(100, BitmapFactory.decodeFile(ShareFileInfo.savedFile.getPath()).getWidth());

        // With activity checking on, starting an intent no app handles throws, so the WhatsApp
        // button, with no WhatsApp present, shows its toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        share.findViewById(R.id.iv_whatsapp).performClick();
        assertEquals("WhatsApp doesn't installed", ShadowToast.getTextOfLatestToast());
        // Checking is turned off again so the chooser, which has no handler here, is still
        // recorded as started.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        share.findViewById(R.id.iv_Share_More).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The stream inside the chooser's wrapped intent must decode to the saved 100-pixel
        // picture.
        Uri sent = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(100, decode(sent).getWidth());

        share.findViewById(R.id.album_btn).performClick();
        // The album opened from share lists only the file just saved.
        GFEditortoolAlbumActivity album = Screens.next(share, GFEditortoolAlbumActivity.class);
        assertEquals(Arrays.asList(ShareFileInfo.savedFile.getPath()), album.imagePaths);
    }

    @Test
    public void myCreationListsTheSavedPictures() throws Exception {
        // GFeditor here differs in case from the Gfeditor folder the crop tests use.
        storage("GFeditor").mkdirs();
        // Three files: a 200 x 200 JPEG, a 10-byte PNG and a 2000-byte text file; only the JPEG is
        // expected in the list.
        Uri saved = Screens.picture("GFeditor/IMG_temp001.jpg", 200, 200);
        try (FileOutputStream out = new FileOutputStream(storage("GFeditor/tiny.png"))) {
            out.write(new byte[10]);
        }
        try (FileOutputStream out = new FileOutputStream(storage("GFeditor/notes.txt"))) {
            out.write(new byte[2000]);
        }
        My_Creation_Activity creation = Robolectric.buildActivity(My_Creation_Activity.class).setup().get();
        assertEquals(Arrays.asList(saved.getPath()), My_Creation_Activity.creationPaths);
        assertEquals(1, ((GridView) creation.findViewById(R.id.lv_my_creation)).getAdapter().getCount());
        // The layout's back button leads to the landing screen, while system back leads home.
        creation.findViewById(R.id.fback).performClick();
        Screens.next(creation, SplashActivity.class);
        creation.onBackPressed();
        Screens.next(creation, GFEditortoolMainActivity.class);
    }
}
