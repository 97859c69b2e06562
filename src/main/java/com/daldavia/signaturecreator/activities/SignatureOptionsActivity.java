/*
 * Shows a typed signature in a chosen font over a colored background, and lets the user restyle,
 * save, share or delete it. onCreate binds the views and reads the signature text, font file name
 * and stored colors. A panel that slides down holds a text-size seek bar and a color picker;
 * CLICK_TYPE records whether the picker edits the pen or the background. Saving takes a bitmap
 * snapshot of the signature area, and SaveTask writes it as a PNG on a background thread. It then
 * either passes the path to ShareUtils or shows a snackbar that opens SingleSignatureViewActivity.
 * Chosen colors are stored through Utils, which onCreate reads back the next time the screen
 * opens.
 */
package com.daldavia.signaturecreator.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daldavia.signaturecreator.R;
import com.daldavia.signaturecreator.utils.OnDragTouchListener;
import com.daldavia.signaturecreator.utils.ShareUtils;
import com.daldavia.signaturecreator.utils.Utils;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SignatureOptionsActivity extends AppCompatActivity implements OnColorChangedListener, View.OnClickListener {

    /**
     * Selects what the picker edits: 0 until a brush or background action is pressed, 1 for the
     * pen (text) color, 2 for the background. onColorChanged applies nothing for any other value.
     */
    private int CLICK_TYPE = 0;

    @BindView(R.id.textViewSingle)
    TextView textViewSingle;
    @BindView(R.id.brush_panel)
    ViewGroup mBrushPanel;
    @BindView(R.id.brush_stroke)
    SeekBar mBrushStroke;
    @BindView(R.id.txtSizeInfo)
    TextView txtSizeInfo;
    @BindView(R.id.colorPickerView)
    ColorPickerView colorPickerView;
    @BindView(R.id.floatingButton)
    FloatingActionButton floatingActionButton;

    @BindView(R.id.rlPickerParent)
    RelativeLayout rlPickerParent;
    @BindView(R.id.parentView)
    RelativeLayout parentView;
    @BindView(R.id.signatureParent)
    RelativeLayout signatureParent;

    @BindView(R.id.adView)
    AdView mAdView;

    /**
     * Text size is min + progress * step, so these three values keep the size between 20 and 100.
     */
    private int step = 1;
    private int max = 100;
    private int min = 20;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature_options);
        ButterKnife.bind(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // The seek bar range is (100 - 20) / 1 = 80, so progress 0 gives size 20 and progress 80
        // gives 100.
        mBrushStroke.setMax((max - min) / step);
        mBrushStroke.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {

                // setTextSize(float) takes scaled pixels. For example, progress 30 gives 20 + 30 *
                // 1 = 50.
                float value = min + progress * step;

                textViewSingle.setTextSize(value);
            }
        });

        // The listener is already attached, so the move from 0 to 30 also resizes the text through
        // onProgressChanged. The next line sets the same size of 50 directly.
        mBrushStroke.setProgress(30);

        textViewSingle.setTextSize(min + 30 * step);

        // The panel's height is only known after layout, so the first pre-draw pass moves the
        // panel up by its own height and it starts hidden. The listener removes itself so this
        // runs once, and returning false skips that one frame, which would otherwise show the
        // panel in place.
        mBrushPanel.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        mBrushPanel.getViewTreeObserver().removeOnPreDrawListener(this);
                        mBrushPanel.setTranslationY(-mBrushPanel.getHeight());
                        return false;
                    }
                });

        // The calling intent must carry the "signature" and "font_family" extras. The typeface is
        // loaded from the assets fonts folder by that file name.
        textViewSingle.setText(getIntent().getStringExtra("signature"));
        textViewSingle.setTextColor(Utils.getPenColor(this));
        textViewSingle.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + getIntent().getStringExtra("font_family")));

        signatureParent.setBackgroundColor(Utils.getBackgroundColor(this));

        colorPickerView.addOnColorChangedListener(this);
        floatingActionButton.setOnClickListener(this);
        textViewSingle.setOnTouchListener(new OnDragTouchListener(textViewSingle));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The ad is requested again on every resume, not only when the screen is created.
        loadAd();
    }

    private void showBrushPanel() {

        // Removes whatever rlPickerParent holds and adds the color picker back as its only child,
        // then slides the panel to its laid-out position.
        rlPickerParent.removeAllViews();
        rlPickerParent.addView(colorPickerView);
        mBrushPanel.animate().translationY(0).start();
    }

    private void hideBrushPanel() {
        // Slides the panel up by its current height, the same offset used to hide it at start.
        mBrushPanel.animate().translationY(-mBrushPanel.getHeight()).start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_signature_options, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {

                hideBrushPanel();
                finish();
                return true;
            }
            case R.id.action_brush: {

                // Pressing the brush action while the panel rests fully shown in pen mode closes
                // it. In any other case, such as a hidden panel or one open in background mode,
                // the panel opens or stays open and switches to pen mode. The check compares with
                // exactly 0, so a press during the slide animation counts as not shown.
                if (mBrushPanel.getTranslationY() == 0 && CLICK_TYPE == 1) {
                    hideBrushPanel();
                } else {
                    showBrushPanel();
                }

                // CLICK_TYPE is set before the picker gets its initial color, so color changes
                // from here on go to the pen.
                CLICK_TYPE = 1;

                mBrushStroke.setVisibility(View.VISIBLE);
                txtSizeInfo.setVisibility(View.VISIBLE);
                colorPickerView.setInitialColor(Utils.getPenColor(this), true);
                return true;
            }
            case R.id.action_background: {

                // Same toggle as the brush action, but for background mode. The size controls are
                // made invisible while keeping their space, since size only applies to the text.
                if (mBrushPanel.getTranslationY() == 0 && CLICK_TYPE == 2) {
                    hideBrushPanel();
                } else {
                    showBrushPanel();
                }

                CLICK_TYPE = 2;

                mBrushStroke.setVisibility(View.INVISIBLE);
                txtSizeInfo.setVisibility(View.INVISIBLE);
                colorPickerView.setInitialColor(Utils.getBackgroundColor(this), true);

                return true;
            }
            case R.id.action_save: {

                hideBrushPanel();

                saveShare(false);
                return true;
            }
            case R.id.action_share: {
                hideBrushPanel();

                saveShare(true);
                return true;
            }
            case R.id.action_delete: {

                // Deletes the file named by the caller's "single_photo_path" extra and reports the
                // result. The screen closes whether or not the delete succeeded.
                File file = new File(getIntent().getStringExtra("single_photo_path"));
                boolean deleted = file.delete();

                if (deleted)
                    Toast.makeText(this, "Signature deleted", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(this, "Failed to delete signature", Toast.LENGTH_SHORT).show();

                finish();

                return true;
            }

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks for a signature name. The positive button takes a snapshot of signatureParent and
     * starts SaveTask with the trimmed name and isShare; the cancel button only closes the dialog.
     */
    private void saveShare(final boolean isShare) {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        final EditText edittext = new EditText(this);
        alert.setTitle(getString(R.string.signature_title));
        alert.setMessage("");
        alert.setView(edittext);

        alert.setPositiveButton(isShare ? getString(R.string.action_share) : getString(R.string.action_save), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                // The drawing cache is freed once disabled, so the bitmap is copied first as an
                // immutable copy in the same config. Only the copy goes to the background task.
                signatureParent.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                signatureParent.setDrawingCacheEnabled(true);
                signatureParent.buildDrawingCache();
                Bitmap bitmap = signatureParent.getDrawingCache();
                Bitmap bitmapCopy = bitmap.copy(bitmap.getConfig(), false);
                signatureParent.setDrawingCacheEnabled(false);

                new SaveTask(edittext.getText().toString().trim(), isShare).execute(bitmapCopy);
            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        alert.show();
    }

    @Override
    public void onColorChanged(int selectedColor) {

        // Case 1 stores the pen color and applies it to the text. Case 2 stores the background
        // color and applies it to signatureParent, the area that gets saved as the image. With 0,
        // no color is applied.
        switch (CLICK_TYPE) {
            case 1: {
                //change pen color
                Utils.setPenColor(this, selectedColor);
                textViewSingle.setTextColor(selectedColor);
                break;
            }
            case 2: {
                //change background color
                Utils.setBackgroundColor(this, selectedColor);
                signatureParent.setBackgroundColor(selectedColor);
            }

            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {

        // The floating button only closes the panel.
        hideBrushPanel();
    }

    /**
     * Follows AsyncTask's thread split: onPreExecute and onPostExecute run on the UI thread around
     * doInBackground. doInBackground writes params[0] and returns the file, or null on any
     * failure.
     */
    private class SaveTask extends AsyncTask<Bitmap, Void, File> {

        private ProgressDialog mProgressDialog;
        /**
         * Used as the file name prefix and as the name passed to the viewer. An empty string makes
         * the file name start at the fixed part.
         */
        private String signName = "";
        private boolean isShare;

        public SaveTask(String signature_name, boolean share) {
            signName = signature_name;
            isShare = share;
        }

        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(SignatureOptionsActivity.this);
            mProgressDialog.setMessage(getString(R.string.saving));
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.show();
        }

        @Override
        protected void onPostExecute(final File result) {

            // A null result means the save failed; the dialog closes and a toast says so.
            mProgressDialog.dismiss();

            if (result != null) {
                if (isShare) {
                    ShareUtils.shareSignature(SignatureOptionsActivity.this, result.getAbsolutePath());
                } else {
                    // After a save without sharing, the snackbar's action opens
                    // SingleSignatureViewActivity with the saved path and the signature name as
                    // extras.
                    Snackbar.make(findViewById(R.id.parentView),
                            getString(R.string.paint_saved),
                            Snackbar.LENGTH_LONG).setAction(getString(R.string.view),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(SignatureOptionsActivity.this,
                                            SingleSignatureViewActivity.class).putExtra("single_photo_path", result.getAbsolutePath()).putExtra("sign_name", signName));
                                }
                            }).show();
                }

            } else {
                Toast.makeText(SignatureOptionsActivity.this, "Failed to save signature", Toast.LENGTH_SHORT).show();
            }

        }

        @SuppressLint("SimpleDateFormat")
        @Override
        protected File doInBackground(Bitmap... params) {

            // The folder sits at the root of external storage, and its name starts with a dot,
            // which file browsers commonly hide. mkdirs runs only when the folder is missing.
            File folder = new File(Environment.getExternalStorageDirectory().toString() + File.separator + ".ExampleCoSignatureCreator");

            if (!folder.exists()) {
                folder.mkdirs();
            }

            // The quoted parts are literal. The name is the typed prefix, then SignatureCreator_,
            // then the date and time down to milliseconds (pattern S), then .png. Saves with the
            // same name therefore only clash when made in the same millisecond.
            SimpleDateFormat dateFormat = new SimpleDateFormat("'SignatureCreator_'yyyy-MM-dd_HH-mm-ss.S'.png'");

            String fileName = dateFormat.format(new Date());
            File file = new File(folder.toString(), signName + fileName);

            FileOutputStream fout = null;
            try {
                fout = new FileOutputStream(file);
                // PNG is lossless, so the quality 100 is ignored. A false return turns the result into
                // null.
                boolean success = params[0].compress(Bitmap.CompressFormat.PNG, 100, fout);

                if (success) {
                    // Asks the media scanner to index the new PNG so galleries can list it.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                } else {
                    file = null;
                }

            } catch (IOException e) {
                file = null;
            } finally {
                try {
                    if (fout != null) {
                        fout.close();
                    }
                } catch (IOException e) {
                    // A failed close also yields null, even if compress succeeded.
                    file = null;
                }
            }

            try {
                // Holds the result back for one second on the background thread, so the progress
                // dialog stays up at least that long. An interrupt just ends the wait early.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }

            return file;
        }
    }

    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
}
