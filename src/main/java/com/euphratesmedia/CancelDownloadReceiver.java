package com.euphratesmedia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorririx.DownloadService;

/**
 * The cancel action of a book download notification: names the file whose download
 * DownloadService stops after its current chunk.
 */
public class CancelDownloadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getBooleanExtra("cancel", false))
            DownloadService.cancelledFileName = intent.getStringExtra("reload_book");
    }
}
