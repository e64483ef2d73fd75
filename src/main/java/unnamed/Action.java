/*
 * Turns a server-sent JSON action into a command and carries it out on Android. The constructor
 * reads the action's fields and its list of "input" key/value pairs once. execute then switches on
 * the type and pulls the values it needs from those inputs with findInputValue. Depending on the
 * type it opens a fragment, starts an activity, sends a broadcast, changes app configuration or
 * shows a confirmation dialog. A popup action holds another Action, which is built right away but
 * executed only when the user picks the dialog's confirming button, so actions can nest.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.welnonex.QR;
import com.welnonex.QrIntro;
import com.prireTra.BookOverview;
import com.dorririx.ConfigClass;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Action {

    private String label;
    private String type = "";
    private String method = "";
    private String order;
    private String page;
    private String size;
    /**
     * Starts as an empty list, so it stays empty rather than null if parsing stops before
     * setFilters runs.
     */
    private ArrayList<String> filters = new ArrayList<String>();
    private ArrayList<Input> inputs = new ArrayList<Input>();
    /**
     * Type-specific payload read by force_delete, force_update and popup; null when "extra_data"
     * is absent or JSON null.
     */
    private JSONObject extraData;
    private JSONObject options;

    public Action(JSONObject item) {
        // Assigned before the try block, so the full JSON is kept even when later parsing throws.
        options = item;
        try {
            // Every scalar field follows the same rule: a missing key or JSON null gives a
            // default. The default is "1" for page and size, null for extra_data and "" for the
            // rest.
            setLabel(item.has("label") && !item.isNull("label") ? item
                    .getString("label") : "");
            setType(item.has("type") && !item.isNull("type") ? item
                    .getString("type") : "");
            setExtraData(item.has("extra_data") && !item.isNull("extra_data") ? item
                    .getJSONObject("extra_data") : null);
            setMethod(item.has("method") && !item.isNull("method") ? item
                    .getString("method") : "");
            setOrder(item.has("order") && !item.isNull("order") ? item
                    .getString("order") : "");
            setPage(item.has("page") && !item.isNull("page") ? item
                    .getString("page") : "1");
            setSize(item.has("size") && !item.isNull("size") ? item
                    .getString("size") : "1");

            // This local list shadows the field and is handed over only after the loop ends, so a
            // failure partway through leaves the field as its initial empty list.
            ArrayList<String> filters = new ArrayList<String>();
            if (item.has("filter") && !item.isNull("filter")) {
                for (int i = 0; item.getJSONArray("filter").length() > i; i++) {
                    // Elements are stored as their text form, so a numeric filter 5 becomes "5".
                    filters.add(item.getJSONArray("filter").get(i).toString());
                }
            }
            setFilters(filters);

            ArrayList<Input> inputs = new ArrayList<Input>();
            if (item.has("input") && !item.isNull("input")) {
                for (int i = 0; item.getJSONArray("input").length() > i; i++) {
                    // Each element must be a JSON object; otherwise getJSONObject throws, parsing
                    // stops and inputs keeps its empty default.
                    inputs.add(
                            new Action.Input(
                                    item.getJSONArray("input").getJSONObject(i)
                            )
                    );
                }
            }
            setInputs(inputs);

        } catch (JSONException e) {
            // After a JSONException, fields set before the failing key keep their parsed values
            // and the remaining ones keep their initial defaults.
            e.printStackTrace();
        }
    }

    public void execute(Context context) {
        String stringResult = null;
        // There is no default branch, so a type not listed here, including "", does nothing.
        switch (this.getType()) {
            case "book":
                // A book action without a "book_id" input is ignored; when present, the id goes
                // with the whole input list.
                stringResult = findInputValue(this.getInputs(), "book_id");
                if (stringResult != null) {
                    ConfigClass.showFragment(context,
                            BookOverview.newInstanceWithRates(stringResult,
                                    this.getInputs()));
                }
                break;
            case "vitrin":
                ConfigClass.showFragment(context,
                        VitrinFragment.newInstance(this.getInputs()));
                break;
            case "basket":
                ConfigClass.showFragment(context,
                        BasketFragment.newInstance(this.getInputs()));
                break;
            case "category_tree":
                ConfigClass.showFragment(context,
                        CategoryPagerFragment
                                .newInstanceWithParams(this.getInputs()));
                break;
            case "comment":
                stringResult = findInputValue(this.getInputs(), "book_id");
                String secondStringResult = findInputValue(this.getInputs(),
                        "comment_id");
                // Both inputs are required; if either is missing, nothing is shown.
                if (stringResult != null && secondStringResult != null) {
                    ConfigClass.showFragment(context,
                            BookOverview.newInstanceFromIdAndComment(
                                    stringResult, false, secondStringResult));
                }
                break;
            case "browse":
                stringResult = findInputValue(this.getInputs(), "url");
                if (stringResult != null) {
                    Intent browseIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(stringResult));
                    // NEW_TASK is needed because the context may not be an Activity, and Android
                    // refuses to start an activity from a non-Activity context without it.
                    browseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(browseIntent);
                }
                break;
            case "web_view":
                stringResult = findInputValue(this.getInputs(), "url");
                if (stringResult != null) {
                    try {
						// The session token goes only to the store's own site and its subdomains.
						String decoded = URLDecoder.decode(stringResult, "UTF-8");
						// The host is read from the decoded form, so a percent-encoded URL still
						// yields its host. The suffix test needs a dot before appSignature, so a
						// host that only ends in the same characters without the dot is not
						// treated as the store's own.
						String host = Uri.parse(decoded).getHost();
						boolean ownSite = host != null && (host.equals(ConfigClass.appSignature) || host.endsWith("." + ConfigClass.appSignature));
						// Other hosts get the URL unchanged. For the store's own host, the token
						// is appended to the raw string, but the "?" check looks at the decoded
						// string: a decoded URL with "?a=1" gets "&token=…", one without a query
						// gets "?token=…". Decoding or opening failures are caught below.
						UiUtils.openWebView(
								context,
								!ownSite ? stringResult : decoded.contains("?") ? stringResult + "&token=" + RequestParams.getToken(context)
										: stringResult + "?token=" + RequestParams.getToken(context), "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "library":
                ConfigClass.showFragment(context, LibraryDashboardFragment.newInstance(false));
                break;
            case "sync_library":
                // The flag is set before the broadcast, so it is already stored when the broadcast
                // goes out.
                ConfigClass.setShouldSync(context, true);
                context.sendBroadcast(new Intent("FORCE_SYNC_FROM_PUSH"));
                break;
            case "force_logout":
                ConfigClass.logoutUser(context, this.getInputs());
                break;
            case "force_delete":
                try {
                    // If extra_data or its "book_ids" array is absent, the lookup throws; the
                    // exception is caught and nothing is stored.
                    JSONArray array = this.getExtraData().getJSONArray("book_ids");
                    ConfigClass.storeJsonItems(context, array);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "force_update":
                try {
                    // The update JSON is stored on ConfigClass before the checker is created and
                    // run.
                    ConfigClass.updateConfig = this.getExtraData().getJSONObject(
                            "update");
                    new AutoUpdateChecker(context).checkForUpdate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "basket_add":
                stringResult = findInputValue(this.getInputs(), "book_id");
                // book_id only gates the call; the whole input list is what gets stored.
                if (stringResult != null)
                    ConfigClass.storeBasketItem(context, this.getInputs());
                break;
            case "books_author":
                stringResult = findInputValue(this.getInputs(), "author_id");
                if (stringResult != null) {
                    // Passes the method, the key name and the found id together, so the same
                    // StoreFragment serves both author and publisher lists.
                    ConfigClass.showFragment(context,
                            StoreFragment.newInstance(true, this.getMethod(),
                                    "author_id", stringResult, this.getInputs()));
                }
                break;
            case "books_publisher":
                stringResult = findInputValue(this.getInputs(), "publisher_id");
                if (stringResult != null) {
                    ConfigClass.showFragment(context,
                            StoreFragment.newInstance(true, this.getMethod(),
                                    "publisher_id", stringResult, this.getInputs()));
                }
                break;
            case "category_books":
                ConfigClass.showFragment(context,
                        BookListFragment.newInstanceWithParams(this.getMethod(),
                                this.getInputs()));
                break;
            case "qr_view":
                SharedPreferences sp = context.getSharedPreferences("plus_mode", Context.MODE_PRIVATE);
                // A missing "showQrIntro" preference counts as true, so the intro activity opens
                // until that preference holds false.
                if (sp.getBoolean("showQrIntro", true))
                    context.startActivity(new Intent(context, QrIntro.class));
                else context.startActivity(new Intent(context, QR.class));
                break;
            case "popup":

                try {
                    // Requires extra_data.popup.action to be an object; if any level is missing,
                    // the exception is caught and no dialog appears.
                    JSONObject json = this.getExtraData().getJSONObject("popup");
                    final Action action = new Action(json.getJSONObject("action"));

                    //Default Value
                    String message = "";
                    String positiveButton = "";
                    String negativeButton = "";

                    // The three reads share one try and run in order. If "message" is missing,
                    // both button labels stay "" even when present. If only "negative_button" is
                    // missing, message and the positive label keep their values.
                    try {
                        message = json.getString("message");
                        positiveButton = json.getString("positive_button");
                        negativeButton = json.getString("negative_button");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    final TwoButtonDialog dialog = new TwoButtonDialog(context, true, "", message, negativeButton, AppResources.color.gray_v6, positiveButton, AppResources.color.green_v6);

                    // The second-button callback runs the nested action and then closes the
                    // dialog; the first-button callback only closes it.
                    dialog.listener = new TwoButtonDialog.TwoButtonListener() {

                        @Override
                        public void onTwoClick() {
                            action.execute(context);
                            dialog.close();
                        }

                        @Override
                        public void onOneClick() {
                            dialog.close();
                        }
                    };

                    dialog.open();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Scans the given list, not this action's own inputs, and compares keys ignoring case, so
     * "Book_ID" matches "book_id". The first match wins; null means no key matched.
     */
    public String findInputValue(ArrayList<Input> inputs, String key) {
        for (Input input : inputs) {
            if (input.getKey().equalsIgnoreCase(key)) {
                return input.getValue();
            }
        }
        return null;
    }

    /** The action's JSON as given; its "view" (book_list, item_list) says how results are listed. */
    public JSONObject getOptions() {
        return options;
    }

    public JSONObject getExtraData() {
        return extraData;
    }

    public void setExtraData(JSONObject extraData) {
        this.extraData = extraData;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setFilters(ArrayList<String> filters) {
        this.filters = filters;
    }

    public ArrayList<Input> getInputs() {
        return inputs;
    }

    public void setInputs(ArrayList<Input> inputs) {
        this.inputs = inputs;
    }

    /**
     * Non-static inner class, so each Input needs an enclosing Action, as the constructor
     * supplies. A missing or null key or value becomes "".
     */
    public class Input {
        private String key;
        private String value;

        public Input(JSONObject item) {
            try {
                setKey(item.has("key") && !item.isNull("key") ? item.getString("key") : "");
                setValue(item.has("value") && !item.isNull("value") ? item
                        .getString("value") : "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

}
