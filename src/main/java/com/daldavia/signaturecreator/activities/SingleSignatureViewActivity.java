/*
 * Shows a stored signature picture, decoded from the file path passed in the intent, with the name
 * passed alongside as the screen title. Up closes the screen.
 */
package com.daldavia.signaturecreator.activities;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ImageView;

import com.daldavia.signaturecreator.R;

/**
 * Shows one saved signature picture ("single_photo_path") with its name ("sign_name") as title.
 */
public class SingleSignatureViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_signature_view);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getIntent().getStringExtra("sign_name"));

        ImageView imageViewSignature = findViewById(R.id.imageViewSignature);
        // The whole file is decoded at full size on the main thread. If the file can't be decoded,
        // decodeFile returns null and the image view stays empty.
        imageViewSignature.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("single_photo_path")));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
