/*
 * Shows the finished image and shares the file in ShareFileInfo.savedFile, either with one
 * specific app or through the system chooser; it can also open the album screen. onCreate displays
 * the bitmap left in GFEditortoolAddToImageActivity.sharedBitmap and starts ShareRunnable on a
 * background thread. onClick builds a content URI for savedFile through FileProvider on every
 * click, so that field must point to a file under the provider's configured paths by the time any
 * view is tapped.
 */
package ixlerex.girlfriendphotoeditor.girlfriend;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import editor.app.ui.ShareRunnable;
import editor.app.ui.storage.ShareFileInfo;

import ixlerex.girlfriendphotoeditor.girlfriend.activity.GFEditortoolAddToImageActivity;
import ixlerex.girlfriendphotoeditor.girlfriend.activity.GFEditortoolAlbumActivity;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {
    public Intent intent;
    public FrameLayout saveImageFrame;
    public ImageView finalImage;
    public int i = 0;
    public Handler handler = new Handler();
    public ImageView whatsappButton, facebookButton, instagramButton, hikeButton, shareMoreButton;
    public TextView albumButton;
    public ProgressBar progressBar;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        this.saveImageFrame = (FrameLayout) findViewById(R.id.saveimageframe);
        // Runs off the UI thread, concurrently with the rest of onCreate and with any later
        // clicks.
        new Thread(new ShareRunnable(this)).start();
        TextView ic_path = (TextView) findViewById(R.id.ic_path);
        this.finalImage = (ImageView) findViewById(R.id.ivFinalImage);
        // Shows a static bitmap set by the previous screen; this activity does not load the image
        // itself.
        this.finalImage.setImageBitmap(GFEditortoolAddToImageActivity.sharedBitmap);
        this.finalImage.setOnClickListener(this);
        this.whatsappButton = (ImageView) findViewById(R.id.iv_whatsapp);
        this.whatsappButton.setOnClickListener(this);
        this.facebookButton = (ImageView) findViewById(R.id.iv_facebook);
        this.facebookButton.setOnClickListener(this);
        this.instagramButton = (ImageView) findViewById(R.id.iv_instagram);
        this.instagramButton.setOnClickListener(this);
        this.hikeButton = (ImageView) findViewById(R.id.iv_Hike);
        this.hikeButton.setOnClickListener(this);
        this.shareMoreButton = (ImageView) findViewById(R.id.iv_Share_More);
        this.shareMoreButton.setOnClickListener(this);
        this.albumButton = (TextView) findViewById(R.id.album_btn);
        this.albumButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The authority must match the FileProvider declared for the app. The URI is built before
        // the switch, so it is built even for the album button and for views with no case.
        Uri uri = FileProvider.getUriForFile(this, "ixlerex.girlfriendphotoeditor.girlfriend.fileprovider", ShareFileInfo.savedFile);
        // One SEND intent serves all the single-app buttons: it carries an image type, caption
        // text and the file URI, and each button sets its own target package.
        intent = new Intent("android.intent.action.SEND");
        intent.setType("image/*");
        intent.putExtra("android.intent.extra.TEXT", new StringBuilder().append("Girlfriend Photo Editor").append(" Created By : ").append("https://play.google.com/store/apps/details?id=ixlerex.girlfriendphotoeditor.girlfriend&hl=en").toString());
        intent.putExtra("android.intent.extra.STREAM", uri);
        switch (view.getId()) {
            case R.id.album_btn:
                // The album button opens its screen without using the share intent built above.
                Intent albumIntent = new Intent(this, GFEditortoolAlbumActivity.class);
                startActivity(albumIntent);
                return;
            case R.id.iv_Hike:
                try {
                    // setPackage limits delivery to that one app. If the app is not installed,
                    // startActivity throws ActivityNotFoundException, and the catch turns it into
                    // a toast.
                    intent.setPackage("com.bsb.hike");
                    startActivity(intent);

                    return;
                } catch (Exception e) {
                    Toast.makeText(this, "Hike doesn't installed", Toast.LENGTH_LONG).show();
                    return;
                }
            case R.id.iv_Share_More:
                // Builds a separate intent with no package and wraps it in a chooser, so the user
                // can pick any app that accepts images.
                uri = FileProvider.getUriForFile(this, "ixlerex.girlfriendphotoeditor.girlfriend.fileprovider", ShareFileInfo.savedFile);
                Intent share1 = new Intent("android.intent.action.SEND");
                share1.setType("image/*");
                share1.putExtra("android.intent.extra.TEXT", new StringBuilder().append("Girlfriend Photo Editor").append(" Create By : ").append("https://play.google.com/store/apps/details?id=ixlerex.girlfriendphotoeditor.girlfriend&hl=en").toString());
                share1.putExtra("android.intent.extra.STREAM", uri);
                startActivity(Intent.createChooser(share1, "Share Image using"));
                return;
            case R.id.iv_facebook:

                try {
                    // Same target-package and catch pattern as the other single-app buttons.
                    intent.setPackage("com.facebook.katana");
                    startActivity(intent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                    return;
                }
            case R.id.iv_instagram:
                try {
                    intent.setPackage("com.instagram.android");
                    startActivity(intent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                    return;
                }
            case R.id.iv_whatsapp:
                try {
                    intent.setPackage("com.whatsapp");
                    startActivity(intent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                    return;
                }
            // Taps on the final image land here and return without sharing.
            default:
                return;
        }
    }
}
