/*
 * Wraps an AsyncHttpClient for calls to the bookstore API and routes each reply to a
 * RequestCallback. post() sends a JSON body to buildUrl(path) with an API_KEY header and, if a
 * debug object is stored, an XDEBUG_SESSION cookie; it also broadcasts SHOW_LOADING_* and
 * HIDE_LOADING intents so screens can show or hide a loader. A successful reply goes to
 * handleResponse, which parses it as an ApiResponse and handles server errors (re-login dialog,
 * session restart). It also syncs plus-mode settings and QRBroadcastService, passes the output to
 * the callback, and caches the output and raw text under cacheKey. Failures go to handleError,
 * which reports onError and hides the loader. The callback should be set before a request is sent,
 * because every reply is delivered through it.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.welnonex.LoginActivity;
import com.welnonex.QR;
import com.soldaria.MainActivity;
import com.dorririx.ConfigClass;
import com.dorririx.QRBroadcastService;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.impl.cookie.BasicClientCookie;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequest {
    AsyncHttpClient client;
    public ApiResponse response;
    Context context;
    private String path;
    private boolean showLoader;
    private String apiKey;
    private String cacheMode;
    private boolean hideLoading = false;
    private int retryCount = 0;
    public LoadingDialog progressDialog;
    /**
     * Milliseconds; used both as the socket timeout and as the timeout passed with the zero-retry
     * setting in post.
     */
    public int timeout = 20000;
    public Boolean showProgress = false;
    public Boolean showDialog = false;
    public RequestCallback callback;
    /**
     * Static, so it is shared by every instance; handleError moves it forward only once
     * errorLogInterval milliseconds have passed since the last value.
     */
    public static long lastErrorTime;
    public ErrorInfo requestInfo;
    /**
     * Static map shared by all requests, keyed by cacheKey; handleResponse stores the parsed
     * output here after a successful reply.
     */
    public static final HashMap<String, JSONObject> cache = new HashMap<>();
    /**
     * An empty key turns off both the in-memory cache and the SharedPreferences copy written in
     * handleResponse.
     */
    public String cacheKey = "";
    private String logTag = "APILog";
    /**
     * With the default 0, every handleError call that comes later than lastErrorTime updates it.
     */
    public static int errorLogInterval = 0;
    String tag = "";

    public static void runTask(Context context, String code) {
        ScannerTask task = new ScannerTask(context, code);
        task.start();
    }

    /**
     * Set true the first time the password-changed dialog opens; while it is true, later replies
     * with that error still build the dialog but do not open it.
     */
    public static boolean errorShown = false;

    /**
     * Leaves path, apiKey and cacheMode unset, so this constructor fits pollQrStatus and
     * sendFcmToken, which use fixed URLs; post needs a path.
     */
    public ApiRequest(Context context) {
        this.context = context;
        client = new AsyncHttpClient(false, 80, 443);
    }

    public ApiRequest(Context context, String path, String apiKey, String cacheMode, boolean showLoader) {
        client = new AsyncHttpClient(false, 80, 443);
        this.context = context;
        this.path = path;
        this.apiKey = apiKey;
        this.cacheMode = cacheMode;
        this.showLoader = showLoader;
    }

    /**
     * hideLoading true makes handleResponse skip its own HIDE_LOADING broadcast, but onFinish
     * still sends one.
     */
    public ApiRequest(Context context, String path, String apiKey, String cacheMode, boolean showLoader, boolean hideLoading) {
        client = new AsyncHttpClient(false, 80, 443);
        this.context = context;
        this.path = path;
        this.apiKey = apiKey;
        this.cacheMode = cacheMode;
        this.showLoader = showLoader;
        this.hideLoading = hideLoading;
    }

    /**
     * qr_id is appended to the query string as is. If the body does not parse as JSON, the error
     * is only printed, so the callback gets neither onSuccessJSONObject nor onError.
     */
    public void pollQrStatus(String qr_id) {
        client.setTimeout(timeout);
        client.get("https://box.bookstore.example/scanner/poll?qr_id=" + qr_id, new TextResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    callback.onSuccessJSONObject(new JSONObject(responseString));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                handleError();
            }
        });
    }

    /**
     * The header is added to this client, so it is also sent on any later request made through the
     * same instance. Unlike pollQrStatus, a reply that does not parse as JSON is routed to
     * handleError.
     */
    public void sendFcmToken(RequestParams body) {
        client.setTimeout(timeout);
        client.addHeader("X-FCM-CLIENT-KEY", context.getString(AppResources.Strings.fcmFiKey));

        try {
            client.post(context, "https://tools.bookstore.example:4043/fidibo/fcm", body.build(), "application/json", new TextResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        callback.onSuccessJSONObject(new JSONObject(responseString));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handleError();

                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    handleError();
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private String buildUrl(String path) {
        return "https://" + "api.bookstore.example" + "/" + path;
    }

    /**
     * Reads the object that handleResponse saved from an "xdebug" field, with fetchTime added. The
     * cookie is added only when status is true and fetchTime plus expire_at (both in milliseconds)
     * has not passed; e.g. fetchTime 1000 and expire_at 500 stop it after time 1500. Any JSON
     * failure is ignored, and the request is then sent without the cookie.
     */
    private void loadDebugCookie() {
        try {
            JSONObject jsonObject = new JSONObject(ConfigClass.getDebugObject(context));
            if (jsonObject.has("status") && jsonObject.getBoolean("status")) {
                if (jsonObject.has("fetchTime") && jsonObject.has("expire_at")) {
                    long fetchTime = jsonObject.getLong("fetchTime");
                    long timeOut = jsonObject.getLong("expire_at");
                    if (fetchTime + timeOut < System.currentTimeMillis()) return;
                } else return;
                PersistentCookieStore aCookieStore = new PersistentCookieStore(context);
                client.setCookieStore(aCookieStore);
                BasicClientCookie newCookie = new BasicClientCookie("XDEBUG_SESSION",
                        jsonObject.has("debugger") ? jsonObject.getString("debugger") : "");
                newCookie.setVersion(1);
                newCookie.setDomain("api.bookstore.example");
                newCookie.setPath("/");
                aCookieStore.addCookie(newCookie);
            }
        } catch (JSONException ignored) {
        }
    }

    /**
     * When no network is reported, nothing is sent and neither the callback nor any loader
     * broadcast is triggered.
     */
    public void post(HttpEntity body, Boolean showAsHorisontal) {
        Boolean hasNetwork = MainActivity.isNetworkAvailable(context, false);
        if (hasNetwork) {
            client.setTimeout(timeout);
            // Zero retries, so a failed request reaches onFailure once instead of being resent.
            client.setMaxRetriesAndTimeout(0, timeout);
            try {
                loadDebugCookie();
            } catch (Exception ignored) {
            }
            client.addHeader("API_KEY", context.getString(AppResources.Strings.apiFiKey));
            client.post(context, buildUrl(path), body, "application/json", new TextResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    // showAsHorisontal only selects which loading broadcast is sent; nothing is
                    // broadcast unless showLoader was set.
                    if (showLoader) {
                        if (showAsHorisontal)
                            context.sendBroadcast(new Intent("SHOW_LOADING_HOR"));
                        else
                            context.sendBroadcast(new Intent("SHOW_LOADING_CIR"));
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    handleResponse(responseString);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    try {
                        handleError();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // HIDE_LOADING can be sent from here, from onCancel() and from handleError for the
                    // same request, so receivers must tolerate repeated hides.
                    context.sendBroadcast(new Intent("HIDE_LOADING"));
                    if (progressDialog != null)
                        progressDialog.dismiss();
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                    context.sendBroadcast(new Intent("HIDE_LOADING"));
                    if (progressDialog != null)
                        progressDialog.dismiss();
                }
            });
        }
    }

    /**
     * Shared failure path for every request kind: logs requestInfo's method name when present,
     * tells the callback, dismisses a showing progressDialog and broadcasts HIDE_LOADING.
     */
    private void handleError() {
        if (requestInfo != null) {
            Log.v("bookstore", "error in method:" + requestInfo.methodName);
        }
        // With errorLogInterval 0 and lastErrorTime 1000, a call at time 1001 sets lastErrorTime
        // to 1001.
        if (System.currentTimeMillis() > lastErrorTime + errorLogInterval) {
            lastErrorTime = System.currentTimeMillis();
        }
        if (callback != null)
            callback.onError();
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        if (context != null)
            context.sendBroadcast(new Intent("HIDE_LOADING"));
    }

    /**
     * Passes false so requests that are already running are not interrupted; the HIDE_LOADING sent
     * here is in addition to the one from onCancel.
     */
    public void cancelLoading() {
        client.cancelAllRequests(false);
        context.sendBroadcast(new Intent("HIDE_LOADING"));
    }

    /**
     * Any exception thrown here, including one thrown from the callback's own onSuccessJSONObject,
     * lands in the catch below and is reported through onError as well.
     */
    public void handleResponse(String responseString) {
        try {
            if (callback != null) {

                response = new ApiResponse(responseString);
                if (response.getError() != null) {
                    String error = response.getError();
                    // Both buttons clear app data; the first also opens LoginActivity with type 0.
                    // This branch does not return, so the checks below still run and, unless a
                    // session phrase is also present, call onError.
                    if (error.contains("invalid username or password")) {
                        final TwoButtonDialog dialog = new TwoButtonDialog(context, false, "", String.format("رمز عبور شما تغییر کرده است ، لطفا مجددا وارد شوید"), "ورود",
                                AppResources.Color2.green_v6, "", AppResources.Color2.white);

                        dialog.listener = new TwoButtonDialog.TwoButtonListener() {
                            @Override
                            public void onOneClick() {
                                ConfigClass.clearAppData(context);
                                Intent intent = new Intent(context, LoginActivity.class);
                                intent.putExtra("type", 0);
                                context.startActivity(intent);
                                dialog.close();
                            }

                            @Override
                            public void onTwoClick() {
                                ConfigClass.clearAppData(context);
                                dialog.close();
                            }
                        };
                        if (!errorShown) {
                            dialog.open();
                            errorShown = true;
                        }
                    }
                    // For an expired or missing session, onError is deferred: sendAppStart runs
                    // with the retry source, and onError is called only if its listener receives
                    // true. Every other error calls onError at once.
                    if (error.contains("session expired") || error.contains("session not specified")) {
                        ConfigClass.sendAppStart(context, new ConfigClass.SimpleEventListener() {
                            @Override
                            public void DoSimpleEvent(boolean param) {
                                if (param)
                                    callback.onError();
                            }
                        }, ConfigClass.CallingSourceSelector.retry);
                    } else {
                        callback.onError();
                    }
                    Log.e("bookstore", "BOOKSTOREAPIResponse error: " + error + " >> ");
                } else {
                    // A missing isPlusMode key counts as false, so a reply without it turns plus
                    // mode off and resets the stored timeout to 0 if plus mode was on.
                    JSONObject output = response.getOutput();
                    boolean isPlusMode = false;
                    int plusModeTimeOut = 0;
                    if (output.has("isPlusMode") && output.getBoolean("isPlusMode"))
                        isPlusMode = true;

                    if (output.has("plusModeTimeOut"))
                        plusModeTimeOut = output.getInt("plusModeTimeOut");
                    // Acts only when the server state differs from the stored one; turning plus
                    // mode on broadcasts the activate action with ShowMsg false.
                    if (ConfigClass.isPlusMode(context) != isPlusMode) {
                        if (isPlusMode) {
                            ConfigClass.setPlusMode(context, true);
                            Intent intent = new Intent(QR.activateNotifyAction);
                            intent.putExtra("ShowMsg", false);
                            context.sendBroadcast(intent);
                        } else {
                            ConfigClass.setPlusMode(context, false);
                            ConfigClass.setPlusModeTimeOut(context, 0);
                            Intent intent = new Intent(QR.deactivateNotifyAction);
                            context.sendBroadcast(intent);

                        }
                    }

                    // restart the service when the stored timeout differs from the server's by more than 5 seconds
                    if (((plusModeTimeOut - 5) * 1000 > ConfigClass.getPlusModeTimeOut(context) || ConfigClass.getPlusModeTimeOut(context) > (plusModeTimeOut + 5) * 1000) && plusModeTimeOut > 0) {

                        // The server sends seconds and the stored value is milliseconds. For
                        // example, server 60 with stored 50000 gives 55000 > 50000, so the service
                        // restarts with 60000; stored 63000 lies inside 55000..65000 and nothing
                        // happens.
                        if (!isServiceRunning(QRBroadcastService.class))
                            startPlusService(plusModeTimeOut * 1000);
                        else {
                            // Stopped first so the service starts again with the new plusTime
                            // extra.
                            context.stopService(new Intent(context, QRBroadcastService.class));
                            startPlusService(plusModeTimeOut * 1000);
                        }
                    }
                    // The callback sees the output before it is cached, before any debug dialog
                    // opens and before the debug object is saved.
                    callback.onSuccessJSONObject(output);
                    if (cacheKey.length() > 0)
                        cache.put(cacheKey, output);

                    // Shows the server-supplied text in a dialog; both buttons only close it.
                    if (output.has("debugInApp")) {
                        final TwoButtonDialog dialog = new TwoButtonDialog(context, false, "", output.getString("debugInApp"), "باشه",
                                AppResources.Color2.green_v6, "", AppResources.Color2.white);

                        dialog.listener = new TwoButtonDialog.TwoButtonListener() {
                            @Override
                            public void onOneClick() {
                                dialog.close();
                            }

                            @Override
                            public void onTwoClick() {
                                dialog.close();
                            }
                        };
                        dialog.open();
                    }
                    // A reply without "xdebug" saves an empty debug object, so loadDebugCookie
                    // stops adding the cookie on later posts.
                    if (output.has("xdebug")) {
                        JSONObject newObj = output.getJSONObject("xdebug");
                        newObj.put("fetchTime", System.currentTimeMillis());
                        ConfigClass.saveDebugObject(context, newObj.toString());
                    } else
                        ConfigClass.saveDebugObject(context, "");
                }
                // Hides only a loader this request asked for, and not when hideLoading defers that
                // to the caller.
                if (showLoader && !hideLoading) {
                    context.sendBroadcast(new Intent("HIDE_LOADING"));
                    if (progressDialog != null)
                        progressDialog.dismiss();
                }
            }
            // Runs even when no callback is set and also for error replies, storing the raw
            // response text in the default SharedPreferences under cacheKey.
            if (cacheKey != null && cacheKey.length() > 0 && responseString.length() > 0) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                editor.putString(cacheKey, responseString);
                editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null)
                callback.onError();
            context.sendBroadcast(new Intent("HIDE_LOADING"));
            if (progressDialog != null)
                progressDialog.dismiss();
        }
    }

    /**
     * Matches by fully qualified class name against every running service the ActivityManager
     * reports.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * timeOut is in milliseconds and is passed to the service as the "plusTime" extra.
     */
    private void startPlusService(int timeOut) {
        Intent intent = new Intent(context, QRBroadcastService.class);
        intent.putExtra("plusTime", timeOut);
        context.startService(intent);
    }
}
