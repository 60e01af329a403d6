/*
 * Shows the files in a "PhotoEditorGFV1" folder at the external storage root as a two-column grid.
 * onCreate inflates the layout and calls reloadImages, which delegates to loadImages; that method
 * rebuilds imagePaths and installs a new ImageAdapter each time. The static loaded flag on
 * GFEditortoolMainActivity is cleared on resume and on destroy. Pressing back opens the main
 * activity before this one finishes.
 */
package ixlerex.girlfriendphotoeditor.girlfriend.activity;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import editor.tools.ui.adapter.ImageAdapter;
import ixlerex.girlfriendphotoeditor.girlfriend.R;

public class GFEditortoolAlbumActivity extends AppCompatActivity {
    public ArrayList<String> imagePaths = new ArrayList<>();
    public RecyclerView recyclerView;

    @Override
    public void onBackPressed() {

        // Starts the main activity, then default back handling finishes this one.
        startActivity(new Intent(this, GFEditortoolMainActivity.class));
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.gfeditortoolactivity_album);
            recyclerView = (RecyclerView) findViewById(R.id.grid);
            reloadImages();
        } catch (Exception e) {
            Toast.makeText(this, "Something wrong", Toast.LENGTH_SHORT).show();
            onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GFEditortoolMainActivity.loaded = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GFEditortoolMainActivity.loaded = false;
    }

    public void loadImages() {
        // Cleared first so repeated loads do not duplicate entries.
        imagePaths.clear();

        File f = new File(Environment.getExternalStorageDirectory(), "PhotoEditorGFV1");

        if (f.isDirectory()) {
            // listFiles returns null on an I/O error, which the null check below covers.
            File[] listFile = f.listFiles();

            if (listFile != null && listFile.length > 0) {
                for (File aListFile : listFile) {
                    // Only files directly inside the folder are listed, with no extension filter,
                    // and subfolders are skipped.
                    if (!aListFile.isDirectory()) {
                        imagePaths.add(aListFile.getAbsolutePath());
                        Log.e("tag", aListFile.getAbsolutePath());
                    }
                }

                // Reached when the folder holds only subfolders.
                if (imagePaths.size() == 0) {
                    Toast.makeText(getApplicationContext(), "No Image Available", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), "No Image Available", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "No Image Available", Toast.LENGTH_LONG).show();
        }

        // Sorts full paths in descending string order, so ".../b.jpg" comes before ".../a.jpg".
        Collections.sort(imagePaths, Collections.reverseOrder());

        // The adapter is set even when the list is empty, so the grid ends up blank rather than
        // stale.
        ImageAdapter adapter = new ImageAdapter(this, imagePaths);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);

        recyclerView.setLayoutManager(layoutManager);
        // Caches as many item views as the adapter's getImageCount reports.
        recyclerView.setItemViewCacheSize(adapter.getImageCount());
        recyclerView.setAdapter(adapter);
    }

    public void reloadImages() {
        loadImages();
    }
}
