/*
 * Drives the basket through the app's own screens against BackendServer. basketOf launches the
 * app, adds each book with BookOverview.addToBasket, waits for the action-bar count to show every
 * new total, then opens the basket from the action bar. The tests then use its rows, its discount
 * dialog, its credit checkbox and its currency toggle. Totals are compared as whole label texts
 * built with PersianDigits.formatToman, and the basket the server keeps is read back by session id
 * through BackendServer.account. Sign-in happens mid-test, through BookPage.login on the login
 * intent the app started.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorririx.ConfigClass;
import com.fidibo.majd.white.R;
import com.prireTra.BookOverview;
import com.prireTra.BookPage;
import com.soldaria.MainActivity;

import net.nightwhistler.pageturner.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.BackendServer;

/** The basket's jobs from the app's start (a book page's buy button, the action bar's basket). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class BasketTest {

    @Test
    public void buyButtonAddsBookOnce() {
        // Book 106 is added once by the first tap; the second tap on the same button expects the
        // dialog saying the book is already in the basket, not a second add.
        View page = BookPage.open("106").getView();
        BookPage.tap(page, "خرید");
        AppRunner.waitFor(() -> BookPage.dialog() != null && AppRunner.findText(BookPage.dialog(), "به سبد خرید اضافه شد") != null, 10000);
        // The count label uses Persian digits, so one book reads as ۱ rather than 1.
        assertEquals("۱", ((MainActivity) page.getContext()).basketCountText.getText().toString());
        BookPage.tap(BookPage.dialog(), "ادامه");
        BookPage.tap(page, "خرید");
        AppRunner.waitFor(() -> BookPage.dialog() != null && AppRunner.findText(BookPage.dialog(), "این کتاب در سبد خرید شما هست") != null, 10000);
    }

    /** The app from its start with books put in the basket, and the basket opened from the action bar. */
    public static MainActivity basketOf(String... bookIds) {
        MainActivity main = (MainActivity) AppRunner.launch();
        // Each add waits until the label shows i + 1 in Persian digits (the second book waits for
        // ۲), so an add starts only after the one before it has shown.
        for (int i = 0; i < bookIds.length; i++) {
            BookOverview.addToBasket(main, bookIds[i], false);
            String count = PersianDigits.toPersianDigits(String.valueOf(i + 1));
            AppRunner.waitFor(() -> main.basketCountText.getText().toString().equals(count), 10000);
        }
        main.findViewById(R.id.basketBtnActionBar).performClick();
        // The basket screen counts as ready once its final-payment label is found anywhere in the
        // window.
        AppRunner.waitFor(() -> AppRunner.findText(main.getWindow().getDecorView(), "پرداخت نهایی") != null, 10000);
        AppRunner.idle(500);
        shadowOf(main).clearNextStartedActivities(); // the help overlays shown on the way
        return main;
    }

    private static String finalPrice(MainActivity main) {
        return ((TextView) main.findViewById(R.id.totalPriceWithFidi)).getText().toString();
    }

    @Test
    public void removesItem() throws Exception {
        MainActivity main = basketOf("108", "109");
        ListView list = (ListView) main.findViewById(R.id.listOfBooksInBasket);
        assertNotNull(AppRunner.findText(list, "گزیده شاهنامه"));
        // Books 108 and 109 total 112000 toman; removing the first row leaves 52000, so that row
        // is the 60000 book, and the server basket keeps only 109.
        assertEquals("پرداخت نهایی : " + PersianDigits.formatToman("112000"), finalPrice(main));
        list.getChildAt(0).findViewById(R.id.bookCancelBas).performClick();
        AppRunner.waitFor(() -> list.getAdapter().getCount() == 1, 10000);
        String session = ConfigClass.getSessionId(main);
        assertEquals("[\"109\"]", BackendServer.start().account(session).getJSONArray("basket").toString());
        assertEquals("۱", main.basketCountText.getText().toString());
        assertEquals("پرداخت نهایی : " + PersianDigits.formatToman("52000"), finalPrice(main));
    }

    private static void enterCode(MainActivity main, String code) {
        BookPage.tap(main.getWindow().getDecorView(), "کد تخفیف دارید؟");
        ((EditText) BookPage.dialog().findViewById(R.id.discountValue)).setText(code);
        BookPage.dialog().findViewById(R.id.btn_add_discount).performClick();
    }

    @Test
    public void discountCodeLowersTotalAndUnknownCodeShowsServerMessage() {
        MainActivity main = basketOf("108", "109");
        BookPage.tap(main.getWindow().getDecorView(), "کد تخفیف دارید؟"); // a guest is asked to sign in first
        BookPage.login(BookPage.next(), "critic@bookstore.example", "secret2");
        // An unknown code leaves the 112000 total as it was and shows the server's message as a
        // toast; HALF then halves it to 56000 and shows the code's label.
        enterCode(main, "NOPE");
        AppRunner.waitFor(() -> BookPage.toast().equals("کد تخفیف معتبر نیست"), 10000);
        assertEquals("پرداخت نهایی : " + PersianDigits.formatToman("112000"), finalPrice(main));
        enterCode(main, "HALF");
        AppRunner.waitFor(() -> BookPage.toast().equals("کد تخفیف اعمال شد"), 10000);
        assertEquals("پرداخت نهایی : " + PersianDigits.formatToman("56000"), finalPrice(main));
        assertNotNull(AppRunner.findText(main.getWindow().getDecorView(), "نیم‌بها"));
    }

    @Test
    public void checkoutOpensPayPageInBrowser() {
        MainActivity main = basketOf("110");
        // The first tap on the total only asks the guest to sign in; the second, once signed in,
        // starts the browser intent for the pay page.
        main.findViewById(R.id.totalPriceWithFidi).performClick();
        BookPage.login(BookPage.next(), "reader@bookstore.example", "secret1");
        main.findViewById(R.id.totalPriceWithFidi).performClick();
        Intent pay = BookPage.next();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        String url = pay.getData().toString();
        assertTrue(url, url.startsWith("https://" + ConfigClass.appSignature + "/app/pay_basket?token=" + RequestParams.getToken(main)));
        // Credit is not ticked in this test, so the link ends with use_credit=0.
        assertTrue(url, url.endsWith("&unit=TOMAN&use_credit=0"));
    }

    @Test
    public void creditCheckboxAndDollarToggleChangeTotalAndPayPage() {
        MainActivity main = basketOf("108", "109");
        main.findViewById(R.id.totalPriceWithFidi).performClick(); // a guest is asked to sign in first
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        BookPage.login(login, "reader@bookstore.example", "secret1");
        // The basket only learns of the sign-in when the login activity's RESULT_OK is handed back
        // to it, and only then shows the credit row.
        shadowOf(main).receiveResult(login, android.app.Activity.RESULT_OK, null);
        AppRunner.waitFor(() -> main.findViewById(R.id.checkBox).isShown(), 10000);
        assertEquals("(" + PersianDigits.formatToman("30000") + ")", ((TextView) main.findViewById(R.id.myCredit)).getText().toString());
        main.findViewById(R.id.checkBoxAreaBasket).performClick();
        // The account's 30000 credit, once ticked, takes 112000 down to 82000.
        assertEquals("پرداخت نهایی : " + PersianDigits.formatToman("82000"), finalPrice(main));

        // In dollars the total is 3.88 $ with credit and 4.48 $ without, so the credit is worth
        // 0.60 $; the pay link carries whichever unit and credit flag are in force when it is
        // tapped.
        main.currencyModeToggle.performClick();
        AppRunner.waitFor(() -> finalPrice(main).equals("پرداخت نهایی : 3.88 $"), 10000);
        assertEquals("DOLLAR", StoreBrowsingTest.lastCall("basket/info").optString("currency"));
        assertNotNull(AppRunner.findText(main.findViewById(R.id.listOfBooksInBasket), "2.49 $"));
        main.findViewById(R.id.totalPriceWithFidi).performClick();
        assertTrue(BookPage.next().getDataString().endsWith("&unit=DOLLAR&use_credit=1"));
        main.findViewById(R.id.checkBoxAreaBasket).performClick();
        assertEquals("پرداخت نهایی : 4.48 $", finalPrice(main));
    }
}
