/*
 * Registers the device for push messages and reports app opens caused by queued pushes.
 * registerDevice fetches the Firebase instance token and id, then posts an INSTALLATION request.
 * The push id the server returns is saved, and only then is the pending queue sent.
 * sendAppOpenPush reports the queued hashes one at a time as APPOPEN requests, removing each after
 * the server confirms it before sending the next. No app-open report is sent until a push id has
 * been stored.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v4.os.ConfigurationCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.dorririx.ConfigClass;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class PushRegistration {

    private static void fetchTokenAndRegister() {
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                // When the instance-id task fails, registration is skipped and no retry is
                // scheduled here.
                if (task.isSuccessful()) {
                    PushRegistration.sendInstallation(task.getResult().getToken(), task.getResult().getId());
                }
            }
        }
        );
    }

    public static void registerDevice() {
        PushRegistration.fetchTokenAndRegister();
    }

    /**
     * The locale sent is the first configured locale, and the app name is URL-encoded as UTF-8.
     * ApiRequest is built with empty endpoint, key and cache arguments, and the parameters go out
     * through sendFcmToken rather than post.
     */
    private static void sendInstallation(String token, String fid) {
        try {
            RequestParams params = new RequestParams();
            params.put("device_token", token);
            params.put("fidibo_push_id", ConfigClass.getFcmDeviceId(App.applicationContext));
            params.put("app_version", ConfigClass.getAppVersionName(App.applicationContext));
            params.put("app_name", URLEncoder.encode(App.applicationContext.getString(AppResources.Strings.app_name), "UTF-8"));
            params.put("app_identifier", ConfigClass.appChannel);
            params.put("device_type", "android");
            params.put("push_type", "fcm");
            params.put("installation_id", fid);
            params.put("time_zone", TimeZone.getDefault().getID());
            params.put("locale_identifier", ConfigurationCompat.getLocales(App.applicationContext.getResources().getConfiguration()).get(0));
            params.put("user_id", ConfigClass.getUserId(App.applicationContext));
            params.put("fidibo_device_id", ConfigClass.getFidiboDeviceId(App.applicationContext));
            params.put("request_type", "INSTALLATION");
            ApiRequest request = new ApiRequest(App.applicationContext, "", "", "", false);
            request.callback = new RequestCallback() {
                @Override
                public void onSuccessJSONObject(JSONObject result) {
                    try {
                        // If the response has no push id field, getString throws, nothing is saved
                        // and the pending queue is not sent.
                        ConfigClass.saveFcmDeviceId(App.applicationContext, result.getString("fidibo_push_id"));
                        PushRegistration.sendPendingPush();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError() {
                }
            };
            request.sendFcmToken(params);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Given queued hashes [a, b], a is sent first. A true result followed by a successful removal
     * of a triggers a second call that sends b. A false result, a failed removal or a request
     * error leaves a in the queue and stops the chain.
     */
    private static void sendAppOpenPush(FcmQueueDb queue) {
        try {
            final FcmQueueDb internalQueue = queue;
            ArrayList<String> hashes = queue.getAllHashes();
            if (!hashes.isEmpty()) {
                // Without a saved push id, the queue is left untouched.
                if (PushRegistration.hasPushId()) {
                    final String hash2 = hashes.get(0);
                    RequestParams fcmToken = new RequestParams();
                    fcmToken.put("push_hash", hash2);
                    fcmToken.put("fidibo_push_id", PushRegistration.getPushId());
                    fcmToken.put("request_type", "APPOPEN");
                    ApiRequest request = new ApiRequest(App.applicationContext, "", "", "", false);
                    request.callback = new RequestCallback() {
                        @Override
                        public void onSuccessJSONObject(JSONObject result) {
                            try {
                                if (result.getBoolean("result")) {
                                    if (internalQueue.removeHash(hash2)) {
                                        PushRegistration.sendAppOpenPush(internalQueue);
                                    }
                                }
                            }
                            catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError() {
                        }
                    };
                    request.sendFcmToken(fcmToken);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendPendingPush() {
        PushRegistration.sendAppOpenPush(new FcmQueueDb(App.applicationContext));
    }

    public static String getPushId() {
        return ConfigClass.getFcmDeviceId(App.applicationContext);
    }

    public static boolean hasPushId() {
        // An empty stored id counts as not registered.
        return !getPushId().isEmpty();
    }
}
