/*
 * Checks the help overlays the app starts on first visits to its screens. Native graphics mode
 * lets an overlay be drawn into a bitmap so pixel alpha can be read. Each check finds the help
 * activity's intent among those main started and compares the spot with the explained view's
 * window position. The spot is taken from the x, y and r extras or from the drawn overlay. A fully
 * clear pixel is expected at the spot and alpha 170 near the bottom edge; OK is then tapped until
 * the help finishes. A repeated visit must start nothing.
 */
package com.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;

import net.nightwhistler.pageturner.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.AppResources;
import unnamed.StoreBrowsingTest;

/** The help overlays on the first visit of their screens: a clear spot over the control they explain, then closed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpOverlayTest {

    @Test
    public void storeHelpCirclesTheBasketThenTheBottomBarAndCloses() {
        Activity main = AppRunner.launch(true);
        Intent[] started = new Intent[1];
        // The array lets the lambda keep the polled intent; polling continues until the one taken
        // is the store help's, and earlier ones are dropped.
        AppRunner.waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(StoreHelpActivity.class.getName()), 20000);
        View basket = main.findViewById(AppResources.Ids.basketBtnActionBar);
        int[] at = new int[2];
        basket.getLocationInWindow(at);
        float x = started[0].getFloatExtra("x", 0), y = started[0].getFloatExtra("y", 0);
        // x must be the basket's horizontal centre in window coordinates and r half its width; a
        // basket 48 wide at 300 gives x 324 and r 24, within a delta of 1.
        assertEquals(at[0] + basket.getWidth() / 2f, x, 1);
        assertEquals(basket.getWidth() / 2f, started[0].getFloatExtra("r", 0), 1);

        // turning the device rebuilds the screen from its saved state: the spot stays on the basket
        Activity help = Robolectric.buildActivity(StoreHelpActivity.class, started[0]).setup().recreate().get();
        View overlay = help.findViewById(AppResources.Ids.cicleOverlay);
        Bitmap drawn = Bitmap.createBitmap(overlay.getWidth(), overlay.getHeight(), Bitmap.Config.ARGB_8888);
        overlay.draw(new Canvas(drawn));
        // Alpha 0 at the spot means it is cut out of the dim layer; alpha 170 two pixels above the
        // bottom is that layer.
        assertEquals(0, Color.alpha(drawn.getPixel((int) x, (int) y)));
        assertEquals(170, Color.alpha(drawn.getPixel(overlay.getWidth() / 2, overlay.getHeight() - 2)));
        help.findViewById(AppResources.Ids.btn_ok).performClick();
        // The first OK moves to a second step, the bottom-bar help text, instead of closing.
        assertNotNull(AppRunner.findText(help.getWindow().getDecorView(), help.getString(AppResources.Strings.help_bottombar)));
        help.findViewById(AppResources.Ids.btn_ok).performClick();
        // 333 is the result code the finished store help must hand back.
        assertEquals(333, shadowOf(help).getResultCode());
        assertTrue(help.isFinishing());
    }

    /** The help screen of that type among the activities the app started, waiting for it. */
    private static Intent started(Activity main, Class<?> help) {
        Intent[] found = new Intent[1];
        AppRunner.waitFor(() -> {
            // getNextStartedActivity removes what it returns, so this drains the queue, keeping
            // the last intent of the wanted class.
            for (Intent i = shadowOf(main).getNextStartedActivity(); i != null; i = shadowOf(main).getNextStartedActivity())
                if (i.getComponent().getClassName().equals(help.getName())) found[0] = i;
            return found[0] != null;
        }, 20000);
        return found[0];
    }

    /** Starts the help screen: it is clear over the middle of the spot and dimmed at the bottom; OK closes it. */
    private static void showsSpotAndCloses(Intent started, View spot, int overlayId, int okId) {
        int[] at = new int[2];
        spot.getLocationInWindow(at);
        Activity help = AppRunner.start(started);
        View overlay = help.findViewById(overlayId);
        Bitmap drawn = Bitmap.createBitmap(overlay.getWidth(), overlay.getHeight(), Bitmap.Config.ARGB_8888);
        overlay.draw(new Canvas(drawn));
        // The spot's window coordinates index the overlay bitmap directly, so its centre pixel
        // must be fully clear.
        assertEquals(0, Color.alpha(drawn.getPixel(at[0] + spot.getWidth() / 2, at[1] + spot.getHeight() / 2)));
        assertEquals(170, Color.alpha(drawn.getPixel(overlay.getWidth() / 2, overlay.getHeight() - 2)));
        help.findViewById(okId).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void readingSearchAndLibraryHelpsShowTheirSpotOnceAndClose() {
        Activity main = AppRunner.launch(true);
        // The store help from the first start is drained first, so later lookups see only the
        // newer helps.
        started(main, StoreHelpActivity.class);
        StoreBrowsingTest.readingOnThisDevice(main, "110", "گلستان");
        main.findViewById(AppResources.Ids.vitrinNavBtn).performClick(); // home again: the reading shelf appears
        showsSpotAndCloses(started(main, ReadingBookHelpActivity.class), main.findViewById(AppResources.Ids.myBookFrame),
                AppResources.Ids.Overlay_readingbook, AppResources.Ids.btn_ok_readingbook);

        main.findViewById(AppResources.Ids.searchNavBtn).performClick();
        showsSpotAndCloses(started(main, SearchHelpActivity.class), main.findViewById(AppResources.Ids.book_req),
                AppResources.Ids.cicleOverlay_search, AppResources.Ids.btn_ok_search);

        main.findViewById(AppResources.Ids.libraryNavBtn).performClick();
        AppRunner.waitFor(() -> main.findViewById(AppResources.Ids.listOfLibraryTypes) != null, 10000);
        AppRunner.idle(500);
        ListView tiles = main.findViewById(AppResources.Ids.listOfLibraryTypes);
        tiles.performItemClick(tiles.getAdapter().getView(5, null, tiles), 5, 0); // my books
        Intent libraryHelp = started(main, libraryHelpActivity.class);
        showsSpotAndCloses(libraryHelp, main.findViewById(AppResources.Ids.menu), AppResources.Ids.cicleOverlay_book_setting, AppResources.Ids.btn_ok);

        // each once: the second visit shows none
        main.findViewById(AppResources.Ids.searchNavBtn).performClick();
        AppRunner.idle(1000);
        // Search help was already shown once, so revisiting search starts nothing and the queue is
        // empty.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
