/*
 * Handles a tapped push notification: it rebuilds the push handler from the broadcast's JSON
 * string, records the hash, then opens the chosen screen. A missing or malformed payload is only
 * logged, and nothing opens.
 */
package net.nightwhistler.pageturner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class OnClickPushListener extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String data = intent.hasExtra("data") ? intent.getStringExtra("data") : "";
		try {
			JSONObject json = new JSONObject(data);
			MyPushBroadcastReceiver myPush = new MyPushBroadcastReceiver(context, json);
			myPush.handleFCMOpenQueue();
			context.startActivity(myPush.getPushIntent());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
