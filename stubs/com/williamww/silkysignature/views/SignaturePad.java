// Stand-in for the silky-signature pad, which no registry here serves: it hands everything on to
// the served gcacace SignaturePad (setPenColor, clear, getTransparentSignatureBitmap).
package com.williamww.silkysignature.views;

import android.content.Context;
import android.util.AttributeSet;

public class SignaturePad extends com.github.gcacace.signaturepad.views.SignaturePad {

    public SignaturePad(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
