/*
 * Static UI helpers: hideKeyboard dismisses the soft keyboard for a view, and openWebView opens
 * WebViewActivity on a link only when the network check passes.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.soldaria.MainActivity;
import com.soldaria.WebViewActivity;

public class UiUtils {
    public static void hideKeyboard(final Context context, final View view) {
        // The work is posted rather than run at once, so it executes after the current message on
        // the calling thread's looper, and new Handler() needs that looper to exist.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });
    }

    /**
     * With no network nothing happens and the caller is not told.
     */
    public static void openWebView(Context context, String link, String title) {
        if (MainActivity.isNetworkAvailable(context, false)) {
            Intent goWebviewIntent = new Intent(context, WebViewActivity.class);
            goWebviewIntent.putExtra("link", link);
            goWebviewIntent.putExtra("title", title);
            context.startActivity(goWebviewIntent);
        }
    }
}
