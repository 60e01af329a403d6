/*
 * Shared helpers for the Robolectric tests: picture writes a known test image to external storage
 * and returns its file URI, next follows the intent an activity just started and brings up its
 * target, touch feeds single-finger events, and snap draws a window into a PNG. Both next and
 * touch end with idle, so work a click or a touch posted to the main looper has run before the
 * caller asserts.
 */
package ixlerex.girlfriendphotoeditor.girlfriend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Test helpers: a picture on external storage, following a started activity, and screen shots.
 */
public class Screens {

    /** A white w x h picture with a red square of side h/2 in its centre, saved as JPEG or PNG. */
    public static Uri picture(String name, int w, int h) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(bitmap);
        // For w = 400 and h = 200 the clip is x 150..250 and y 50..150, a 100-pixel red square;
        // integer division can shift odd sizes by a pixel.
        canvas.clipRect(w / 2 - h / 4, h / 4, w / 2 + h / 4, h * 3 / 4);
        canvas.drawColor(Color.RED);
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The name picks the format, .jpg for JPEG and anything else PNG; quality 100 matters
            // only for JPEG, which still blurs the square's edges.
            bitmap.compress(name.endsWith(".jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Builds, starts and lays out the activity that from started last, which must be expected. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Taking the intent removes it from the activity's queue, so each call checks a new start;
        // a null or wrong intent fails with the intent in the message.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        // Building with the received intent passes its extras, such as uri, to the new screen.
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        // Runs every task now queued on the main looper, including ones posted by the code just
        // run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Dispatches a one-finger touch event to the view, then idles the main looper. */
    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now and the meta state is 0, enough for views that
        // read only action and position.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to MotionEvent's pool once dispatched.
        event.recycle();
        idle();
    }

    /** Writes a PNG of the activity's window to target/screens/name.png. */
    public static void snap(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The decor view must have been laid out, since a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
