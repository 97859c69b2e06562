/*
 * Lists the file names in the fonts asset folder and, when one is tapped, starts
 * SignatureOptionsActivity with the trimmed typed text and that name as extras. The font list is
 * built once in onCreate, but each tap reads the text field again, so the text may change between
 * taps. The Up arrow in the action bar closes the screen.
 */
package com.daldavia.signaturecreator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.daldavia.signaturecreator.R;

import java.io.IOException;

/**
 * Takes the signature text and a font from assets/fonts, and hands both to
 * SignatureOptionsActivity as "signature" and "font_family".
 */
public class AutoSignatureActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private EditText editTextSignature;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_signature);
        // getSupportActionBar gives null when the theme has no action bar, so Up is enabled only
        // when there is one.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        editTextSignature = findViewById(R.id.editTextSignature);

        String[] fonts;
        try {
            fonts = getAssets().list("fonts");
        } catch (IOException e) {
            // If the folder can't be listed, the list is left empty and no tap can reach the
            // options screen.
            fonts = new String[0];
        }
        ListView listViewFonts = findViewById(R.id.listViewFonts);
        listViewFonts.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, fonts));
        listViewFonts.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Trimmed first, so text made only of spaces counts as empty and gets the toast instead of
        // the next screen.
        String signature = editTextSignature.getText().toString().trim();
        if (signature.isEmpty()) {
            Toast.makeText(this, R.string.signature_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // The font extra is the tapped asset file name exactly as it was listed, not a display
        // name.
        startActivity(new Intent(this, SignatureOptionsActivity.class)
                .putExtra("signature", signature)
                .putExtra("font_family", (String) parent.getItemAtPosition(position)));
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
