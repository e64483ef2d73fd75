package com.soldaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.support.v4.app.Fragment;

import com.prireTra.BookOverview;

import net.nightwhistler.pageturner.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;
import unnamed.AppResources;
import unnamed.TwoButtonDialog;

/** The message that the backend hands the app at start: a dialog whose button follows its action. */
@RunWith(RobolectricTestRunner.class)
public class ServerMessageTest {

    @Test
    public void startMessageOpensItsBook() {
        BackendServer.start().announce("رمان تازه‌ای رسید", "104");
        // The message waits for a later start: the first one is the new user's.
        AppRunner.launch();
        MainActivity main = (MainActivity) AppRunner.launch();
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TwoButtonDialog, 10000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(AppRunner.findText(dialog.getWindow().getDecorView(), "رمان تازه‌ای رسید"));
        dialog.findViewById(AppResources.Ids.twoBtn).performClick();
        AppRunner.waitFor(() -> shown(main) instanceof BookOverview, 20000);
        assertEquals("104", ((BookOverview) shown(main)).bookIdArg);
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(AppResources.Ids.frame_container);
    }
}
