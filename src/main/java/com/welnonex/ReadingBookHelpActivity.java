/*
 * Shows a help overlay that highlights a rectangle on the reading screen, placed by int x and y
 * and a float h from the launching intent. Touching the overlay returns result 333 and closes; the
 * OK button closes without a result, so the caller gets the default RESULT_CANCELED.
 * onSaveInstanceState saves the intent's values again, so a recreated activity restores the same
 * rectangle.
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
import com.model.RectangleOverlayView;

import unnamed.AppResources;

public class ReadingBookHelpActivity extends Activity {
    private RectangleOverlayView overlayView;
    ImageView okButton;
    TextView helpText;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layouts.activity_help_readingbook);

        float height = 0;
        Display display = getWindowManager().getDefaultDisplay();
        height = display.getWidth();

        overlayView = (RectangleOverlayView) findViewById(AppResources.Ids.Overlay_readingbook);
        helpText = (TextView) findViewById(AppResources.Ids.txt_help_readingbook);
        helpText.setTypeface(MainActivity.getTitleTypeface(getApplicationContext()));
        okButton = (ImageView) findViewById(AppResources.Ids.btn_ok_readingbook);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        overlayView.setOnTouchListener(new RectangleOverlayView.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setResult(333);
                finish();
                return false;
            }
        });

        // A fresh start reads the intent: with no extras each value is 0, and a missing key also
        // reads 0 from Bundle.getInt.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                overlayView.setx(0);
            } else {
                int newString = extras.getInt("x");
                overlayView.setx(newString);
            }
        } else {
            // Restores the Integer that onSaveInstanceState saved under "x".
            overlayView.setx((Integer) savedInstanceState.getSerializable("x"));
        }

        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                overlayView.sety(0);
            } else {
                int newString = extras.getInt("y");
                overlayView.sety(newString);
            }
        } else {
            overlayView.sety((Integer) savedInstanceState.getSerializable("y"));
        }

        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                overlayView.seth(0);
            } else {
                float newString = extras.getFloat("h");
                overlayView.seth(newString);
            }
        } else {
            // h comes back as a Float because the 0f fallback in onSaveInstanceState makes that
            // expression a float.
            overlayView.seth((Float) savedInstanceState.getSerializable("h"));
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle extras = getIntent().getExtras();
        // Values come from the intent, not the overlay, so an intent x of 120 is saved and
        // restored as 120 after rotation.
        outState.putSerializable("x", extras == null ? 0 : extras.getInt("x"));
        outState.putSerializable("y", extras == null ? 0 : extras.getInt("y"));
        outState.putSerializable("h", extras == null ? 0f : extras.getFloat("h"));
    }

}
