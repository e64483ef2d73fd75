/*
 * Shows a help overlay that highlights a circle on the search screen, with centre x, y and radius
 * r taken as floats from the launching intent. Touching the overlay or pressing OK only closes the
 * activity, without setting a result. onSaveInstanceState saves the intent's three values and
 * onCreate reads them back on recreation.
 */
package com.welnonex;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldaria.MainActivity;
import com.model.CircleOverlayView;

import unnamed.AppResources;

public class SearchHelpActivity extends Activity {
    private CircleOverlayView overlayView;
    ImageView okButton;
    TextView helpText;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layouts.activity_help_search);

        float height = 0;
        Display display = getWindowManager().getDefaultDisplay();
        height = display.getWidth();
        overlayView = (CircleOverlayView) findViewById(AppResources.Ids.cicleOverlay_search);
        helpText = (TextView) findViewById(AppResources.Ids.txt_help_search);
        helpText.setTypeface(MainActivity.getTitleTypeface(getApplicationContext()));
        okButton = (ImageView) findViewById(AppResources.Ids.btn_ok_search);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        overlayView.setOnTouchListener(new CircleOverlayView.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                finish();
                return false;
            }
        });

        // A fresh start takes the values from the intent; no extras gives a zero circle, and a
        // missing key reads 0 from getFloat.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                overlayView.setx(0);
            } else {
                float newString = extras.getFloat("x");
                overlayView.setx(newString);
            }
        } else {
            // Restores the Float that onSaveInstanceState saved under each key.
            overlayView.setx((Float) savedInstanceState.getSerializable("x"));
        }

        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                overlayView.sety(0);
            } else {
                float newString = extras.getFloat("y");
                overlayView.sety(newString);
            }
        } else {
            overlayView.sety((Float) savedInstanceState.getSerializable("y"));
        }

        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                overlayView.set_Radius(0);
            } else {
                float newString = extras.getFloat("r");
                overlayView.set_Radius(newString);
            }
        } else {
            // Unboxed from Float; this relies on onSaveInstanceState always writing all three
            // keys, since a missing key would return null here.
            overlayView.set_Radius((Float) savedInstanceState.getSerializable("r"));
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle extras = getIntent().getExtras();
        // The 0f fallback keeps each saved value a Float, matching the casts in onCreate.
        outState.putSerializable("x", extras == null ? 0f : extras.getFloat("x"));
        outState.putSerializable("y", extras == null ? 0f : extras.getFloat("y"));
        outState.putSerializable("r", extras == null ? 0f : extras.getFloat("r"));
    }

}
