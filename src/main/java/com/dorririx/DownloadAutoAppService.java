/*
 * Downloads an app update in the background from the URL passed in the start intent, resuming a
 * partial temp file through an HTTP Range request, checking its CRC32 against an expected value
 * and then copying it into the app directory. onStartCommand reads the intent extras and starts a
 * DownloadTask on the thread pool. The task streams bytes into the temp file, and
 * onDownloadFinished records the version through ConfigClass, broadcasts finishedDownloadAction
 * and, outside silent mode, posts an install notification before the service stops itself. Static
 * helpers match file names against the saved last-updated version to decide whether to download,
 * to find the downloaded file, to detect files that differ from the installed version, or to wipe
 * the directory. The static isRunning flag is set in onCreate and cleared in onDestroy.
 */
package com.dorririx;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.briteTec.manager.DownloadAudioService;
import com.soldaria.MainActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import unnamed.AppKeys;
import unnamed.FileUtils;
import unnamed.AppResources;

/**
 *The Class DownloadAutoAppService extends Service and downloads an app update in the background, showing its progress
 */
public class DownloadAutoAppService extends Service {
    /**
     * Shared by every instance; onCreate only initializes the service's fields while this is
     * false.
     */
    public static boolean isRunning = false;
    /**
     * Read buffer of 320 KiB, i.e. 327,680 bytes per read call in the download loop.
     */
    public static int bufferSize = 1024 * 320;
    /**
     * Action of the broadcast sent only after a download whose CRC matched.
     */
    public static String finishedDownloadAction="FINISHED_UPDATE_DOWNLOAD_KEY";
    /**
     * Id of the error notification when no network is available; with a network,
     * showErrorNotification uses 4044 instead.
     */
    static int errorNotificationId = 1010;
    private NotificationManager notificationManager;
    public Context appContext;
    public NotificationCompat.Builder notificationBuilder;
    String errorMessage = "", audioName = "";
    /**
     * Parsed to an int in onDownloadFinished to cancel that notification id when not in silent
     * mode.
     */
    String progressNotificationId="0";
    String statusMessage = "";
    int defaultProgress = 99;

    String updatingVersion = "";
    String downloadUrl="";
    /**
     * Filled from the "fileCRC" extra and compared with Long.equals against the computed CRC32 of
     * the temp file.
     */
    Long expectedCrc=0l;
    /**
     * Set in downloadFile to the final file in the app directory; the verified temp file is copied
     * here.
     */
    String outputPath="";
    /**
     * Kept so onDestroy can cancel the running download.
     */
    private DownloadTask downloadTask = null;



    public DownloadAutoAppService() {
        super();
    }
    public static void showInstallNotification(Context context){
        Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try
        {
            intent.setDataAndType(Uri.parse("file://" + getDownloadedApkPath(context)), "application/vnd.android.package-archive" );
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return;
        }
        // Request code 1113 with FLAG_UPDATE_CURRENT reuses one pending intent, and notify uses
        // the same id 1113, so a newer install notification replaces an older one.
        PendingIntent pendingIntent=PendingIntent.getActivity(context, 1113,intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Bitmap largePicture = BitmapFactory.decodeResource(context.getResources(), AppResources.drawable.ic_launcher);
        NotificationCompat.Builder notificationCompatBuilder = new NotificationCompat.Builder(context, AppKeys.baseKey);
        notificationCompatBuilder.setSmallIcon(AppResources.drawable.ic_launcher_trans).setLargeIcon(largePicture).setContentTitle("یک بروزرسانی جدید !")
                .setContentText("برای نصب بروزرسانی کلیک کنید").setContentIntent(pendingIntent).setSound(Settings.System.DEFAULT_NOTIFICATION_URI).setAutoCancel(true);

        Notification notification = notificationCompatBuilder.build();


        NotificationManager notificationManager =(NotificationManager)context.getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {

            if (Build.VERSION.SDK_INT >= 26){
                NotificationChannel channel = new NotificationChannel(AppKeys.baseKey, "push install", NotificationManager.IMPORTANCE_DEFAULT);
                channel.setShowBadge(false);
                channel.setSound(null,null);
                notificationManager.createNotificationChannel(channel);
            }

            notificationManager.notify(1113,notification);
        }
    }



    /**
     * Returns false when a file whose lowercased name contains the saved last-updated version
     * exists and that version equals newestVersion, or when newestVersion equals the installed
     * version name; otherwise true. Example: saved "2.1", file "exampleapp2.1" present, newest
     * "2.1" gives false; newest "2.2" with installed "2.0" gives true. A null listing (missing or
     * unreadable directory) gives true, and a NameNotFoundException gives false.
     */
    public static boolean shouldDownload(final Context context,String newestVersion) {

        File[] outputFile = new File(MainActivity.getAppDirectory()).listFiles(new FilenameFilter() {
            public boolean accept(File dir, String name) {
                // The saved version is read again for each file name; only the file name is
                // lowercased, not the version.
                if (name.toLowerCase().contains(ConfigClass.getLastVersionUpdated(context))) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        if (outputFile == null) {
            return true;
        } else {
            try {
                if (outputFile.length > 0 && ConfigClass.getLastVersionUpdated(context).equals(newestVersion)) {
                    return false;
                } else if (newestVersion.equals(ConfigClass.getAppVersionName(context))) {
                    return false;
                } else {
                    return true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return false;
        }
    }


    /**
     * True when some file name contains the saved last-updated version but not the installed
     * version name, meaning a downloaded update that is not what is installed. A
     * NameNotFoundException inside the filter just rejects that file.
     */
    public static boolean hasStaleUpdateFiles(final Context context){
        File[] outputFile = new File(MainActivity.getAppDirectory()).listFiles(new FilenameFilter() {
            public boolean accept(File dir, String name) {
                try {
                    if (name.toLowerCase().contains(ConfigClass.getLastVersionUpdated(context)) && !name.toLowerCase().contains(ConfigClass.getAppVersionName(context))) {
                        return true;
                    } else {
                        return false;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
        return outputFile != null && outputFile.length > 0;

    }
    public static String getDownloadedApkPath(final Context context){
        File[] outputFile = new File(MainActivity.getAppDirectory()).listFiles(new FilenameFilter() {
            public boolean accept(File dir, String name) {
                if (name.toLowerCase().contains(ConfigClass.getLastVersionUpdated(context))) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Returns "" when the directory cannot be listed; with several matching files, which one
        // comes first depends on the order listFiles returns.
        return outputFile==null?"":outputFile[0].getPath();

    }

    /**
     * Returns at once; deletion runs later on the thread pool. The saved version is reset to "N/A"
     * only when the directory listing succeeded.
     */
    public static void deleteDownloadedFiles(final Context context){
        new AsyncTask<Void, Void, Void>() {
            /**
             * Deleting every file of the app directory in background thread
             */
            @Override
            protected Void doInBackground(Void... f_url) {
                File[] outputFile = new File(MainActivity.getAppDirectory()).listFiles(new FilenameFilter() {
                    public boolean accept(File dir, String name) {
                        return true;
                    }
                });
                if (outputFile != null) {
                    for (File file : outputFile) {
                        if (file.exists())
                            file.delete();
                    }
                    ConfigClass.saveLastVersionUpdated(context,"N/A");
                }
                return null;
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Clears every notification this manager posted when the app's task is removed from recents;
     * the manager is null if onCreate skipped initialization.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        if (notificationManager != null) {
            notificationManager.cancelAll(); //remove all notifications
        }
    }

    /**
     * Cancels a running download when the service is destroyed
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (downloadTask != null && !downloadTask.isCancelled()) {
            // cancel(true) interrupts the background thread, so a blocked read in downloadFile can
            // end with an exception that takes the error path.
            downloadTask.cancel(true);
        }
        isRunning = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // A second onCreate while the flag is still set leaves the fields unset and does not call
        // super.onCreate.
        if (!isRunning) {
            isRunning = true;
            appContext = this.getApplicationContext();
            notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationBuilder = new NotificationCompat.Builder(this);
            // takes the ui thread off the hook
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            super.onCreate();
        }
    }

    boolean silentMode=true;
    /**
     * Each start with an intent reads the extras and launches a new DownloadTask, replacing the
     * stored reference. A missing or non-numeric "fileCRC" makes parseLong throw, which stops the
     * service before any download. START_NOT_STICKY means the system does not recreate the service
     * after killing it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent!=null) {
            try {
                 updatingVersion = intent.getStringExtra("versionOfUpdating");
                 // Silent mode is true only when the extra is present and true; without the extra,
                 // progress and result notifications are shown.
                 silentMode = intent.hasExtra("isSilentModeUpdate") && intent.getBooleanExtra("isSilentModeUpdate", true);
                 downloadUrl = intent.getStringExtra("linkOfLastVersion");
                 expectedCrc = Long.parseLong(intent.getStringExtra("fileCRC"));


                downloadTask = new DownloadTask();
                downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            }catch (Exception e){
                //start of downloading failed;
                stopSelf();
            }
        }
        return START_NOT_STICKY;
    }

    /**
     * Broadcasts the error first, then shows the error notification, which does nothing in silent
     * mode.
     */
    private void sendErrorBroadcast(boolean isCanceled) {
        Intent intent = new Intent("com.audio.downloadmanager.error");
        intent.putExtra("NAME", audioName);
        intent.putExtra(errorMessage, errorMessage);
        intent.putExtra("isCanceled", isCanceled);
        intent.setFlags(0);
        this.sendBroadcast(intent);
        showErrorNotification();
    }

    /**
     * The notification text and id depend on network availability, so a no-network error and a
     * general error use separate ids and can both be shown.
     */
    private void showErrorNotification() {
        if (silentMode) {

        } else {
            String notificationText;
            if (!MainActivity.isNetworkAvailable(getApplicationContext(), false)) {
                notificationText = appContext.getString(AppResources.string.showErrorOnAudioLoadingNoInternet);
            } else {
                notificationText = appContext.getString(AppResources.string.showErrorOnAudioLoading);
            }
            Intent intent = new Intent(this.getApplicationContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 4044, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Bitmap largeIcon = BitmapFactory.decodeResource(appContext.getResources(), AppResources.drawable.ic_launcher);
            NotificationCompat.Builder builder;
            builder = new NotificationCompat.Builder(appContext, AppKeys.baseKey);
            builder.setLargeIcon(largeIcon).setContentText(notificationText).setContentIntent(pendingIntent).setAutoCancel(true);
            builder.setSmallIcon(AppResources.drawable.fail);
            Notification notification = builder.build();
            notification.contentIntent = pendingIntent;
            if (!MainActivity.isNetworkAvailable(getApplicationContext(), false)) {
                notificationManager.notify(errorNotificationId, notification);
            } else {
                notificationManager.notify(4044, notification);
            }
        }
    }

    private void logDebug(String txt) {
        // The current errorMessage is appended to every debug line under one tag.
        Log.d("audioDownloadService", txt + " : " + errorMessage);
    }

    /**
     * downloadSucceeded is written on the background thread in downloadFile and read in
     * onDownloadFinished on the main thread, which AsyncTask runs only after doInBackground has
     * returned.
     */
    class DownloadTask extends AsyncTask<Void, Integer, Void> {
        boolean downloadSucceeded=false;

        private DownloadTask() {}

        @Override
        protected Void doInBackground(Void... params) {
            return downloadFile();
        }


        @Override
        protected void onPostExecute(Void result) {
            onDownloadFinished(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * The temp and final files share the name "exampleapp" plus the version, in the tmp and
         * app directories, so an interrupted download of the same version can be resumed.
         */
        protected Void downloadFile() {
            statusMessage = "";
            BufferedInputStream input = null;
            RandomAccessFile output = null;
            String mTempPath = "";
            try {
                MainActivity.ensureDirectories();

                        mTempPath = MainActivity.getTmpDirectory() + "/" + "exampleapp"+updatingVersion;
                        outputPath = MainActivity.getAppDirectory()+ "/" + "exampleapp"+updatingVersion;

                String mName = new File(mTempPath).getName();
                long downloadLocation = 0;

                URL url = new URL(downloadUrl);
                URLConnection connection = url.openConnection();
                File downloadingFile = new File(mTempPath);

                // resume a partly downloaded file
                if (downloadingFile.exists()) {
                    connection.setAllowUserInteraction(true);
                    // Asks for the bytes after the ones already saved. Example: a 1,000,000-byte
                    // temp file sends "bytes=1000000-", and writing later starts at offset
                    // 1,000,000.
                    connection.setRequestProperty("Range", "bytes=" + downloadingFile.length() + "-");
                    downloadLocation = downloadingFile.length();
                }

                connection.connect();
                String content_length_key = "content-length";
                String value = connection.getHeaderField(content_length_key);

                // The cast assumes an http or https URL; any other scheme throws here and ends in
                // the catch below.
                HttpURLConnection httpConnection = (HttpURLConnection) connection;
                // Without a content-length header the partial file cannot be trusted, so the
                // download restarts from zero; getContentLength then returns -1, which leads to
                // the error branch below.
                if (value == null) {
                    if (downloadingFile.exists()) {
                        downloadingFile.delete();
                    }
                    downloadLocation = 0;
                }
                // A server that ignores the Range header replies 200 with the whole file, so the
                // temp file is discarded and writing starts from offset zero.
                if (downloadLocation > 0 && httpConnection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                    downloadingFile.delete();
                    downloadLocation = 0;
                }


                // Total expected size is the reported body length plus bytes already on disk.
                // Example: 1,000,000 saved and a 206 reply of 4,000,000 gives 5,000,000.
                long contentLength = connection.getContentLength() + downloadLocation;

                // this will be useful to display download percentage
                // might be -1: server did not report the length
                if (contentLength <= 0) {
                    statusMessage = errorMessage;
                    stopForeground(true);
                    sendErrorBroadcast(false);
                    logDebug("contentLength <= 0");
                    return null;
                }
                // download the file
                input = new BufferedInputStream(connection.getInputStream());

                output = new RandomAccessFile(mTempPath, "rw");
                // Seeks past the resumed bytes so new data is appended; after a restart this is
                // offset zero.
                output.seek(downloadLocation);

                byte data[] = new byte[bufferSize];
                long total = downloadLocation;
                int count;
                int lastPercent = -1;
                int percent = 0;
                Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), AppResources.drawable.ic_launcher);
                // The loop ends at end of stream or as soon as the percentage reaches 100, without
                // another read.
                while ((count = input.read(data)) != -1 && percent != 100) {

                    total += count;

                    output.write(data, 0, count);
                    // The multiplication is done in long so large files do not overflow. Example:
                    // 2,500,000 of 5,000,000 bytes gives 50.
                    percent = (int) ((total * 100L) / contentLength);
                    // The notification is rebuilt only when the whole percent changes, which
                    // bounds updates to about 101 per download.
                    if (percent != lastPercent) {
                        if (silentMode) {

                        } else {
                            notificationBuilder = new NotificationCompat.Builder(DownloadAutoAppService.this);
                            notificationBuilder.setContentText("در حال دریافت بروزرسانی exampleapp")
                                    .setProgress(100, percent, false).setSmallIcon(AppResources.drawable.download_audio_icon);
                            if (largeIcon != null) {
                                notificationBuilder.setLargeIcon(largeIcon);
                            }
                            Notification notification = notificationBuilder.build();
                            notification.flags |= Notification.FLAG_ONGOING_EVENT;
                            try {
                                // startForeground with id 100 both shows progress and keeps the
                                // service in the foreground during the download.
                                startForeground(100, notification);
                            } catch (OutOfMemoryError error) {
                                error.printStackTrace();
                            }
                        }
                    }
                    lastPercent = percent;
                }
                // Reached only if the loop finished without an exception; failures while closing
                // streams in the finally block reset it to false.
                downloadSucceeded = true;
            } catch (Exception e) {
                e.printStackTrace();
                sendErrorBroadcast(false);
                logDebug("firstCatch : " + e.toString());
                downloadSucceeded=false;
            } finally {

                try {
                    if (input != null) {
                        input.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    downloadSucceeded = false;
                    sendErrorBroadcast(false);

                }
                try {
                    if (output != null) {
                        output.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    downloadSucceeded = false;
                    sendErrorBroadcast(false);

                }
            }
            // The temp file is checked by CRC32 before being published; on a match it is copied to
            // the final path and removed, on a mismatch it is deleted so the next attempt starts
            // from scratch instead of resuming bad bytes.
            if(downloadSucceeded){
                File outputCheckpoint = new File(mTempPath);
                File outputFinal = new File(outputPath);
                try {
                    Long crc32;
                    crc32 = DownloadAudioService.computeFileCrc(outputCheckpoint.getAbsolutePath());

                    if(crc32.equals(expectedCrc)){
                        //copy from checkpoint file to final;
                        FileUtils.copyFile(outputCheckpoint,outputFinal);
                        outputCheckpoint.delete();
                        downloadSucceeded=true;
                    }else {
                        outputCheckpoint.delete();
                        downloadSucceeded=false;
                        sendErrorBroadcast(false);
                        logDebug("crcNotMatch");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    sendErrorBroadcast(false);
                    logDebug("catch2 : " + e.toString());
                    downloadSucceeded = false;
                }

            }
            return null;
        }

        /**
         * stopForeground removes the progress notification. On success the version is saved so
         * shouldDownload and getDownloadedApkPath can find the file whose name contains it, and
         * finishedDownloadAction is broadcast. stopSelf then leads to onDestroy, which clears
         * isRunning.
         */
        protected void onDownloadFinished(Void sss) {
            super.onPostExecute(sss);

            stopForeground(true);
            if (downloadSucceeded) {
                ConfigClass.saveLastVersionUpdated(getApplicationContext(),updatingVersion);
                sendBroadcast(new Intent(finishedDownloadAction));

            }
            if (silentMode) {

            } else {
                notificationManager.cancel(Integer.parseInt(progressNotificationId));
                if (downloadSucceeded) {
                    showInstallNotification(getApplicationContext());
                }
            }

            stopSelf();
        }
    }


}
