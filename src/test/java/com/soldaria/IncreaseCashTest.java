/*
 * Checks that buying a credit package through the store-app billing path leaves the account
 * unchanged when the purchase fails. The test registers the store app's package with Robolectric's
 * package manager and switches ConfigClass.payType to the matching billing type. It then goes from
 * the main screen to the cash screen and taps pay. Finally it compares the shown credit and the
 * backend's account and purchase records with their earlier state. The pay type is a static field
 * that outlives this test, so the finally block resets it to the fidibo type.
 */
package com.soldaria;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorririx.ConfigClass;
import com.fidibo.majd.white.R;
import com.prireTra.BookPage;

import net.nightwhistler.pageturner.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;
import unnamed.BasketTest;

/** Increasing credit through the app-store billing stand-in, which answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class IncreaseCashTest {

    @Test
    public void storeBillingAnswersUnpaidAndCreditStays() throws Exception {
        // Installs the package in this test's Robolectric runtime, so package-manager queries for
        // the store app find it.
        PackageInfo bazaar = new PackageInfo();
        bazaar.packageName = "com.farsitel.bazaar";
        bazaar.applicationInfo = new ApplicationInfo();
        bazaar.applicationInfo.packageName = bazaar.packageName;
        bazaar.applicationInfo.processName = bazaar.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(bazaar);
        ConfigClass.payType = ConfigClass.PayType.Cafebazaar;
        try {
            MainActivity main = BasketTest.basketOf("111");
            main.findViewById(R.id.increaseCashBtn).performClick();
            Activity cash = AppRunner.start(BookPage.next());
            RadioGroup packages = (RadioGroup) cash.findViewById(R.id.radios);
            // Waits up to 10 seconds for the package list to hold six entries before pay is
            // tapped.
            AppRunner.waitFor(() -> packages.getChildCount() == 6, 10000);
            TextView credit = (TextView) cash.findViewById(R.id.myFidiBon);
            // Read before paying, so the failed purchase can be shown to leave the shown credit as
            // it was.
            String before = credit.getText().toString();
            cash.findViewById(R.id.payBtnBon).performClick();
            AppRunner.waitFor(() -> BookPage.toast().equals("خرید با شکست مواجه شد !"), 10000);
            // The extra half second lets work queued after the toast run before the credit is read
            // again.
            AppRunner.idle(500);
            assertEquals(before, credit.getText().toString());
            assertEquals(0, BackendServer.start().account(ConfigClass.getSessionId(cash)).getInt("credit"));
            assertEquals(0, BackendServer.start().recorded("purchases").length());
        } finally {
            ConfigClass.payType = ConfigClass.PayType.fidibo;
        }
    }
}
