/*
 * Opens the system share chooser with a send intent typed as any image, carrying the picture file
 * as a file URI stream, titled with the app's share label.
 */
package com.daldavia.signaturecreator.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.daldavia.signaturecreator.R;

import java.io.File;

/**
 * Hands a saved signature picture to other apps through the system's share chooser.
 */
public class ShareUtils {

    public static void shareSignature(Activity activity, String path) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.action_share)));
    }
}
