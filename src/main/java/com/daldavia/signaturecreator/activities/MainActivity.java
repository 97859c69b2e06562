/*
 * Start screen that sends each of its three buttons to another screen: drawing, typing or the
 * privacy policy. One click listener serves all three buttons and picks the target by the clicked
 * view's id.
 */
package com.daldavia.signaturecreator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.daldavia.signaturecreator.R;

/**
 * Start screen: a way to draw a signature, to type one, and to the privacy policy.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.buttonDraw).setOnClickListener(this);
        findViewById(R.id.buttonType).setOnClickListener(this);
        findViewById(R.id.buttonPrivacy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the three buttons registered in onCreate reach here. Each one starts its screen on
        // top of this one, which stays in the back stack.
        switch (v.getId()) {
            case R.id.buttonDraw:
                startActivity(new Intent(this, ManualSignatureActivity.class));
                break;
            case R.id.buttonType:
                startActivity(new Intent(this, AutoSignatureActivity.class));
                break;
            case R.id.buttonPrivacy:
                startActivity(new Intent(this, PrivacyPolicyActivity.class));
                break;
        }
    }
}
