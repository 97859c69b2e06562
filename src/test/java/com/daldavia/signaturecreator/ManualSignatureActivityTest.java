package com.daldavia.signaturecreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.daldavia.signaturecreator.activities.AutoSignatureActivity;
import com.daldavia.signaturecreator.activities.ManualSignatureActivity;
import com.daldavia.signaturecreator.activities.SingleSignatureViewActivity;
import com.daldavia.signaturecreator.utils.Utils;
import com.github.gcacace.signaturepad.views.SignaturePad;

import org.junit.Before;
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
public class ManualSignatureActivityTest {

    /**
     * Folder under external storage that the save and share tests list to find the written
     * picture.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), ".SampleSignatureCreator");

    @Before
    public void runSavesInPlace() {
        // Every AsyncTask then runs at once on the calling thread, so the file already exists when
        // the dialog is confirmed.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static ManualSignatureActivity open() {
        ManualSignatureActivity activity = Robolectric.setupActivity(ManualSignatureActivity.class);
        // Lets work that the screen posts on start finish before the test inspects it.
        Screens.idle();
        return activity;
    }

    private static SignaturePad pad(ManualSignatureActivity activity) {
        return activity.findViewById(R.id.drawing_view);
    }

    /**
     * Counts exact ARGB matches only; anti-aliased edge pixels in other shades are not counted.
     */
    private static int pixelsOf(Bitmap bitmap, int color) {
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++)
            for (int y = 0; y < bitmap.getHeight(); y++)
                if (bitmap.getPixel(x, y) == color)
                    count++;
        return count;
    }

    /** Opens the panel with the menu item and picks the colour at the picker's top middle. */
    private static int pick(ManualSignatureActivity activity, int item) {
        Screens.menu(activity, item);
        View picker = activity.findViewById(R.id.colorPickerView);
        Screens.drag(picker, picker.getWidth() / 2f, picker.getHeight() / 3f,
                picker.getWidth() / 2f, picker.getHeight() / 3f);
        // The colour is read back from preferences, which proves the screen stores the pick there.
        return item == R.id.action_brush ? Utils.getPenColor(activity) : Utils.getBackgroundColor(activity);
    }

    @Test
    public void strokesUseThePickedPenColourAfterARestart() {
        int pen = pick(open(), R.id.action_brush);
        assertTrue(pen != 0xFF000000);

        ManualSignatureActivity restarted = open();
        // The picked pen is not black, so more than 20 pixels of exactly that colour in a fresh
        // stroke show that the restarted screen loaded the stored colour.
        Screens.drag(pad(restarted), 40, 100, 80, 110, 120, 130, 160, 140);
        assertFalse(pad(restarted).isEmpty());
        assertTrue(pixelsOf(pad(restarted).getTransparentSignatureBitmap(), pen) > 20);
    }

    @Test
    public void pickedBackgroundReachesPadScreenAndRestart() {
        ManualSignatureActivity activity = open();
        int background = pick(activity, R.id.action_background);
        assertTrue(background != 0xFFFFFFFF);
        // The pick recolours the parent's background at once, not only after a restart.
        assertEquals(background, ((ColorDrawable) activity.findViewById(R.id.parentView).getBackground()).getColor());

        ManualSignatureActivity restarted = open();
        assertEquals(background, ((ColorDrawable) pad(restarted).getBackground()).getColor());
        assertEquals(background, ((ColorDrawable) restarted.findViewById(R.id.parentView).getBackground()).getColor());
    }

    @Test
    public void panelOpensAndClosesOnTheSameItemOrTheButton() {
        ManualSignatureActivity activity = open();
        View panel = activity.findViewById(R.id.brush_panel);
        // When closed, the panel is moved up by its own height; open means a translation of 0.
        assertEquals(-panel.getHeight(), panel.getTranslationY(), 0f);
        Screens.menu(activity, R.id.action_brush);
        assertEquals(0f, panel.getTranslationY(), 0f);
        // Switching to the other item keeps the panel open, and pressing the item already open
        // closes it.
        Screens.menu(activity, R.id.action_background);
        assertEquals(0f, panel.getTranslationY(), 0f);
        Screens.menu(activity, R.id.action_background);
        assertEquals(-panel.getHeight(), panel.getTranslationY(), 0f);
        Screens.menu(activity, R.id.action_brush);
        // The floating button also closes the panel once the looper runs.
        activity.findViewById(R.id.floatingButton).performClick();
        Screens.idle();
        assertEquals(-panel.getHeight(), panel.getTranslationY(), 0f);
    }

    @Test
    public void clearEmptiesThePad() {
        ManualSignatureActivity activity = open();
        Screens.drag(pad(activity), 40, 100, 80, 110, 120, 130);
        Screens.menu(activity, R.id.action_clear);
        assertTrue(pad(activity).isEmpty());
    }

    @Test
    public void saveWritesThePictureOnTheBackgroundAndViewShowsIt() {
        // Set before opening, so pixel (2,2), away from the stroke, must carry this background
        // into the file.
        Utils.setBackgroundColor(RuntimeEnvironment.getApplication(), 0xFF3366CC);
        ManualSignatureActivity activity = open();
        Screens.drag(pad(activity), 40, 100, 80, 110, 120, 130);
        Screens.menu(activity, R.id.action_save);
        Screens.nameAndConfirm(" Ann ");

        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        // The name is expected trimmed, followed by the fixed app part, the date, the time and a
        // number before .png.
        assertTrue(saved[0].getName(), saved[0].getName().matches(
                "AnnSignatureCreator_\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.\\d+\\.png"));
        assertEquals(0xFF3366CC, BitmapFactory.decodeFile(saved[0].getPath()).getPixel(2, 2));
        // The first broadcast must be a media scan request for exactly the new file.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());

        // The snackbar action opens the single-picture screen. Building that screen from the same
        // intent checks the passed path and name.
        activity.findViewById(android.support.design.R.id.snackbar_action).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleSignatureViewActivity.class.getName(), view.getComponent().getClassName());
        SingleSignatureViewActivity single = Robolectric.buildActivity(SingleSignatureViewActivity.class, view).setup().get();
        assertEquals("Ann", single.getTitle().toString());
        ImageView image = single.findViewById(R.id.imageViewSignature);
        // A width equal to the pad's shows that the whole pad was saved, not a cropped part.
        assertEquals(pad(activity).getWidth(), ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void emptyNameLeavesTheTimePartAndShareSendsTheFile() {
        ManualSignatureActivity activity = open();
        Screens.menu(activity, R.id.action_share);
        // An empty name leaves just the fixed part and the time, and share saves the file before
        // sending it.
        Screens.nameAndConfirm("");

        File[] saved = folder.listFiles();
        assertTrue(saved[0].getName(), saved[0].getName().startsWith("SignatureCreator_"));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, which carries the file URI.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(saved[0]), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void introShowsOnTheFirstVisitOnly() {
        ManualSignatureActivity first = open();
        View next = first.findViewById(R.id.introOverlayNext);
        assertNotNull(next);
        // The intro's next button removes the intro and records it as shown, so a second opening
        // shows none.
        next.performClick();
        assertNull(first.findViewById(R.id.introOverlayNext));
        assertTrue(Utils.getManualAppIntroDisplay(first));
        assertNull(open().findViewById(R.id.introOverlayNext));
    }

    @Test
    public void autoItemOpensTheTypingScreen() {
        ManualSignatureActivity activity = open();
        Screens.menu(activity, R.id.action_auto);
        assertEquals(AutoSignatureActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteRemovesTheFileOrSaysItFailed() throws Exception {
        File file = File.createTempFile("sig", ".png");
        // One temporary file, two runs. The first run deletes it and toasts success; the second
        // finds it gone and toasts failure. Both runs close the screen.
        for (String expected : new String[]{"Signature deleted", "Failed to delete signature"}) {
            ManualSignatureActivity activity = Robolectric.buildActivity(ManualSignatureActivity.class,
                    new Intent().putExtra("single_photo_path", file.getPath())).setup().get();
            Screens.menu(activity, R.id.action_delete);
            assertFalse(file.exists());
            assertEquals(expected, ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
        }
    }
}
