/*
 * Fills a grid with saved images by scanning the GFeditor folder on external storage. It keeps
 * each file larger than 1024 bytes whose path contains .jpg, .png or .jpeg, and hands the paths to
 * CreationGridAdapter. The paths are held in a static list that every onCreate clears and refills.
 */
package ixlerex.girlfriendphotoeditor.girlfriend;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import editor.app.ui.CreationGridAdapter;
import ixlerex.girlfriendphotoeditor.girlfriend.SplashExit28.Activity.SplashActivity;

import java.io.File;
import java.util.ArrayList;

import ixlerex.girlfriendphotoeditor.girlfriend.activity.GFEditortoolMainActivity;

public class My_Creation_Activity extends AppCompatActivity {

    /**
     * Static, so it outlives this activity and is reachable from other classes. Each onCreate
     * clears it, so repeat visits do not duplicate entries.
     */
    public static ArrayList<String> creationPaths = new ArrayList<>();
    public CreationGridAdapter adapter;
    public static int selectedIndex;
    public ImageView backButton;
    public GridView gridView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my__creation);
        gridView = (GridView) findViewById(R.id.lv_my_creation);
        adapter = new CreationGridAdapter(My_Creation_Activity.this, creationPaths);
        File file;
        String Path;
        creationPaths.clear();
        File file1 = new File(Environment.getExternalStorageDirectory().getPath() + "/GFeditor/");
        // listFiles returns null when the folder is missing or cannot be read; the else branch
        // only logs this, and the grid stays empty.
        File[] files = file1.listFiles();
        if (files != null) {

            // Walks the listing back to front, so the grid shows files in reverse listFiles order,
            // which the platform does not guarantee to be sorted.
            for (int i = files.length - 1; i >= 0; i--) {
                Path = files[i].toString();
                file = new File(Path);
                Log.d(file.length() + "", file.length() + "");
                // Files of 1024 bytes or less are skipped. The extension test matches the text
                // anywhere in the path, not only at its end.
                if (file.length() > 1024) {
                    if (file.toString().contains(".jpg") || file.toString().contains(".png") || file.toString().contains(".jpeg")) {
                        creationPaths.add(Path);
                    }
                } else {
                    Log.e("Invalid Image", "Delete Image");
                }
                System.out.println(Path);
            }
        } else {
            System.out.println("Empty Folder");
        }
        gridView.setAdapter(adapter);

        backButton = (ImageView) findViewById(R.id.fback);
        backButton = (ImageView) findViewById(R.id.fback);
        backButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // This button goes to SplashActivity, while system back goes to
                // GFEditortoolMainActivity. Both start a fresh task, clearing the old one.
                Intent back = new Intent(getApplicationContext(), SplashActivity.class);
                back.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(back);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent back = new Intent(getApplicationContext(), GFEditortoolMainActivity.class);
        back.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(back);
        finish();
    }
}
