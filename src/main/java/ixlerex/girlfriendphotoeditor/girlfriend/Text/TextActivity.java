/*
 * On Done, renders the typed text in red at 80 px into a new ARGB bitmap, stores it in the static
 * textBitmap, returns RESULT_OK and closes. Blank input gets a toast and keeps the screen open.
 * The caller reads the static field rather than intent data.
 */
package ixlerex.girlfriendphotoeditor.girlfriend.Text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ixlerex.girlfriendphotoeditor.girlfriend.R;

/**
 * Turns the typed text into textBitmap, which the effects screen adds as a sticker.
 */
public class TextActivity extends AppCompatActivity {

    /**
     * Read by GFEditortoolAddToImageActivity when this screen returns (request code 5).
     */
    public static Bitmap textBitmap;
    public EditText textInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        textInput = (EditText) findViewById(R.id.etText);
        findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = textInput.getText().toString();
                // The trim only decides whether to reject; the untrimmed text is drawn, so leading
                // or trailing spaces widen the bitmap.
                if (text.trim().isEmpty()) {
                    Toast.makeText(TextActivity.this, "Please enter text", Toast.LENGTH_SHORT).show();
                    return;
                }
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.RED);
                paint.setTextSize(80);
                // The bitmap is just big enough for the text: its advance wide, its line high.
                Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
                int width = (int) Math.ceil(paint.measureText(text));
                textBitmap = Bitmap.createBitmap(width, metrics.bottom - metrics.top, Bitmap.Config.ARGB_8888);
                // drawText places the baseline at y, and top is negative, so −top puts the highest
                // glyph at row 0: if top were −76 and bottom 20, the bitmap would be 96 px high
                // with the baseline at 76.
                new Canvas(textBitmap).drawText(text, 0, -metrics.top, paint);
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
