/*
 * Describes one menu row read from JSON: title, subtitle and notification text with their color
 * strings, an id and an optional Action to run. Every key is optional and read only when present,
 * so absent ones stay empty strings and action stays null.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuEntry {

    private String title = "";
    private String titleColor = "";
    private String subTitle = "";
    private String subTitleColor = "";
    private String notifications = "";
    private String notificationsColor = "";
    private String notificationsBackgroundColor = "";
    private Action action;
    private Context context;

    private String id = "";

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getSubTitleColor() {
        return subTitleColor;
    }

    public String getNotifications() {
        return notifications;
    }

    public String getNotificationsColor() {
        return notificationsColor;
    }

    public String getNotificationsBackgroundColor() {
        return notificationsBackgroundColor;
    }

    public Action getAction() {
        return action;
    }

    /**
     * True for any non-empty text, such as "3"; a JSON value of "" counts as no notifications.
     */
    public boolean hasNotifications() {
        return !notifications.equals("");
    }

    public MenuEntry(JSONObject jsonObject) {
        context = context;
        try {
            if (jsonObject.has("title")) {
                title = jsonObject.getString("title");
            }
            if (jsonObject.has("id")) {
                id = jsonObject.getString("id");
            }
            if (jsonObject.has("titleColor")) {
                titleColor = jsonObject.getString("titleColor");
            }
            if (jsonObject.has("subTitle")) {
                subTitle = jsonObject.getString("subTitle");
            }
            if (jsonObject.has("subTitleColor")) {
                subTitleColor = jsonObject.getString("subTitleColor");
            }
            if (jsonObject.has("notifications")) {
                notifications = jsonObject.getString("notifications");
            }
            if (jsonObject.has("notificationsColor")) {
                notificationsColor = jsonObject.getString("notificationsColor");
            }
            if (jsonObject.has("notificationsBackgroundColor")) {
                notificationsBackgroundColor = jsonObject.getString("notificationsBackgroundColor");
            }
            // Read last, so all display fields are already set if this fails. A non-object value
            // makes getJSONObject throw, which leaves action null. Missing sub-fields get Action's
            // own defaults.
            if (jsonObject.has("action")) {
                action = new Action(jsonObject.getJSONObject("action"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
