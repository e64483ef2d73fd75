/*
 * Decides whether to offer an app update from the shared update config in ConfigClass, either by
 * asking the user in a two-button dialog or by starting DownloadAutoAppService directly.
 * checkForUpdate works only when the network is up and the config is loaded, and
 * DownloadAutoAppService.shouldDownload gates both paths. startUpdateService turns the same config
 * object into the intent extras the service gets, and sets the silent flag only for background
 * updates.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.soldaria.MainActivity;
import com.dorririx.ConfigClass;
import com.dorririx.DownloadAutoAppService;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoUpdateChecker {
    private Context context;

    public AutoUpdateChecker(Context context) {
        this.context = context;
    }

    public void checkForUpdate() {
        if (!MainActivity.isNetworkAvailable(context, false)) {
            return;
        }

        // The config is filled elsewhere; until it is, the check returns and nothing retries it
        // here.
        if (ConfigClass.updateConfig == null) {
            return;
        }
        JSONObject updateConfig = ConfigClass.updateConfig ;
        String type = "";
        String version = "";
        String text = "";
        String positive_button = "";
        String negative_button = "";
        boolean messageLoaded = false;

        // Fields are read in order, so a failure keeps the earlier values: with no "message"
        // object, type and version are set but messageLoaded stays false, which blocks only the
        // popup path.
        try {
            //the type tells whether to show a popup or to update in the background
            type = updateConfig.getString("type");

            //the version offered by this update
            version = updateConfig.getString("version");


            JSONObject messageJson = updateConfig.getJSONObject("message");
            text = messageJson.getString("text");
            positive_button = messageJson.getString("positive_button");
            negative_button = messageJson.getString("negative_button");
            messageLoaded = true;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The dialog is built on every path but opened only on the popup path.
        TwoButtonDialog dialog = new TwoButtonDialog(context, true, "",
                text, negative_button, AppResources.Color2.gray_v6,
                positive_button, AppResources.Color2.green_v6);

        dialog.listener = new TwoButtonDialog.TwoButtonListener() {
            @Override
            public void onOneClick() {
                dialog.close();
            }

            @Override
            public void onTwoClick() {
                // The positive button starts a non-silent update from the same config, then
                // closes.
                startUpdateService(updateConfig, false);
                dialog.close();
            }
        };

        //if this version should be downloaded, show the dialog or update silently depending on type
        if (DownloadAutoAppService.shouldDownload(context, version)) {
            // A type other than "popup" or "background" does nothing, and a popup whose message
            // failed to parse is skipped rather than shown empty.
            if (type.equals("popup") && messageLoaded) {
                dialog.open();
            }

            if (type.equals("background")) {
                startUpdateService(updateConfig, true);
            }
        }
    }

    /**
     * If version, download_link or crc is missing, the method throws before startService, so no
     * service starts and the error is only printed.
     */
    private void startUpdateService(JSONObject autoUpdate, boolean silentModeUpdate) {
        try {
            String versionOfUpdating = autoUpdate.getString("version");

            String linkOfLastVersion = autoUpdate.getString("download_link");

            String crcOfLastApk = autoUpdate.getString("crc");

            Intent updateServiceIntent = new Intent(context,
                    DownloadAutoAppService.class);
            updateServiceIntent.putExtra("linkOfLastVersion",
                    linkOfLastVersion);
            updateServiceIntent.putExtra(
                    "versionOfUpdating", versionOfUpdating);
            updateServiceIntent.putExtra("isSilentModeUpdate", silentModeUpdate);
            updateServiceIntent.putExtra("fileCRC",crcOfLastApk);
            context.startService(updateServiceIntent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
