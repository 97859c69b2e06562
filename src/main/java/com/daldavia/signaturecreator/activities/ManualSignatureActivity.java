/*
 * Lets the user draw a signature on a pad, pick pen and background colors from a slide-down panel,
 * and save or share the result as a PNG. Menu actions set CLICK_TYPE and show or hide the panel.
 * onColorChanged reads that field to decide which color a picker change goes to, and stores each
 * change through Utils so later launches start with the same colors. Saving asks for a name, draws
 * the strokes over the background color, and hands the bitmap to SaveTask. SaveTask writes the
 * file off the main thread, then shares it or offers to open it. A one-time intro overlay and a
 * banner ad reloaded on every resume complete the screen.
 */
package com.daldavia.signaturecreator.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daldavia.signaturecreator.R;
import com.daldavia.signaturecreator.utils.ShareUtils;
import com.daldavia.signaturecreator.utils.Utils;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.williamww.silkysignature.views.SignaturePad;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.toptas.fancyshowcase.FancyShowCaseView;
import me.toptas.fancyshowcase.OnViewInflateListener;

public class ManualSignatureActivity extends AppCompatActivity implements OnColorChangedListener, View.OnClickListener {

    /**
     * Which color the picker edits: 0 before any color menu tap, when changes are ignored; 1 for
     * the pen; 2 for the background. The panel toggle also compares against it to tell a repeat
     * tap from a switch.
     */
    private int CLICK_TYPE = 0;

    @BindView(R.id.parentView)
    RelativeLayout parentView;
    @BindView(R.id.drawing_view)
    SignaturePad signaturePad;
    @BindView(R.id.adView)
    AdView mAdView;
    @BindView(R.id.brush_panel)
    ViewGroup mBrushPanel;
    @BindView(R.id.colorPickerView)
    ColorPickerView colorPickerView;
    @BindView(R.id.floatingButton)
    FloatingActionButton floatingActionButton;
    @BindView(R.id.rlPickerParent)
    RelativeLayout rlPickerParent;

    private FancyShowCaseView fancyShowCaseView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_signature);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Must follow setContentView, because binding looks the annotated views up in the inflated
        // layout; every bound field is null before this call.
        ButterKnife.bind(this);


        // The pen color comes from the value stored by earlier picker changes.
        signaturePad.setPenColor(Utils.getPenColor(this));

        updateBackgroundColor();

        // The panel's height is known only after layout, so the offset that hides it is applied in
        // the first pre-draw pass.
        mBrushPanel.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        // Removing the listener makes the offset apply once. Returning false
                        // cancels this first frame, so the panel is not drawn at its unshifted
                        // position.
                        mBrushPanel.getViewTreeObserver()
                                .removeOnPreDrawListener(this);
                        mBrushPanel.setTranslationY(-mBrushPanel
                                .getHeight());
                        return false;
                    }
                });

        colorPickerView.addOnColorChangedListener(this);
        floatingActionButton.setOnClickListener(this);

        // The intro overlay appears on each launch until its Next button is tapped, which stores
        // the flag. closeOnTouch(false) leaves that button as the only way to dismiss it.
        boolean isDisplayed = Utils.getManualAppIntroDisplay(ManualSignatureActivity.this);
        if(!isDisplayed) {
            fancyShowCaseView = new FancyShowCaseView.Builder(this)
                    .customView(R.layout.manual_signature_helper, new OnViewInflateListener() {
                        @Override
                        public void onViewInflated(@NonNull View view) {
                            AppCompatTextView textViewAppIntroMessage = view.findViewById(R.id.textViewAppIntroMessage);
                            textViewAppIntroMessage.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/AlexBrush-Regular.ttf"));

                            view.findViewById(R.id.introOverlayNext).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    fancyShowCaseView.hide();
                                    Utils.setManualAppIntroDisplay(ManualSignatureActivity.this, true);
                                }
                            });
                        }
                    })
                    .closeOnTouch(false)
                    .build();

            fancyShowCaseView.show();
        }

    }

    /**
     * Reads the stored background color and applies it to both the pad and the surrounding layout,
     * so the drawing area and its margins match.
     */
    private void updateBackgroundColor() {
        // Fetch the width and height of the screen
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        Bitmap background = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        background.eraseColor(Utils.getBackgroundColor(this));
        signaturePad.setBackgroundColor(Utils.getBackgroundColor(this));
        parentView.setBackgroundColor(Utils.getBackgroundColor(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so every return to the screen requests a fresh banner.
        loadAd();
    }

    private void loadAd() {
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.manual_auto_signature, menu);
        super.onCreateOptionsMenu(menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The panel is slid away before the activity finishes.
                hideBrushPanel();
                finish();
                return true;

            case R.id.action_background:
                // Toggle rule: the panel hides only when it is fully shown and background was the
                // last option tapped; otherwise it is shown. Example: with the panel open after a
                // brush tap (CLICK_TYPE 1), tapping background keeps it open and switches the
                // picker to the background color.
                if (mBrushPanel.getTranslationY() == 0F
                        && CLICK_TYPE == 2)
                    hideBrushPanel();
                else
                    showBrushPanel();
                // Set after the toggle test, so that test sees the previous tap's type. The picker
                // is then reset to the stored color of the new target.
                CLICK_TYPE = 2;
                colorPickerView.setInitialColor(Utils.getBackgroundColor(this), true);
                return true;

            case R.id.action_brush:
                // Same toggle rule as the background case, keyed to CLICK_TYPE 1.
                if (mBrushPanel.getTranslationY() == 0F
                        && CLICK_TYPE == 1)
                    hideBrushPanel();
                else
                    showBrushPanel();
                CLICK_TYPE = 1;
                colorPickerView.setInitialColor(Utils.getPenColor(this), true);
                return true;

            case R.id.action_clear:
                signaturePad.clear();
                return true;

            case R.id.action_save:
                hideBrushPanel();
                saveShare(false);
                return true;

            case R.id.action_share:
                hideBrushPanel();
                saveShare(true);
                return true;

            case R.id.action_delete:
                // The path to delete comes from the launching intent's extra. The activity
                // finishes whether or not the delete succeeded.
                String photoName = getIntent().getStringExtra("single_photo_path");
                File file = new File(photoName);

                if (file.delete()) {
                    Toast.makeText(this, "Signature deleted", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "Failed to delete signature", Toast.LENGTH_SHORT).show();
                }

                finish();
                return true;

            case R.id.action_auto:
                // Opens the automatic signature screen on top of this one without finishing it.
                startActivity(new Intent(ManualSignatureActivity.this, AutoSignatureActivity.class));
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void showBrushPanel() {
        // addView needs colorPickerView to have no parent. Clearing the container first detaches
        // it from there and leaves it as the only child.
        rlPickerParent.removeAllViews();
        rlPickerParent.addView(colorPickerView);
        // Translation 0 is the shown position that the menu toggle tests for.
        mBrushPanel.animate().translationY(0).start();
    }

    private void hideBrushPanel() {
        // Slides the panel up by its own height, the same hidden position set in onCreate.
        mBrushPanel.animate().translationY(-mBrushPanel.getHeight()).start();
    }

    /**
     * Asks for a signature name in a dialog; only the positive button starts a save. isShare sets
     * that button's label and what SaveTask does with the file afterwards.
     */
    private void saveShare(final boolean isShare) {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        final EditText edittext = new EditText(this);
        alert.setTitle(getString(R.string.signature_title));
        alert.setMessage("");

        alert.setView(edittext);

        alert.setPositiveButton(isShare ? getString(R.string.action_share) : getString(R.string.action_save), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // The transparent bitmap holds only the strokes. They are drawn over a new canvas
                // filled with the stored background color, giving an opaque image of the same
                // size.
                Bitmap bitmap = signaturePad.getTransparentSignatureBitmap();

                Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(newBitmap);
                canvas.drawColor(Utils.getBackgroundColor(ManualSignatureActivity.this));
                canvas.drawBitmap(bitmap, 0f, 0f, null);

                // The trimmed name becomes the file name prefix; an empty name leaves just the
                // timestamped name.
                new SaveTask(edittext.getText().toString().trim(), isShare).execute(newBitmap);
            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
            }
        });

        alert.show();


    }

    @Override
    public void onColorChanged(int color) {
        // Routes each picker change by CLICK_TYPE, storing it and applying it at once. The
        // background case also repaints parentView so the margins follow.
        switch (CLICK_TYPE) {
            case 1:
                Utils.setPenColor(this, color);
                signaturePad.setPenColor(color);
                break;

            case 2:
                Utils.setBackgroundColor(this, color);
                signaturePad.setBackgroundColor(color);
                parentView.setBackgroundColor(color);
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The floating button only closes the color panel.
        hideBrushPanel();
    }

    /**
     * Writes the composited bitmap to a PNG on a background thread while a progress dialog is
     * shown. It returns the file, or null on any failure.
     */
    private class SaveTask extends AsyncTask<Bitmap, Void, File> {

        private ProgressDialog mProgressDialog;
        private String signName = "";
        private boolean isShare = false;

        public SaveTask(String signName, boolean isShare) {
            this.signName = signName;
            this.isShare = isShare;
        }

        @Override
        protected void onPreExecute() {
            // Created here on the main thread; onPostExecute dismisses it.
            mProgressDialog = new ProgressDialog(ManualSignatureActivity.this);
            mProgressDialog.setMessage(getString(R.string.saving));
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.show();
        }

        @Override
        protected void onPostExecute(final File result) {
            // A null result means the save failed; the dialog closes and a toast says so.
            mProgressDialog.dismiss();
            if (result != null) {
                // Sharing hands the absolute path to ShareUtils. A plain save shows a snackbar
                // whose action opens the file in SingleSignatureViewActivity, passing the name
                // along.
                if (isShare) {
                    ShareUtils.shareSignature(ManualSignatureActivity.this, result.getAbsolutePath());
                } else {
                    Snackbar.make(findViewById(R.id.parentView), getString(R.string.paint_saved), Snackbar.LENGTH_LONG)
                            .setAction(getString(R.string.view), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(ManualSignatureActivity.this, SingleSignatureViewActivity.class)
                                            .putExtra("single_photo_path", result.getAbsolutePath())
                                            .putExtra("sign_name", signName));
                                }
                            }).show();
                }
            } else {
                Toast.makeText(ManualSignatureActivity.this, "Failed to save signature", Toast.LENGTH_SHORT).show();
            }
        }


        /**
         * Method to save an image to external storage
         */
        @SuppressLint("SimpleDateFormat")
        @Override
        protected File doInBackground(Bitmap... params) {


            // Files go to a hidden folder at the root of external storage, created with any
            // missing parents on first use.
            File directory = new File(Environment.getExternalStorageDirectory()
                    .toString()
                    + File.separator
                    + ".SampleSignatureCreator");
            if (!directory.exists())
                directory.mkdirs();

            // Quoted parts are literal text. The name is the prefix, the date and time to the
            // second, a dot, the unpadded millisecond count, and .png. With a typed name such as
            // Ann, the file begins AnnSignatureCreator_.
            String fileName = new SimpleDateFormat(
                    "'SignatureCreator_'yyyy-MM-dd_HH-mm-ss.S'.png'")
                    .format(new Date());
            File mediaFile = new File(directory.toString(), signName + fileName);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(mediaFile);
                // PNG is lossless, so the quality of 100 has no effect. A false return means the
                // image was not written, and the result becomes null.
                boolean saved = params[0].compress(Bitmap.CompressFormat.PNG, 100, fos);
                if (saved) {
                    // Broadcast to media scanner to scan the image file to
                    // update gallery
                    sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                            .fromFile(mediaFile)));
                } else {
                    mediaFile = null;
                }
            } catch (IOException e) {
                // An open or write failure yields null. So does a failed close in the finally
                // block, even after a successful write.
                mediaFile = null;
            } finally {
                try {
                    if (fos != null)
                        fos.close();
                } catch (IOException e) {
                    mediaFile = null;
                }
            }
            try {
                // Holds the background thread one more second after writing, so the progress
                // dialog stays up at least that long; an interrupt just ends the wait early.
                Thread.sleep(1000);
            } catch (InterruptedException e) {

            }
            return mediaFile;
        }
    }

}
