/*
 * Acts as the editor's start screen: the user picks a photo from the gallery or takes one with the
 * camera, and the chosen image URI is handed to the crop screen. Picking and capturing use
 * startActivityForResult with request codes 1 and 2. onActivityResult turns either result into a
 * crop intent. For the camera, the target URI is kept in a field and saved across recreation. On
 * creation it also indexes files under a hidden folder into two public static lists, and each time
 * it resumes it empties another working folder on external storage.
 */
package ixlerex.girlfriendphotoeditor.girlfriend.activity;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.view.touch.effect.TouchEffectListener;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import ixlerex.girlfriendphotoeditor.girlfriend.R;
import ixlerex.girlfriendphotoeditor.girlfriend.SplashExit28.Activity.SplashActivity;

public class GFEditortoolMainActivity extends AppCompatActivity {
    public static boolean loaded = false;
    /**
     * Filled in onCreate with the absolute paths of entries in customAdsDir, while imageNames
     * holds the matching last path segment at the same index. Being static, the contents outlive
     * the activity instance until the next onCreate clears them.
     */
    public static List<String> imagePaths = new ArrayList<>();
    public static List<String> imageNames = new ArrayList<>();
    public static String customAdsDir = Environment.getExternalStorageDirectory() + "/PhotoEditorGFV1/.customads";

    public ImageView galleryButton, photoButton;

    public Uri cameraImageUri;

    @Override
    public void onBackPressed() {
        // Opens the splash screen before super finishes this activity, so pressing back leads to
        // the splash screen.
        Intent i;
        i = new Intent(this, SplashActivity.class);
        startActivity(i);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gfeditortoolactivity_main);
        // The camera app may outlive this activity, so the capture's URI comes back from the state.
        if (savedInstanceState != null) {
            cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");
        }

        galleryButton = (ImageView) findViewById(R.id.ivGallery);
        galleryButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Swap in the touch effect listener on first touch
                v.setOnTouchListener(new TouchEffectListener(GFEditortoolMainActivity.this));
                // Returning false leaves the event unconsumed, so the view's own handling,
                // including clicks, still runs.
                return false;
            }
        });
        photoButton = (ImageView) findViewById(R.id.ivPhoto);
        photoButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.setOnTouchListener(new TouchEffectListener(GFEditortoolMainActivity.this));
                return false;
            }
        });
        // Cleared first so that repeated onCreate calls do not add duplicates to the static lists.
        imagePaths.clear();
        imageNames.clear();
        File file = new File(Environment.getExternalStorageDirectory() + "/PhotoEditorGFV1");
        File file1 = new File(customAdsDir);
        // mkdir creates only the last level and its result is ignored. customAdsDir lies inside
        // this folder, so this folder must be created first.
        if (!file.exists()) {
            file.mkdir();
        }
        if (!file1.exists()) {
            file1.mkdir();
        }
        if (file1.isDirectory()) {
            File[] listFiles = file1.listFiles();
            // listFiles returns null if the folder cannot be read. Entry order is not guaranteed,
            // and subfolders are listed too.
            if (listFiles != null && listFiles.length > 0) {
                for (File file2 : listFiles) {
                    imagePaths.add(file2.getAbsolutePath());
                    // Quoting makes the split literal. For example, ".../.customads/a.png" splits
                    // so that the last piece is "a.png".
                    String[] split = file2.getAbsolutePath().split(Pattern.quote("/"));
                    imageNames.add(split[split.length - 1]);
                }
            }
        }
    }

    public final File createImageFile() throws IOException {
        // The timestamp runs year, month, day, an underscore, then hour, minute, second.
        // createTempFile adds generated characters between the prefix and ".png", so names stay
        // unique within the same second.
        String format = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // getExternalFilesDir is app-specific. If it returns null, createTempFile falls back to
        // the default temp directory.
        return File.createTempFile("PNG_" + format, ".png", getExternalFilesDir(
                Environment.DIRECTORY_PICTURES));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that onCreate reads, so a capture in progress survives the activity
        // being recreated.
        outState.putParcelable("cameraImageUri", cameraImageUri);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 1 is the gallery pick and 2 is the camera.
        if (resultCode == RESULT_OK) {
            Intent cropIntent = new Intent(this, GFEditortoolCropActivity.class);
            if (requestCode == 1) {
                Uri data = intent.getData();
                cropIntent.putExtra("uri", data);
            } else if (requestCode == 2) {
                // The camera result comes from the stored URI, because the camera wrote to the
                // file given as output rather than returning it in the intent.
                Uri uri = this.cameraImageUri;
                cropIntent.putExtra("uri", uri);
            }
            startActivity(cropIntent);
        }
    }

    public void onClick(View view) {
        // Routes by view id: the gallery button opens the album screen, while the photo button
        // asks for an image source.
        int id = view.getId();
        if (id == R.id.ivGallery) {
            startActivity(new Intent(this, GFEditortoolAlbumActivity.class));
        } else if (id == R.id.ivPhoto) {
            showImageSourceDialog();
        }
    }

    public void onResume() {
        super.onResume();
        // Runs on every resume, so the folder is emptied each time the screen returns. Only direct
        // entries are deleted, and File.delete fails on non-empty subfolders without throwing.
        File file = new File(Environment.getExternalStorageDirectory() + "/Gfeditor");
        if (!file.exists()) {
            file.mkdir();
        }
        if (file.isDirectory() && file.list() != null) {
            for (String file2 : file.list()) {
                new File(file, file2).delete();
            }
        }
    }

    public void showImageSourceDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.gfeditortoolcustomlayout);
        // Not cancelable, so only the two buttons close the dialog.
        dialog.setCancelable(false);
        dialog.show();
        ((ImageView) dialog.findViewById(R.id.llGallery)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    // Exceptions, such as no app being able to handle the pick, are caught and
                    // shown as a toast. The dialog closes either way.
                    GFEditortoolMainActivity.this.startActivityForResult(
                            new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                            1);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(GFEditortoolMainActivity.this, "Something Wrong", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
        ((ImageView) dialog.findViewById(R.id.llCamera)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                GFEditortoolMainActivity.this.launchCamera();
                dialog.dismiss();
            }
        });
    }

    public void launchCamera() {
        try {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // Without a camera app, or if file creation fails below, nothing is launched and no
            // message is shown.
            if (intent.resolveActivity(getPackageManager()) != null) {
                File file = null;
                try {
                    file = createImageFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (file != null) {
                    // The authority must match a FileProvider declared by the app. Otherwise
                    // getUriForFile throws, and the outer catch shows the toast.
                    this.cameraImageUri = FileProvider.getUriForFile(this, "ixlerex.girlfriendphotoeditor.girlfriend.fileprovider", file);
                    // Grants read permission on the URI to the camera app.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // "output" is the extra the capture intent reads to know where to write the
                    // full-size image.
                    intent.putExtra("output", this.cameraImageUri);
                    startActivityForResult(intent, 2, null);
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            Toast.makeText(this, "Something Wrong", Toast.LENGTH_SHORT).show();
        }
    }
}
