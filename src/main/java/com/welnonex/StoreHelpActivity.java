/*
 * Runs a two-step help tour over the store screen with two circle overlays. Step one highlights
 * the circle given by x, y and r from the intent; tapping it or OK hides it, shows the second
 * circle and switches the help text. In step two, tapping the second circle or OK returns result
 * 333 and closes. isFirstStep records which step the OK button is in.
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

public class StoreHelpActivity extends Activity {
    private CircleOverlayView firstOverlay;
    private CircleOverlayView secondOverlay;
    ImageView okButton;
    private TextView helpText;
    boolean isFirstStep = true;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layouts.activity_help_store);

        firstOverlay = (CircleOverlayView) findViewById(AppResources.Ids.cicleOverlay);
        secondOverlay = (CircleOverlayView) findViewById(AppResources.Ids.cicleOverlay2);

        helpText = (TextView) findViewById(AppResources.Ids.txt_help);
        helpText.setTypeface(MainActivity.getTitleTypeface(getApplicationContext()));
        okButton = (ImageView) findViewById(AppResources.Ids.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK does the same as touching the overlay of the current step.
                if (isFirstStep) {
                    firstOverlay.setVisibility(View.INVISIBLE);
                    secondOverlay.setVisibility(View.VISIBLE);
                    helpText.setText(getResources().getString(AppResources.Strings.help_bottombar));
                    isFirstStep = false;
                } else {
                    setResult(333);
                    finish();
                }

            }
        });

        // Any touch on the first overlay advances, wherever it lands; returning false leaves the
        // event unconsumed.
        firstOverlay.setOnTouchListener(new CircleOverlayView.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                firstOverlay.setVisibility(View.INVISIBLE);
                secondOverlay.setVisibility(View.VISIBLE);
                helpText.setText(getResources().getString(AppResources.Strings.help_bottombar));
                isFirstStep = false;
                return false;
            }
        });

        secondOverlay.setOnTouchListener(new CircleOverlayView.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setResult(333);
                finish();
                return false;
            }
        });

        // The first circle comes from the intent on a fresh start, with 0 for missing extras, and
        // from the saved state on recreation.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                firstOverlay.setx(0);
            } else {
                float newString = extras.getFloat("x");
                firstOverlay.setx(newString);
            }
        } else {
            // Restores the Float that onSaveInstanceState saved under each key.
            firstOverlay.setx((Float) savedInstanceState.getSerializable("x"));
        }

        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                firstOverlay.sety(0);
            } else {
                float newString = extras.getFloat("y");
                firstOverlay.sety(newString);
            }
        } else {
            firstOverlay.sety((Float) savedInstanceState.getSerializable("y"));
        }

        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                firstOverlay.set_Radius(0);
            } else {
                float newString = extras.getFloat("r");
                firstOverlay.set_Radius(newString);
            }
        } else {
            firstOverlay.set_Radius((Float) savedInstanceState.getSerializable("r"));
        }

        // The second circle is computed from the display, not the intent: on a 1080 by 1920
        // display x2 = 540, so the centre is (540, 1920) with radius 540. h holds the width first,
        // then is reused for the height.
        float h = 1;
        float x2 = 1;
        Display display = getWindowManager().getDefaultDisplay();
        h = display.getWidth();
        x2 = h / 2;
        h = display.getHeight();
        secondOverlay.setx(x2);
        secondOverlay.sety(h);
        secondOverlay.set_Radius(x2);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle extras = getIntent().getExtras();
        // Only the first circle's values are saved, again read from the intent; the second is
        // recomputed in onCreate.
        outState.putSerializable("x", extras == null ? 0f : extras.getFloat("x"));
        outState.putSerializable("y", extras == null ? 0f : extras.getFloat("y"));
        outState.putSerializable("r", extras == null ? 0f : extras.getFloat("r"));
    }

}
