/*
 * Shows a help overlay that highlights a circle on screen and closes on any tap. onCreate reads x,
 * y and radius from the intent extras on first creation, or from the saved state after recreation,
 * and passes them to the CircleOverlayView. onSaveInstanceState writes the same three keys from
 * the intent again, so a recreated activity draws the same circle.
 */
package com.welnonex;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldaria.MainActivity;
import com.model.CircleOverlayView;

import unnamed.AppResources;

public class libraryHelpActivity extends Activity {

    ImageView okButton;
    private CircleOverlayView circleOverlay;
    TextView helpText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layouts.activity_help_lib);

        circleOverlay = (CircleOverlayView) findViewById(AppResources.Ids.cicleOverlay_book_setting);
        helpText = (TextView) findViewById(AppResources.Ids.txt_help_book_setting);

        helpText.setTypeface(MainActivity.getTitleTypeface(getApplicationContext()));

        okButton = (ImageView) findViewById(AppResources.Ids.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });

        // Any touch on the overlay finishes the activity; returning false leaves the event
        // unconsumed by this listener.
        circleOverlay.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                finish();
                return false;
            }
        });

        // Highlighted circle position and radius come from the intent extras or the saved state
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                circleOverlay.setx(0.0F);
            } else {
                // Bundle.getFloat returns 0 for a missing key, so an absent "x" gives the same
                // result as having no extras at all.
                Float newString= extras.getFloat("x");
                circleOverlay.setx(newString);
            }
        } else {
            // onSaveInstanceState always stores "x", "y" and "r" as boxed floats, so this cast and
            // the two below find a Float.
            circleOverlay.setx((Float) savedInstanceState.getSerializable("x"));
        }

        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                circleOverlay.sety(0.0F);
            } else {
                Float newString= extras.getFloat("y");
                circleOverlay.sety(newString);
            }
        } else {
            circleOverlay.sety((Float) savedInstanceState.getSerializable("y"));
        }

        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                circleOverlay.set_Radius(0.0F);
            } else {
                Float newString= extras.getFloat("r");
                circleOverlay.set_Radius(newString);
            }
        } else {
            circleOverlay.set_Radius((Float) savedInstanceState.getSerializable("r"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The values come from the intent, not from the overlay, so the saved state always equals
        // the launch values. With no extras, zeros are saved, which matches the onCreate fallback.
        Bundle extras = getIntent().getExtras();
        outState.putSerializable("x", extras == null ? 0f : extras.getFloat("x"));
        outState.putSerializable("y", extras == null ? 0f : extras.getFloat("y"));
        outState.putSerializable("r", extras == null ? 0f : extras.getFloat("r"));
    }
}
