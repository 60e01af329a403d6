/*
 * Inflates the splash layout and wires its two buttons to explicit intents. The splash is never
 * finished here, so Back from either screen returns to it.
 */
package ixlerex.girlfriendphotoeditor.girlfriend.SplashExit28.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import ixlerex.girlfriendphotoeditor.girlfriend.My_Creation_Activity;
import ixlerex.girlfriendphotoeditor.girlfriend.R;
import ixlerex.girlfriendphotoeditor.girlfriend.activity.GFEditortoolMainActivity;

/**
 * Landing screen and launcher: Start opens the home screen, My Creation opens the saved pictures.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // findViewById returns null for an ID missing from activity_splash, so both buttons must
        // exist there or these calls throw a NullPointerException.
        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SplashActivity.this, GFEditortoolMainActivity.class));
            }
        });
        findViewById(R.id.btnMyCreation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SplashActivity.this, My_Creation_Activity.class));
            }
        });
    }
}
