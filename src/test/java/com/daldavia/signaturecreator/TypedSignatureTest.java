/*
 * Robolectric tests of typing a signature. The font list hands the text and font to the options
 * screen. That screen shows the text in the stored pen colour over the stored background, sizes it
 * with a bar, lets it be dragged, recolours it from the picker, and saves, shares and deletes
 * pictures. The open helper always supplies the same text and font and lets the looper run.
 */
package com.daldavia.signaturecreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daldavia.signaturecreator.activities.AutoSignatureActivity;
import com.daldavia.signaturecreator.activities.SignatureOptionsActivity;
import com.daldavia.signaturecreator.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TypedSignatureTest {

    private static SignatureOptionsActivity open(Intent intent) {
        SignatureOptionsActivity activity = Robolectric.buildActivity(SignatureOptionsActivity.class,
                intent.putExtra("signature", "Ann Lee").putExtra("font_family", "DancingScript-Regular.otf")).setup().get();
        Screens.idle();
        return activity;
    }

    @Test
    public void typedTextAndAFontOpenTheOptionsScreenAndEmptyTextIsRefused() {
        AutoSignatureActivity activity = Robolectric.setupActivity(AutoSignatureActivity.class);
        ListView fonts = activity.findViewById(R.id.listViewFonts);
        int last = fonts.getCount() - 1;
        // At least two fonts must be listed so that the first and last taps differ.
        assertTrue(last > 0);

        // Tapping while the field is still empty must start nothing and show the empty-text toast.
        shadowOf(fonts).performItemClick(0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.signature_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.editTextSignature)).setText("Ann Lee");
        shadowOf(fonts).performItemClick(last);
        Intent options = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignatureOptionsActivity.class.getName(), options.getComponent().getClassName());
        assertEquals("Ann Lee", options.getStringExtra("signature"));
        // The font extra is the list item itself, an asset file name.
        assertEquals(fonts.getItemAtPosition(last), options.getStringExtra("font_family"));
    }

    @Test
    public void textShowsInPenColourOverBackgroundAndTheBarSetsItsSize() {
        Utils.setPenColor(RuntimeEnvironment.getApplication(), 0xFF00AA00);
        Utils.setBackgroundColor(RuntimeEnvironment.getApplication(), 0xFFFFEE00);
        SignatureOptionsActivity activity = open(new Intent());
        TextView text = activity.findViewById(R.id.textViewSingle);
        assertEquals("Ann Lee", text.getText().toString());
        assertEquals(0xFF00AA00, text.getCurrentTextColor());
        assertEquals(0xFFFFEE00, ((ColorDrawable) activity.findViewById(R.id.signatureParent).getBackground()).getColor());

        SeekBar size = activity.findViewById(R.id.brush_stroke);
        // The text size is 20 plus the bar's progress, in sp. Progress 0 gives 20 sp and 80 gives
        // 100 sp, converted to pixels with the display metrics.
        for (int progress : new int[]{0, 80}) {
            size.setProgress(progress);
            assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20 + progress,
                    activity.getResources().getDisplayMetrics()), text.getTextSize(), 0.01f);
        }
    }

    @Test
    public void dragMovesTheText() {
        TextView text = open(new Intent()).findViewById(R.id.textViewSingle);
        float x = text.getX();
        float y = text.getY();
        // Down at (10,10), move to (50,40), up there: the finger moves 40 across and 30 down, so
        // the text moves the same amount.
        Screens.drag(text, 10, 10, 50, 40, 50, 40);
        assertEquals(x + 40, text.getX(), 0.01f);
        assertEquals(y + 30, text.getY(), 0.01f);
    }

    @Test
    public void penAndBackgroundItemsRoutePickedColoursAndToggleTheSizeBar() {
        SignatureOptionsActivity activity = open(new Intent());
        View picker = activity.findViewById(R.id.colorPickerView);
        View size = activity.findViewById(R.id.brush_stroke);

        Screens.menu(activity, R.id.action_brush);
        assertEquals(View.VISIBLE, size.getVisibility());
        // This touches near the left edge, halfway down. Across 5 over the width gives a hue near
        // 0, and down 0.5 gives full saturation and value, a strong red, so not the black default.
        Screens.drag(picker, 5, picker.getHeight() / 2f, 5, picker.getHeight() / 2f);
        int pen = Utils.getPenColor(activity);
        assertTrue(pen != 0xFF000000);
        assertEquals(pen, ((TextView) activity.findViewById(R.id.textViewSingle)).getCurrentTextColor());

        Screens.menu(activity, R.id.action_background);
        // The size bar serves the pen only: visible for the pen item, invisible for the background
        // item.
        assertEquals(View.INVISIBLE, size.getVisibility());
        // Top middle: a down value near 0 gives almost no saturation, a near-white tint at hue 180
        // that still differs from the white default.
        Screens.drag(picker, picker.getWidth() / 2f, 5, picker.getWidth() / 2f, 5);
        int background = Utils.getBackgroundColor(activity);
        assertTrue(background != 0xFFFFFFFF);
        assertEquals(background, ((ColorDrawable) activity.findViewById(R.id.signatureParent).getBackground()).getColor());
        // While the background item is active, a pick must leave the stored pen colour alone.
        assertEquals(pen, Utils.getPenColor(activity));
    }

    @Test
    public void saveAndShareWriteTheSignatureAreaAndDeleteRemovesIt() {
        // AsyncTasks run on the calling thread, so the files exist right after confirming.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Utils.setBackgroundColor(RuntimeEnvironment.getApplication(), 0xFF3366CC);
        SignatureOptionsActivity activity = open(new Intent());
        Screens.menu(activity, R.id.action_save);
        Screens.nameAndConfirm("Ann");
        File[] saved = new File(Environment.getExternalStorageDirectory(), ".ExampleCoSignatureCreator").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName(), saved[0].getName().startsWith("AnnSignatureCreator_"));
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        // The picture is the signature area: it has the same height, and its corner holds the
        // stored background.
        assertEquals(activity.findViewById(R.id.signatureParent).getHeight(), picture.getHeight());
        assertEquals(0xFF3366CC, picture.getPixel(2, 2));

        Screens.menu(activity, R.id.action_share);
        Screens.nameAndConfirm("Bo");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(shared.getLastPathSegment().startsWith("BoSignatureCreator_"));

        // The shared file is reopened as a stored picture so that delete acts on it; the file is
        // then removed and the screen closes.
        SignatureOptionsActivity opened = open(new Intent().putExtra("single_photo_path", shared.getPath()));
        Screens.menu(opened, R.id.action_delete);
        assertFalse(new File(shared.getPath()).exists());
        assertEquals("Signature deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(opened.isFinishing());
    }
}
