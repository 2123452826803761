/*
 * Decodes the JPEG whose path is in the static Utl.prev_path and displays it. The path is read
 * once in onCreate, so the editor must set it before starting this activity.
 */
package com.belriren.faketweets.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.belriren.faketweets.R;
import com.belriren.faketweets.utlis.Utl;

/** Shows the JPEG that the editor last saved, at Utl.prev_path. */
public class PreviewActivity2 extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview2);
        ImageView imgPreview = findViewById(R.id.imgPreview2);
        // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded, and
        // that null is passed to the view.
        imgPreview.setImageBitmap(BitmapFactory.decodeFile(Utl.prev_path));
    }
}
