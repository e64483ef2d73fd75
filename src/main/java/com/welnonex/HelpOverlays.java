package com.welnonex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

/**
 * Starts a help overlay the first time the control it explains is on screen (one flag per overlay),
 * handing it the control's place in the window: the centre and radius of a circle (float x, y, r),
 * or for the reading help the top left corner and height of a band (int x, y, float h).
 */
public class HelpOverlays {

    public static void showOnce(final Activity host, final Class<? extends Activity> help, final View spot) {
        final SharedPreferences prefs = host.getSharedPreferences("helpOverlays", Context.MODE_PRIVATE);
        if (prefs.getBoolean(help.getName(), false)) {
            return;
        }
        spot.post(new Runnable() {
            @Override
            public void run() {
                if (!spot.isShown() || host.isFinishing() || prefs.getBoolean(help.getName(), false)) {
                    return;
                }
                if (spot.getWidth() == 0) {
                    spot.postDelayed(this, 200);
                    return;
                }
                int[] at = new int[2];
                int[] origin = new int[2];
                spot.getLocationInWindow(at);
                host.findViewById(android.R.id.content).getLocationInWindow(origin);
                int left = at[0] - origin[0];
                int top = at[1] - origin[1];
                Intent intent = new Intent(host, help);
                if (help == ReadingBookHelpActivity.class) {
                    intent.putExtra("x", left).putExtra("y", top).putExtra("h", (float) spot.getHeight());
                } else {
                    intent.putExtra("x", left + spot.getWidth() / 2f).putExtra("y", top + spot.getHeight() / 2f)
                            .putExtra("r", Math.max(spot.getWidth(), spot.getHeight()) / 2f);
                }
                prefs.edit().putBoolean(help.getName(), true).apply();
                host.startActivity(intent);
            }
        });
    }
}
