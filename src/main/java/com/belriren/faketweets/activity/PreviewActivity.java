/*
 * Displays the bitmap held in the static Utils.myBitmap; it is read once in onCreate, so the
 * editor must store the rendered card there before starting this activity.
 */
package com.belriren.faketweets.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.belriren.faketweets.R;
import com.belriren.faketweets.utlis.Utils;

/** Shows the card that the editor last rendered into Utils.myBitmap. */
public class PreviewActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        ImageView imgPreview = findViewById(R.id.imgPreview);
        imgPreview.setImageBitmap(Utils.myBitmap);
    }
}
