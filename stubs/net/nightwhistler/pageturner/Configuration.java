package net.nightwhistler.pageturner;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import net.nightwhistler.pageturner.dto.HighLight;
import net.nightwhistler.pageturner.view.HighlightManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ApiRequest;

/**
 * Stand-in for the PageTurner reader's Configuration (the reader library is not served by any
 * registry): the reader settings the app reads, and the highlight sync of one EPUB. The backend
 * has no highlight call, so the sync hands on what the reader saved on the device
 * (preferences "highlights", key = file name, {"highlights":[...], "bookmarks":[...]}).
 */
public class Configuration {
    public static final boolean IS_EINK_DEVICE = "NOOK".equalsIgnoreCase(Build.MANUFACTURER);

    private final Context context;
    private final SharedPreferences settings;

    public Configuration(Context context) {
        this.context = context;
        this.settings = context.getSharedPreferences("reader_settings", Context.MODE_PRIVATE);
    }

    public Locale getLocale() {
        String language = settings.getString("custom_lang", "");
        return language.length() == 0 ? Locale.getDefault() : new Locale(language);
    }

    public void getHightLights_Local_and_Cloudy(ApiRequest request, String fileName,
                                                HighlightManager.HighlightsAndBookmarksDownloadedEvent event) {
        try {
            String saved = context.getSharedPreferences("highlights", Context.MODE_PRIVATE).getString(fileName, "{}");
            JSONObject marks = new JSONObject(saved);
            event.highlightsAndBookmarksDownloaded(read(marks.optJSONArray("highlights")), read(marks.optJSONArray("bookmarks")));
        } catch (JSONException e) {
            event.errorInSync();
        }
    }

    private static List<HighLight> read(JSONArray array) throws JSONException {
        List<HighLight> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            list.add(new HighLight(item.optInt("index"), item.optInt("start"), item.optInt("end"), item.optString("text")));
        }
        return list;
    }
}
