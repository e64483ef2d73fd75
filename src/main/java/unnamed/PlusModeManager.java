/*
 * Client for a timed "plus" mode. activatePlus, deactivatePlus and fetchPlusMode post the session
 * id to their endpoints and report back through PlusModeListener. showDialog displays messages
 * that a successful activation saved. The link between them is the "plus_mode" SharedPreferences
 * file: activatePlus writes the messages, title, timeout and download limit there, and showDialog
 * later reads one message by key. The network methods use the context field set by the
 * one-argument constructor, which the no-argument constructor leaves null; showDialog takes its
 * own context.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.dorririx.ConfigClass;

import org.json.JSONException;
import org.json.JSONObject;

public class PlusModeManager {
    Context context;
    /**
     * Each network call replaces this, so it refers only to the most recent request.
     */
    private ApiRequest request;
    public PlusModeListener listener;
    public DialogClickListener clickListener;

    public PlusModeManager(Context context) {
        this.context = context;

    }

    public PlusModeManager() {

    }




    /**
     * titleGuide is the preference key whose stored text becomes the message, such as the keys
     * activatePlus saves; a missing or empty value shows nothing, and title labels the green first
     * button.
     */
    public void showDialog(Context context, String title, String titleGuide) {

        if (context != null) {
            try {
                SharedPreferences plusModePref = context.getSharedPreferences("plus_mode", 0);
                String welcomeMessage = plusModePref.getString(titleGuide, "");
                boolean showLib = plusModePref.getBoolean("show_lib", false);
                int leftColor = AppResources.Color2.white;
                if (!welcomeMessage.equals("")) {
                    String leftTitle = "";
                    // The second button gets the green show_lib label only when show_lib was saved
                    // true and the key is "welcome_message"; otherwise its label is empty and its
                    // color white.
                    if (showLib) {
                        if (titleGuide.equals("welcome_message")) {
                            leftColor = AppResources.Color2.green_v6;
                            leftTitle = context.getResources().getString(AppResources.Strings.show_lib);
                        }
                    }
                    final TwoButtonDialog dialog = new TwoButtonDialog(context, false, "", welcomeMessage,
                            title, AppResources.Color2.green_v6, leftTitle, leftColor);
                    // Both buttons close the dialog first and then forward to clickListener, which
                    // may be null.
                    dialog.listener = new TwoButtonDialog.TwoButtonListener() {
                        @Override
                        public void onOneClick() {
                            dialog.close();
                            if (clickListener != null) {
                                clickListener.onOneClick();
                            }
                        }

                        @Override
                        public void onTwoClick() {

                            dialog.close();
                            if (clickListener != null) {
                                clickListener.onTwoClick();
                            }
                        }
                    };
                    dialog.open();
                }
            } catch (Exception ex) {
                ex.toString();
            }
        }
    }

    public void activatePlus(String qr_id) {
        try {
            RequestParams params = new RequestParams();
            params.put("session", ConfigClass.getSessionId(context))
                    .put("qr_id", qr_id);
            request = new ApiRequest(context, ApiUrls.plusActivate, "nokey", "nocache", true);
            request.callback = new RequestCallback() {
                @Override
                public void onSuccessJSONObject(JSONObject output) {

                    try {
                        // Every field is required: the "output" object with its "messages" object,
                        // modeTitle, remaining, downloadLimit and continue_reading.
                        JSONObject baseJson = output.getJSONObject("output");
                        JSONObject messages = baseJson.getJSONObject("messages");

                        String welcome_message = messages.getString("welcome_message");
                        String done_message = messages.getString("done_message");
                        String ending_message = messages.getString("ending_message");
                        String modeTitle = baseJson.getString("modeTitle");

                        // remaining is later multiplied by 1000 as an int: 3600 seconds becomes
                        // 3,600,000 ms, and values above 2,147,483 seconds exceed the int range
                        // and wrap.
                        int remaining = baseJson.getInt("remaining");
                        int downloadLimit = baseJson.getInt("downloadLimit");
                        boolean continue_reading = baseJson.getBoolean("continue_reading");


                        // All values are read before the editor opens, so a missing field throws
                        // first and nothing is saved, rather than a partial set.
                        SharedPreferences.Editor myModePref = context.getSharedPreferences("plus_mode", 0).edit();
                        myModePref.putString("welcome_message", welcome_message);
                        myModePref.putBoolean("show_lib", continue_reading);
                        myModePref.putString("done_message", done_message);
                        myModePref.putString("ending_message", ending_message);
                        myModePref.putString("modeTitle", modeTitle);
                        // "remaining" comes in seconds; the stored timeout is in ms like everywhere else.
                        myModePref.putInt("plusModeTimeOut", remaining * 1000);
                        myModePref.putInt("downloadLimit", downloadLimit);
                        myModePref.apply();


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    // The listener is called even when parsing failed, and it gets the whole
                    // response, not the inner "output" object.
                    if (listener != null) {
                        listener.onSuccessActive(output);

                    }
                }

                @Override
                public void onError() {
                    if (listener != null) {
                        listener.onError("");
                    }
                }
            };
            request.post(params.build(),false);

        } catch (Exception ex) {
            // If building or sending the request fails, the error is logged and the listener is
            // not called.
            ex.printStackTrace();
            Log.d("qr.activate", ex.getMessage());
        }
    }

    public void deactivatePlus() {
        try {
            RequestParams params = new RequestParams();
            params.put("session", ConfigClass.getSessionId(context));
            request = new ApiRequest(context, ApiUrls.plusDeactivate, "nokey", "nocache", true);
            request.callback = new RequestCallback() {
                @Override
                public void onSuccessJSONObject(JSONObject output) {
                    // Deactivation clears no saved preferences here; the caller gets the raw
                    // response.
                    if (listener != null) {
                        listener.onSuccessDeactive(output);
                    }
                }

                @Override
                public void onError() {
                    if (listener != null) {
                        listener.onError("");
                    }
                }
            };
            request.post(params.build(),false);

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.d("qr.deactivate", ex.getMessage());
        }
    }

    public void fetchPlusMode() {
        try {
            RequestParams params = new RequestParams();
            params.put("session", ConfigClass.getSessionId(context));
            request = new ApiRequest(context, ApiUrls.plusGet, "nokey", "nocache", true);
            request.callback = new RequestCallback() {
                @Override
                public void onSuccessJSONObject(JSONObject output) {
                    if (listener != null) {

                        listener.onSuccessGet(output);
                    }
                }

                // Errors on this path are not passed to the listener, unlike in activate and
                // deactivate.
                @Override
                public void onError() {
                }
            };
            request.post(params.build(),false);

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.d("gr.get", "catch");
            Log.d("gr.get", ex.getMessage());
        }
    }

    /**
     * onOneClick matches showDialog's first button, which is labeled with title, and onTwoClick
     * the second.
     */
    public interface DialogClickListener {
        void onOneClick();

        void onTwoClick();
    }

    /**
     * This class always passes an empty string to onError.
     */
    public interface PlusModeListener {
        void onSuccessActive(JSONObject baseJson);

        void onError(String message);

        void onSuccessDeactive(JSONObject baseJson);

        void onSuccessGet(JSONObject baseJson);
    }
}
