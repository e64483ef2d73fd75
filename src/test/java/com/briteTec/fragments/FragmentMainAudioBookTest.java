/*
 * Robolectric tests of the book page's listen button. The first test plays one book and opens
 * another, checking that the confirmation dialog leaves the current book playing until yes is
 * tapped. The second test signs in, has a second device save a place in book 304 through the
 * backend's HTTP API, and checks that accepting the offer resumes part 2. shownDialog polls
 * Robolectric's shown dialogs for a showing one that contains the given text.
 */
package com.briteTec.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.welnonex.LoginActivityTest;

import net.nightwhistler.pageturner.AppRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import unnamed.AppResources;
import unnamed.AudioTestSteps;
import unnamed.PlayerEngine;
import unnamed.ResourceIds;

/** Opening an audiobook from its page: another book playing is replaced only when the user agrees; a place saved on another phone is offered. */
@RunWith(RobolectricTestRunner.class)
public class FragmentMainAudioBookTest {

    @Test
    public void openingAnotherBookAsksBeforeReplacingThePlayingOne() {
        AudioTestSteps.partsLast(60000);
        AudioTestSteps.openPartList("گلستان (صوتی)");
        AudioTestSteps.playFirstPart();
        AppRunner.idle(2000);
        // With the player closed, nothing is playing when 304 is opened, so its listen step goes
        // ahead without a question.
        AudioTestSteps.main.sendBroadcast(AudioTestSteps.action("close"));
        AppRunner.idle(500);
        AudioTestSteps.openBookLink("304");
        listen();
        AudioTestSteps.playFirstPart();

        AudioTestSteps.openBookLink("303");
        listen();
        View asked = shownDialog("پخش این کتاب به جای کتاب فعلی شروع شود؟");
        // Checked before answering: the open dialog by itself must not stop or replace the current
        // book.
        assertEquals("304", PlayerEngine.getInstance().getCurrentTrack().getBookId());
        assertTrue(PlayerEngine.getInstance().isPlaying());
        AudioTestSteps.tap(AppRunner.findText(asked, "بله"));
        AppRunner.waitFor(() -> PlayerEngine.getInstance().isPlaying()
                && PlayerEngine.getInstance().getCurrentTrack().getBookId().equals("303"), 20000);
        // The book was played for about two seconds earlier, so switching back is expected to
        // resume at one second or later rather than at zero.
        assertTrue(AudioTestSteps.position() >= 1000);
        View player = AudioTestSteps.root().findViewById(AppResources.Ids.fragmentAudioPlayer);
        AppRunner.waitFor(() -> AppRunner.findText(player, "گلستان (صوتی)") != null, 20000);
    }

    @Test
    public void placeSavedOnAnotherPhoneIsOffered() throws Exception {
        AudioTestSteps.partsLast(60000);
        AudioTestSteps.openBookPage("قصه‌های اندرسن (صوتی)");
        LoginActivityTest.signIn(AudioTestSteps.main, "reader@bookstore.example", "secret1");
        otherPhoneSavesPlace("304", 2, 2);

        AudioTestSteps.openBookLink("304");
        listen();
        View offer = shownDialog("تا بخش 2 شنیده‌اید");
        AudioTestSteps.tap(AppRunner.findText(offer, "بله"));
        AppRunner.waitFor(() -> PlayerEngine.getInstance().isPlaying(), 20000);
        assertEquals("بخش 2", PlayerEngine.getInstance().getCurrentTrack().getTitle());
        // A 1.5 second tolerance allows for playback moving on before position() is read.
        assertEquals(30000, AudioTestSteps.position(), 1500);
    }

    /** The listen button of the book page shown. */
    private static void listen() {
        AudioTestSteps.tap(AudioTestSteps.root().findViewById(ResourceIds.Ids.sample_buy_btn_OV));
        AppRunner.idle(500);
    }

    private static View shownDialog(String text) {
        Dialog[] shown = new Dialog[1];
        // shown[0] is set for each dialog tested, so it holds the match when anyMatch stops; the
        // array is how the lambda passes it out.
        AppRunner.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && AppRunner.findText((shown[0] = d).getWindow().getDecorView(), text) != null), 20000);
        return shown[0].getWindow().getDecorView();
    }

    /** Another phone signed in to the same account listens to the book and saves its place with the backend. */
    private static void otherPhoneSavesPlace(String bookId, int part, int second) throws Exception {
        // The second device gets its own session from app/start with another serial, logs in to
        // the same account and saves the reading state. In that saved state, last_index is the
        // part and position is the second.
        String session = post("app/start", new JSONObject().put("device", new JSONObject().put("serial", "other-phone"))).getString("session");
        post("user/login/email", new JSONObject().put("session", session)
                .put("user_name", "reader@bookstore.example").put("user_password", "secret1"));
        post("user/book/" + bookId + "/stat/set", new JSONObject().put("session", session).put("book_id", bookId)
                .put("reading", 1).put("last_index", part).put("position", second));
    }

    private static JSONObject post(String path, JSONObject body) throws Exception {
        HttpURLConnection call = (HttpURLConnection) new URL("https://api.bookstore.example/" + path).openConnection();
        call.setDoOutput(true);
        call.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        // setDoOutput makes the call a POST; only the output object of the JSON reply is returned.
        return new JSONObject(new String(call.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("output");
    }
}
