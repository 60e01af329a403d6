/*
 * Decodes the picture named by the "uri" extra into the static sourceBitmap, lets the user trace a
 * cut path on the free-crop view, and on Done replaces sourceBitmap with the view's cut result
 * before opening GFEditortoolFinalImageActivity, which reads that field in its onCreate. An
 * interstitial ad is requested in onCreate and shown after Done if it has loaded. The static
 * finishOnResume flag makes the screen finish itself the next time it resumes.
 */
package ixlerex.girlfriendphotoeditor.girlfriend.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import editor.app.common.ads.InterstitialAdListener;

import java.io.IOException;
import java.io.InputStream;

import ixlerex.girlfriendphotoeditor.girlfriend.R;
import ixlerex.girlfriendphotoeditor.girlfriend.View.GFEditortoolFreeCropImageView;

public class GFEditortoolFreeCropActivity extends AppCompatActivity {
    /**
     * Reset in onCreate; onResume finishes the screen when it is set.
     */
    public static boolean finishOnResume = false;
    /**
     * Shared with the final-image screen, which reads it when it opens and after an edit returns.
     */
    public static Bitmap sourceBitmap = null;
    public Uri imageUri;
    public GFEditortoolFreeCropImageView cropImageView;
    public LinearLayout resetButton, doneButton;

   public InterstitialAd interstitialAd;
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gfeditortoolactivity_free_crop);


        // The ad object must exist before loadAd runs, since loadAd calls it straight through.
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.AdMob_InterstitialAd));
        this.interstitialAd.setAdListener(new InterstitialAdListener(this));
        loadAd(this);
        Toast.makeText(this,"Draw Path to cut image",Toast.LENGTH_SHORT).show();
        resetButton = (LinearLayout) findViewById(R.id.reset);
        doneButton = (LinearLayout) findViewById(R.id.done);
        finishOnResume = false;
        // An intent started without extras makes getExtras() return null, and this line then
        // throws.
        imageUri = (Uri) getIntent().getExtras().get("uri");
        // try-with-resources closes the stream once decoding ends.
        try (InputStream in = getContentResolver().openInputStream(imageUri)) {
            sourceBitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // A picture that cannot be opened ends the screen instead of showing an older one.
            e.printStackTrace();
            Toast.makeText(this, "Something wrong", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        cropImageView = (GFEditortoolFreeCropImageView) findViewById(R.id.freeCropImageView);
        cropImageView.setImageBitmap(sourceBitmap);
        cropImageView.invalidate();
        // A posted runnable runs after layout, so the logged view sizes are the measured ones.
        cropImageView.post(new Runnable() {
            @Override
            public void run() {
                Log.e("TAG", "Croping Height :: " + cropImageView.getHeight());
                Log.e("TAG","Croping Width :: "+cropImageView.getWidth());
                Log.e("TAG","Width :: "+sourceBitmap.getHeight());
                Log.e("TAG","Width :: "+sourceBitmap.getWidth());


            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Must be set before startActivity, since the next screen reads sourceBitmap when
                // it is created.
                sourceBitmap = cropImageView.getFinalBitmap();
                Intent intent = new Intent(GFEditortoolFreeCropActivity.this, GFEditortoolFinalImageActivity.class);
                intent.putExtra("bitmap", imageUri);
                startActivity(intent);
                // The ad is shown only once loaded, on top of the screen just started.
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }

            }
        });


        resetButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                cropImageView.clearPath();


            }
        });

        final ImageView moveButton = (ImageView) findViewById(R.id.move);
        moveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The toggle state lives in the button's tag, which must be set in the layout
                // because toString is called on it; switching to "Crop" shows a border and sets
                // mode 1, switching to "Move" clears it and sets mode 2.
                if (!moveButton.getTag().toString().equals("Crop")) {

                    moveButton.setBackgroundResource(R.drawable.border);

                    moveButton.setTag("Crop");
                    cropImageView.setMode(1);
                } else {

                    moveButton.setBackgroundResource(0);

                    moveButton.setTag("Move");
                    cropImageView.setMode(2);
                }
            }
        });
    }


    /**
     * Requires interstitialAd to be assigned already on the passed activity.
     */
    public static void loadAd(GFEditortoolFreeCropActivity imageActivity) {
        imageActivity.interstitialAd.loadAd(new AdRequest.Builder().build());
    }
    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        // Clears the main screen's static loaded flag here and in onDestroy.
        GFEditortoolMainActivity.loaded = false;
        if (finishOnResume) {
            finish();
        }
    }

    public void onDestroy() {
        GFEditortoolMainActivity.loaded = false;
        super.onDestroy();
    }
}
