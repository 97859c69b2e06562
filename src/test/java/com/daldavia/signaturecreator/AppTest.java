/*
 * Robolectric tests over the whole app. The launcher intent must open the start screen, and its
 * buttons must start the three screens. The policy screen must load its page in a WebView. Every
 * screen, once built, must leave an ad request on its ad view if it has one, and must finish on
 * Up.
 */
package com.daldavia.signaturecreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.daldavia.signaturecreator.activities.AutoSignatureActivity;
import com.daldavia.signaturecreator.activities.MainActivity;
import com.daldavia.signaturecreator.activities.ManualSignatureActivity;
import com.daldavia.signaturecreator.activities.PrivacyPolicyActivity;
import com.daldavia.signaturecreator.activities.SignatureOptionsActivity;
import com.daldavia.signaturecreator.activities.SingleSignatureViewActivity;
import com.google.android.gms.ads.AdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void launcherOpensStartScreenWhoseButtonsOpenEachScreen() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Checks the manifest's launcher entry, so a change of launch activity fails here.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        int[] buttons = {R.id.buttonDraw, R.id.buttonType, R.id.buttonPrivacy};
        Class<?>[] screens = {ManualSignatureActivity.class, AutoSignatureActivity.class, PrivacyPolicyActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // getNextStartedActivity takes each started intent off a queue, so each click is
            // checked against exactly the intent it produced.
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void privacyPolicyLoadsThePolicyAddress() {
        PrivacyPolicyActivity activity = Robolectric.setupActivity(PrivacyPolicyActivity.class);
        WebView webView = activity.findViewById(R.id.privacyPolicyWebView);
        assertEquals("https://docs.google.com/document/d/e/DOCUMENT_ID/pub", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void eachScreenLoadsItsAdAndClosesOnUp() {
        // The options screen needs a signature text and a font file name to be built; the other
        // screens get no extras.
        Intent typed = new Intent().putExtra("signature", "Ann").putExtra("font_family", "AlexBrush-Regular.ttf");
        Class<?>[] screens = {ManualSignatureActivity.class, SignatureOptionsActivity.class,
                PrivacyPolicyActivity.class, AutoSignatureActivity.class, SingleSignatureViewActivity.class};
        for (Class<?> screen : screens) {
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class),
                    screen == SignatureOptionsActivity.class ? typed : null).setup().get();
            // Screens without an ad view skip this check. On those with one, the ad request is
            // expected as the view's tag.
            if (activity.findViewById(R.id.adView) != null)
                assertTrue(screen.getName(), activity.findViewById(R.id.adView).getTag() instanceof AdRequest);
            // Up arrives as the home menu item, the id each activity answers by finishing.
            Screens.menu(activity, android.R.id.home);
            assertTrue(screen.getName(), activity.isFinishing());
        }
    }
}
