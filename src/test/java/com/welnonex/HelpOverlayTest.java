package com.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import net.nightwhistler.pageturner.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.AppResources;

/** The store's help on the first start: a clear circle over the basket, then the bottom bar, then closed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpOverlayTest {

    @Test
    public void storeHelpCirclesTheBasketThenTheBottomBarAndCloses() {
        Activity main = AppRunner.launch(true);
        Intent[] started = new Intent[1];
        AppRunner.waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(StoreHelpActivity.class.getName()), 20000);
        View basket = main.findViewById(AppResources.Ids.basketBtnActionBar);
        int[] at = new int[2];
        basket.getLocationInWindow(at);
        float x = started[0].getFloatExtra("x", 0), y = started[0].getFloatExtra("y", 0);
        assertEquals(at[0] + basket.getWidth() / 2f, x, 1);
        assertEquals(basket.getWidth() / 2f, started[0].getFloatExtra("r", 0), 1);

        Activity help = AppRunner.start(started[0]);
        View overlay = help.findViewById(AppResources.Ids.cicleOverlay);
        Bitmap drawn = Bitmap.createBitmap(overlay.getWidth(), overlay.getHeight(), Bitmap.Config.ARGB_8888);
        overlay.draw(new Canvas(drawn));
        assertEquals(0, Color.alpha(drawn.getPixel((int) x, (int) y)));
        assertEquals(170, Color.alpha(drawn.getPixel(overlay.getWidth() / 2, overlay.getHeight() - 2)));
        help.findViewById(AppResources.Ids.btn_ok).performClick();
        assertNotNull(AppRunner.findText(help.getWindow().getDecorView(), help.getString(AppResources.Strings.help_bottombar)));
        help.findViewById(AppResources.Ids.btn_ok).performClick();
        assertEquals(333, shadowOf(help).getResultCode());
        assertTrue(help.isFinishing());
    }
}
