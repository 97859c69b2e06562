/*
 * Shows the app's privacy policy as a published web document in a WebView, along with a banner ad.
 * onCreate looks up the ad view once and loads the page. Each onResume then requests a new ad
 * through that stored view, which onCreate has already set by then. The up arrow finishes the
 * activity.
 */
package com.daldavia.signaturecreator.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebView;

import com.daldavia.signaturecreator.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class PrivacyPolicyActivity extends AppCompatActivity {

    private AdView mAdView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Kept in a field because loadAd, called from onResume, uses it after onCreate returns.
        mAdView = findViewById(R.id.adView);

        WebView myWebView = findViewById(R.id.privacyPolicyWebView);
        // The page is loaded from a fixed address each time the activity is created.
        myWebView.loadUrl("https://docs.google.com/document/d/e/DOCUMENT_ID/pub");
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadAd();
    }

    private void loadAd() {

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
    }
}
