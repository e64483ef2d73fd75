/*
 * Runs a background service that downloads queued audiobook parts one at a time. It resumes
 * partial temp files with HTTP Range requests, checks each finished file's CRC32 against the
 * stored checksum, and copies files that pass to their playback path. onCreate starts a single
 * DownloadTask on the thread pool. Its worker loop takes the last entry of the DownloadQueueStore
 * list, streams it to a temp file, and reloads the list after each item until the list is empty. A
 * main-thread Handler reposts the foreground notification and broadcasts progress every two
 * seconds, reading the progress and current-item fields the worker writes. Cancel requests arrive
 * as local broadcasts, and when the queue drains a completion notification is shown and the
 * service stops.
 */
package com.briteTec.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.StrictMode;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.RemoteViews;

import com.soldaria.MainActivity;
import com.dorririx.ConfigClass;
import com.model.HoldBook;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

import unnamed.App;
import unnamed.AppKeys;
import unnamed.ApiMethods;
import unnamed.CoreBookPlayDao;
import unnamed.DownloadQueueStore;
import unnamed.PlaybackQueue;
import unnamed.BookItem;
import unnamed.FileUtils;
import unnamed.AppResources;

/**
 * Holds the state of one worker. The current-item fields are written by the worker thread and read
 * on the main thread by the notification ticker and the cancel receiver.
 */
public class DownloadAudioService extends Service {
    public Context appContext;

    /**
     * Chunk size in bytes (320 KiB) for both network reads and CRC file reads. computeFileCrc also
     * compares each read against it to find the last read.
     */
    public static int bufferSize = 327680;

    public static String allDownloadCancelKey = "allDownloadCancel";
    public static ArrayList<String> downloadingIds = new ArrayList<>();
    public static String bookDownloadedKey = "bookIsDownloaded";
    public static String onClickKey = "onClickIntentKey";
    public static int statusFailed = -2;
    public static int statusCanceled = -3;
    public static String cancelDownloadAction = "CANCEL_AUDIO_DOWNLOAD_BOOK";
    public static String finishedAllKey = "finishedAllDownloadKey";
    public static String allDownloadCanceledKey = "ALL_DOWNLOAD_IS_CANCELED";
    /**
     * Static and volatile so the worker thread sees it cleared by cancelBook or onDestroy. It also
     * guards onCreate, so setup runs only while it is false, and it ends the two-second ticker
     * once cleared.
     */
    protected static volatile boolean isRunning = false;
    protected static boolean isLoading = false;
    String currentUniqueId = "";
    static int errorNotificationId = 1010;
    private String currentFilePath;
    private Handler mainHandler;
    private NotificationManager notificationManager;
    public NotificationCompat.Builder notificationBuilder;
    String currentBookName = "";
    boolean pendingFlag = false;
    Notification foregroundNotification;
    String currentBookId = "0";
    /**
     * Written by the cancel receiver on the main thread and compared with currentUniqueId by the
     * worker after each chunk. The worker resets it to empty at the start of each item.
     */
    volatile String cancelledUniqueId = "";
    /**
     * Starting id for failure notifications posted while online; it is incremented after each use
     * so each failure gets its own entry. Failures while offline share errorNotificationId
     * instead, so repeated ones replace a single notification.
     */
    int errorNotificationCounter = 99;
    int downloadProgress = 0;
    private int notifyStatus = 0;
    Handler progressHandler;//object for progress notify
    Runnable progressRunnable;//call the notify
    private DownloadTask downloadTask = null;
    RemoteViews notificationView;
    private BroadcastReceiver cancelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A cancel for the item being downloaded only sets the flag. The worker notices it
            // after its next chunk, stops writing and removes the item from the store itself.
            if (intent.hasExtra("UNIQUE_ID") && intent.getStringExtra("UNIQUE_ID").equals(currentUniqueId)) {
                cancelledUniqueId = currentUniqueId;
            } else if (intent.hasExtra(allDownloadCancelKey) && intent.hasExtra("ID")) {
                // A whole-book cancel needs both extras; cancelBook removes all of the book's
                // parts from the store.
                cancelBook(intent.getStringExtra("ID"));
            } else {
                if (intent.hasExtra("UNIQUE_ID")) {
                    // Any other queued part is removed from the store only. The worker drops it at
                    // its next reload of pendingBooks.
                    removeDownload(intent.getStringExtra("UNIQUE_ID"));
                }
            }
        }
    };

    /**
     * Returns the CRC32 of the file's bytes, or -1 if opening or reading throws. The loop stops as
     * soon as a read returns fewer bytes than bufferSize, -1 at end of stream included. For
     * example, a 700000-byte file read in full chunks gives reads of 327680, 327680 and 44640
     * bytes, then stops.
     */
    public static long computeFileCrc(String fileName) {
        long checksum = -1;
        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(fileName));
            CRC32 crc = new CRC32();
            int c;
            byte[] buf = new byte[DownloadAudioService.bufferSize];
            do {
                c = in.read(buf);
                if (c > 0) {
                    crc.update(buf, 0, c);
                }
            } while (c == DownloadAudioService.bufferSize);
            checksum = crc.getValue();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return checksum;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Only the notifications are cleared here; neither the task nor the service is stopped by
        // this method.
        super.onTaskRemoved(rootIntent);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    @Override
    public void onDestroy() {
        // cancel(true) interrupts the worker thread. Clearing isRunning also makes the copy loop
        // stop at its next chunk and stops the ticker from rescheduling itself.
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(cancelReceiver);
        if (downloadTask != null && !downloadTask.isCancelled()) {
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
        // All setup, including starting the task, runs only while the static flag is false. The
        // START_STICKY result below lets the system recreate the service, and each recreation
        // comes through here.
        if (!isRunning) {
            isRunning = true;
            appContext = getApplicationContext();
            mainHandler = new Handler();
            LocalBroadcastManager.getInstance(this).registerReceiver(cancelReceiver,
                    new IntentFilter(cancelDownloadAction));
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel downloadChannel = new NotificationChannel(AppKeys.baseKey,
                        "audioDownloader", NotificationManager.IMPORTANCE_DEFAULT);
                downloadChannel.setShowBadge(false);
                downloadChannel.setSound(null, null);
                notificationManager.createNotificationChannel(downloadChannel);
            }

            notificationBuilder = new NotificationCompat.Builder(appContext, AppKeys.baseKey);
            notificationView = new RemoteViews(getPackageName(), AppResources.Layouts.layout_of_custom_notification_book_download);
            // Lifts StrictMode checks, such as disk or network access, on the calling main thread.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            downloadTask = new DownloadTask();
            // THREAD_POOL_EXECUTOR runs the task alongside other AsyncTasks rather than behind
            // them on the serial default executor. onPreExecute runs synchronously inside this
            // call before the background work starts.
            downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            super.onCreate();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Start intents carry nothing used here; the work comes from DownloadQueueStore and was
        // started in onCreate.
        return Service.START_STICKY;
    }

    /**
     * Posts one error notification under the fixed id 404 that opens MainActivity with the book id
     * and the given name, then asks the service to stop. currentBookId must parse as an int
     * because it is used as the PendingIntent request code.
     */
    private void showErrorNotification(String bookName, boolean isConnected) {
        Notification notification = new NotificationCompat.Builder(getApplicationContext(), AppKeys.baseKey).setContentText(getResources().getString(AppResources.Strings.error_in_download)).setSmallIcon(android.R.drawable.stat_sys_download).build();
        Intent i = new Intent(this, MainActivity.class);
        i.putExtra("book_id", currentBookId);
        i.putExtra("reload_book", bookName);
        i.setFlags(0);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, Integer.parseInt(currentBookId), i, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.contentIntent = pendingIntent;
        notificationManager.notify(404, notification);
        stopSelf();
    }

    private void sendErrorBroadcast(boolean isError) {
        // The broadcast is system-wide, not local. The unique id serves as both the extra's key
        // and its value, and the flag travels as isCanceled; each caller in this class passes
        // false.
        Intent intent = new Intent("com.audio.downloadmanager.error");
        intent.putExtra("NAME", currentBookName);
        intent.putExtra(currentUniqueId, currentUniqueId);
        intent.putExtra("isCanceled", isError);
        intent.setFlags(0);
        sendBroadcast(intent);
        showDownloadFailedNotification();
    }

    private void showDownloadFailedNotification() {
        // The message depends on connectivity, which is checked again below to choose the
        // notification id.
        String msg = MainActivity.isNetworkAvailable(getApplicationContext(), false)
                ? appContext.getString(AppResources.Strings.showErrorOnAudioLoading)
                : appContext.getString(AppResources.Strings.showErrorOnAudioLoadingNoInternet);

        // The tap target is a broadcast of an empty Intent; setAutoCancel removes the notification
        // when it is tapped.
        Intent onClickIntent = new Intent();
        PendingIntent onClickPendingIntent = PendingIntent.getBroadcast(appContext, 0, onClickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Bitmap image = BitmapFactory.decodeResource(appContext.getResources(), AppResources.Icons.ic_launcher);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(appContext, AppKeys.baseKey);
        notificationBuilder
                .setSmallIcon(AppResources.Icons.ic_launcher)
                .setLargeIcon(image)
                .setContentTitle(currentBookName)
                .setContentText(msg)
                .setAutoCancel(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setSmallIcon(AppResources.Icons.fail);
        } else {
            notificationBuilder.setSmallIcon(AppResources.Icons.fail);
        }
        Notification errorNotification = notificationBuilder.build();
        errorNotification.contentIntent = onClickPendingIntent;

        // Offline failures reuse errorNotificationId, so three in a row show as one notification.
        // Online failures take successive ids from the counter.
        if (!MainActivity.isNetworkAvailable(getApplicationContext(), false)) {
            notificationManager.notify(errorNotificationId, errorNotification);
        } else {
            notificationManager.notify(errorNotificationCounter++, errorNotification);
        }
    }

    /**
     * The single background worker. pendingBooks is a snapshot of the store that
     * refreshPendingBooks reloads, and the loop exits only when a reload finds it empty.
     */
    class DownloadTask extends AsyncTask<Void, Void, Void> {

        List<BookItem> pendingBooks = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... voids) {
            while (!pendingBooks.isEmpty()) {
                // total counts the bytes already in the temp file and becomes the Range offset.
                // Per-item values are reset here because the loop reuses the service fields across
                // items.
                long total = 0;
                cancelledUniqueId = "";
                downloadProgress = 0;
                boolean ok = false;
                InputStream input = null;
                RandomAccessFile output = null;
                Long crcConn = 0L;
                String tmpFilePath = "";
                String finalPath = "";

                try {
                    int count;
                    Intent notificationIntent;
                    // Takes the entry at the end of the snapshot and reloads it from
                    // CoreBookPlayDao by its unique part id, so the fields below come from the
                    // stored record.
                    BookItem bookItem = CoreBookPlayDao.getInstance(App.applicationContext).getByUniquePartId(pendingBooks.get(pendingBooks.size() - 1).getUniquePartId());

                    MainActivity.ensureDirectories();
                    PlaybackQueue.ensureDirectory(bookItem.getBookId());
                    // The download first goes to a temp file named by the unique part id. Only a
                    // file that passes the CRC check is copied to finalPath.
                    tmpFilePath = MainActivity.getTmpDirectory() + "/" + bookItem.getUniquePartId();
                    finalPath = PlaybackQueue.trackFilePath(bookItem.getBookId(), bookItem.getPartId());

                    currentBookName = bookItem.getBookName();
                    currentBookId = bookItem.getBookId();
                    currentUniqueId = bookItem.getUniquePartId();
                    currentFilePath = bookItem.getPath();

                    String fullPath = tmpFilePath;
                    // The last path segment of the temp path; it is passed to
                    // showErrorNotification as the reload name.
                    String fileName = new File(fullPath).getName();

                    String source = bookItem.getFileUrl();
                    String destination = fullPath;

                    URL url = new URL(source);
                    URLConnection urlConnection = url.openConnection();

                    File file = new File(destination);
                    // An existing temp file is resumed. With 400000 bytes on disk the request asks
                    // for bytes=400000- and total starts at 400000. A missing file first has its
                    // stored CRC reset to 0.
                    if (file.exists()) {
                        urlConnection.setAllowUserInteraction(true);
                        urlConnection.setRequestProperty("Range", "bytes=" + file.length() + "-");
                        total = file.length();
                    } else {
                        CoreBookPlayDao.getInstance(appContext).updateCrc(currentUniqueId, "0");
                    }
                    urlConnection.connect();
                    // contentEncoding holds the raw content-length header, or null when the server
                    // sends none.
                    String contentEncoding = urlConnection.getHeaderField("content-length");
                    notificationView.setProgressBar(AppResources.Ids.progressLoading, 100, downloadProgress, false);
                    notificationView.setTextViewText(AppResources.Ids.txt_book_name, bookItem.getBookName());
                    notificationView.setTextViewText(AppResources.Ids.txt_titel, bookItem.getTitle());
                    notificationView.setTextViewText(AppResources.Ids.txt_percent, String.valueOf(downloadProgress) + "%");

                    // crcConn is the checksum read before the reset above. A null value becomes
                    // the 404 marker, which makes shouldContinue false.
                    crcConn = bookItem.getCrc();
                    if (crcConn == null || crcConn.equals("")) {
                        crcConn = Long.valueOf("404");
                    }

                    Long crcCon = CoreBookPlayDao.getInstance(appContext).getByUniquePartId(currentUniqueId).getCrc();
                    // Proceeds unless crcConn is 404, and only when crcConn is 0 or matches the
                    // freshly read crcCon, or crcCon is 0. For example, crcConn 5 with crcCon 5
                    // proceeds, but crcConn 5 with crcCon 7 takes the error branch.
                    boolean shouldContinue = !crcConn.equals(Long.valueOf("404")) && (crcConn == 0 || (crcCon.equals(crcConn) || crcCon == 0));

                    if (shouldContinue) {
                        CoreBookPlayDao.getInstance(appContext).updateCrc(currentUniqueId, String.valueOf(crcConn));

                        // With no content-length header, any partial file is dropped and the byte
                        // count restarts at 0.
                        if ((contentEncoding == null) && (file.exists())) {
                            file.delete();
                            total = 0;
                        }
                        // A server that ignores Range sends the full body with no Content-Range
                        // header. total then returns to 0, so writes start at the beginning of the
                        // file.
                        if ((total > 0) && (urlConnection.getHeaderField("Content-Range") == null)) {
                            total = 0;
                        }

                        // getContentLength covers only this response and is -1 when unknown, so
                        // adding total gives the full size. For example, 600000 remaining plus
                        // 400000 on disk gives 1000000.
                        long fileLength = urlConnection.getContentLength();
                        fileLength += total;
                        // A size of 0 or less, such as -1 with nothing on disk, fails the item. It
                        // is flagged as cancelled, its temp file is deleted, its notification
                        // cleared and it is removed from the store.
                        if (fileLength <= 0) {
                            cancelledUniqueId = currentUniqueId;
                            stopForeground(true);
                            deleteLocalFile(tmpFilePath);
                            notificationManager.cancel(Integer.parseInt(currentBookId));
                            sendErrorBroadcast(false);
                            removeDownload(currentUniqueId);
                            logDebug("contentLength <= 0");
                            refreshPendingBooks();
                            // continue skips the refresh at the end of the loop body, which is why
                            // refreshPendingBooks is called just above. The finally block still
                            // closes the streams.
                            continue;
                        } else {
                            input = new BufferedInputStream(urlConnection.getInputStream());
                            output = new RandomAccessFile(destination, "rw");
                            // Writes continue after the bytes already on disk when only the rest
                            // is sent; with a fresh file or a full body total is 0.
                            output.seek(total);
                            byte data[] = new byte[DownloadAudioService.bufferSize];
                            PendingIntent contentIntent;
                            notificationIntent = new Intent(DownloadAudioService.this, MainActivity.class);
                            notificationIntent.putExtra(ApiMethods.showPlayerListKey, currentBookId);
                            contentIntent = PendingIntent.getActivity(DownloadAudioService.this, 0,
                                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                            // Builds the ongoing notification that keeps the service in the
                            // foreground while the item streams. The ticker later rebuilds it from
                            // the same builder.
                            foregroundNotification = notificationBuilder
                                    .setSmallIcon(android.R.drawable.stat_sys_download)
                                    .setContentIntent(contentIntent)
                                    .build();
                            // From Jelly Bean on, the custom progress view is set on the builder
                            // as well, so the ticker's later builds carry it. Older versions use
                            // the builder's own progress bar instead.
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                foregroundNotification.bigContentView = notificationView;
                                foregroundNotification.priority = Notification.PRIORITY_MAX;
                                notificationBuilder.setContent(notificationView);
                            } else {
                                foregroundNotification = notificationBuilder
                                        .setProgress(100, downloadProgress, false)
                                        .build();
                            }
                            foregroundNotification.flags |= Notification.FLAG_ONGOING_EVENT;
                            try {
                                startForeground(100, foregroundNotification);
                            } catch (OutOfMemoryError e) {
                                e.printStackTrace();
                            }
                            // Write the response into the temporary file
                            while ((count = input.read(data)) != -1) {
                                // Checked before the chunk just read is written. Once progress is
                                // 100, or the item has left the store through the cancel receiver
                                // or cancelBook, that chunk is dropped and reading stops.
                                if (downloadProgress == 100
                                        || !DownloadQueueStore.getInstance(appContext).isQueued(currentUniqueId)) {
                                    break;
                                }
                                total += count;
                                output.write(data, 0, count);
                                // total is a long, so total * 100 cannot overflow for large files.
                                // One 327680-byte chunk on top of 400000 bytes of a 1000000-byte
                                // file gives 727680 * 100 / 1000000 = 72.
                                downloadProgress = (int) ((total * 100) / fileLength);
                                // isRunning is cleared by cancelBook or onDestroy. Only a cancel
                                // aimed at this item also removes it from the store here.
                                if ((!isRunning) || cancelledUniqueId.equals(currentUniqueId)) { // any user cancel download
                                    stopForeground(true);
                                    notificationManager.cancel(Integer.parseInt(currentBookId));
                                    output.close();
                                    logDebug(":::!!! !isRunning || downloadIsCancel");
                                    if (cancelledUniqueId.equals(currentUniqueId)) {
                                        removeDownload(currentUniqueId);
                                    }
                                    break;
                                }
                            }
                            // ok is true only when the loop ended for a reason other than this
                            // item's own cancel and the item is still queued. The CRC check below
                            // then decides what happens to the file.
                            ok = !cancelledUniqueId.equals(currentUniqueId)
                                    && DownloadQueueStore.getInstance(appContext).isQueued(currentUniqueId);
                        }
                    } else {
                        // Reached when the checksum is missing or the stored and reread checksums
                        // disagree. The temp file is discarded and the item removed, an error
                        // notification requests the service stop, and a failure notification is
                        // posted too.
                        showErrorNotification(fileName, true);
                        if (file.exists()) {
                            file.delete();
                        }
                        cancelledUniqueId = currentUniqueId;
                        removeDownload(currentUniqueId);
                        sendErrorBroadcast(false);
                        logDebug("connectionCRC : " + crcConn);
                        refreshPendingBooks();
                        continue;
                    }
                } catch (Exception e) {
                    // Any exception from the DAO, the connection, reading or writing fails the
                    // item in the same way as the other error paths.
                    e.printStackTrace();
                    ok = false;
                    removeDownload(currentUniqueId);
                    sendErrorBroadcast(false);
                    deleteLocalFile(tmpFilePath);
                    logDebug("firstCatch : " + e.toString());
                } finally {
                    // Both streams are closed on every path, and a failure while closing is
                    // handled like a download failure.
                    try {
                        if (input != null) {
                            input.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ok = false;
                        removeDownload(currentUniqueId);
                        deleteLocalFile(tmpFilePath);
                        sendErrorBroadcast(false);
                    }
                    try {
                        if (output != null) {
                            output.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ok = false;
                        removeDownload(currentUniqueId);
                        deleteLocalFile(tmpFilePath);
                        sendErrorBroadcast(false);
                    }
                }

                // ok is still true only when the stream finished without a cancel and the item is
                // queued, so the file is now checked.
                if (ok) {
                    File currentAudioFile = new File(tmpFilePath);
                    File destinationAudioFile = new File(finalPath);
                    try {
                        // A read failure gives -1, which can only pass the check below when
                        // crcConn is 0.
                        Long crc = computeFileCrc(currentAudioFile.getAbsolutePath());
                        // A cancelled task returns here, leaving the temp file in place.
                        if (downloadTask.isCancelled()) {
                            return null;
                        }

                        // crcConn 0 means there is no stored checksum, so the file is accepted as
                        // it is. Otherwise the computed CRC must equal the stored one exactly.
                        if (crcConn == 0 || crc.equals(crcConn)) {
                            /// Copy File
                            FileUtils.copyFile(currentAudioFile, destinationAudioFile);
                            currentAudioFile.delete();
                            ok = true;
                            HoldBook.saveLastRead(appContext, currentBookId);
                            removeDownload(currentUniqueId);
                        } else {
                            // If the item has already left the store, the mismatching temp file is
                            // left on disk.
                            if (DownloadQueueStore.getInstance(appContext).isQueued(currentUniqueId)) {
                                currentAudioFile.delete();
                                ok = false;
                                removeDownload(currentUniqueId);
                                sendErrorBroadcast(false);
                                logDebug("crcNotMatch");
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        ok = false;
                        removeDownload(currentUniqueId);
                        deleteLocalFile(tmpFilePath);
                        sendErrorBroadcast(false);
                        logDebug("catch2 : " + e.toString());
                    }
                }
                if (!ok) {
                    logDebug("ok ====== false !!!!");
                }

                // Reloads the snapshot so removals and additions made during this item decide the
                // next one, or end the loop.
                refreshPendingBooks();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void calResult) {
            super.onPostExecute(calResult);
            if (progressHandler != null && progressRunnable != null) {
                progressHandler.removeCallbacks(progressRunnable);
            }
            // The service winds down only when the store is empty at this point.
            if (DownloadQueueStore.getInstance(appContext).getAll().isEmpty()) {
                stopForeground(true);
                notificationManager.cancel(Integer.parseInt(currentBookId));
                notifyStatus = -1;
                String contentText = getResources().getString(AppResources.Strings.download_all_finished);
                // Replaces the shared builder field; the ticker that used it was removed above.
                notificationBuilder = new NotificationCompat.Builder(DownloadAudioService.this);
                if (ConfigClass.appKey.equals("1")) {
                    notificationBuilder.setContentText(contentText).setProgress(0, 0, false).setSmallIcon(AppResources.Icons.checkmark_done);
                } else {
                    notificationBuilder.setContentText(contentText).setProgress(0, 0, false).setSmallIcon(AppResources.Icons.download_done);
                }
                Intent notificationIntent = new Intent(DownloadAudioService.this, MainActivity.class);
                notificationIntent.putExtra("showDashboardLibrary", currentBookId);
                notificationIntent.setFlags(0);
                // The book id serves as both the request code and the notification id, the same id
                // the worker cancels on errors, so it must parse as an int.
                PendingIntent intent = PendingIntent.getActivity(DownloadAudioService.this, Integer.parseInt(currentBookId), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                Notification notification = notificationBuilder.build();
                notification.contentIntent = intent;
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notificationManager.notify(Integer.parseInt(currentBookId), notification);
                // Posting defers the success broadcast to a later turn of the main looper.
                mainHandler.post(new PostResultRunnable(contentText, true));
                DownloadAudioService.this.stopSelf(); //when all download acomplised, the service stoped
                DownloadAudioService.this.sendBroadcast(new Intent(finishedAllKey)); // notify listeners that all downloads are finished
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            refreshPendingBooks();

            progressHandler = new Handler();
            progressRunnable = new Runnable() {
                public void run() {
                    if (isRunning) {
                        updateForegroundNotification();
                        progressHandler.postDelayed(progressRunnable, 2000);
                    }
                }
            };
            progressHandler.postDelayed(progressRunnable, 2000);
        }

        /**
         * pendingBooks becomes whatever getAll returns. doInBackground sees removals and additions
         * only at these reloads.
         */
        private void refreshPendingBooks() {
            if (pendingBooks != null) {
                pendingBooks.clear();
                pendingBooks = DownloadQueueStore.getInstance(appContext).getAll();
            }
        }
    }

    /**
     * Sends a system-wide broadcast: bookDownloadedKey on success, or otherwise the error
     * broadcast with its failure notification.
     */
    class PostResultRunnable implements Runnable {
        String message;
        boolean isSuccess;

        public PostResultRunnable(String message, boolean isSuccess) {
            this.message = message;
            this.isSuccess = isSuccess;
        }

        @Override
        public void run() {
            if (isSuccess) {
                DownloadAudioService.this.sendBroadcast(new Intent(bookDownloadedKey));
            } else {
                sendErrorBroadcast(false);
            }
        }
    }

    private void sendProgressBroadcast(String uniqueId, int result) {
        // The action is progress.com.audio.downloadmanager. The filepath extra carries the
        // uniqueId argument, and result is the percent from 0 to 100.
        Intent intent = new Intent("progress" + "." + "com.audio.downloadmanager");
        intent.putExtra("filepath", uniqueId);
        intent.putExtra("result", result);
        intent.putExtra("UNIQUE_ID", currentUniqueId);
        intent.putExtra("ID", currentBookId);
        intent.setFlags(0);
        sendBroadcast(intent);
    }

    private void removeDownload(String uid) {
        // Touches only the store; the temp file and any notification are left as they are.
        DownloadQueueStore.getInstance(appContext).removeByUniquePartId(uid);
    }

    /**
     * Removes every queued part of the book. If nothing is left, the task is cancelled and the
     * service stopped; otherwise, if the task is not running, onPreExecute is called directly to
     * reload pendingBooks from the store; a running task reloads it after each item.
     */
    public void cancelBook(String id) {
        // Receiver callbacks run on the main thread, so the worker only sees this removal through
        // its isQueued checks and its next reload.
        DownloadQueueStore.getInstance(appContext).removeByBookId(id);
        if (DownloadQueueStore.getInstance(appContext).getAll().size() == 0) {
            isRunning = false;
            downloadTask.cancel(true);
            stopSelf();
            // This goes through LocalBroadcastManager, unlike the system-wide bookDownloadedKey
            // broadcast sent when the queue drains normally.
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent(bookDownloadedKey));
        } else {
            isRunning = true;
            if (downloadTask.getStatus() != AsyncTask.Status.RUNNING) {
                downloadTask.onPreExecute();
            }
        }
    }

    private void deleteLocalFile(String filePath) {
        // The result of delete is not checked, so a missing file has no effect.
        File file = new File(filePath);
        file.delete();
    }

    private void logDebug(String message) {
        // Each message is tagged with the current unique id so log lines can be matched to an
        // item.
        Log.d("audioDownloadService", message + " : " + currentUniqueId);
    }

    private void updateForegroundNotification() {
        // Called every two seconds by the ticker on the main thread, and does nothing until the
        // worker has built foregroundNotification for its first streamed item. Each call rebuilds
        // the notification, writes the latest percent into the custom view, reposts it under
        // foreground id 100 and broadcasts the progress.
        if (notificationBuilder != null && foregroundNotification != null && notificationView != null && currentUniqueId != null) {
            Intent notificationIntent = new Intent(this, MainActivity.class);
            notificationIntent.putExtra(ApiMethods.showPlayerListKey, currentBookId);
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            foregroundNotification = notificationBuilder
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setContentIntent(contentIntent)
                    .build();
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                foregroundNotification = notificationBuilder
                        .setProgress(100, downloadProgress, false)
                        .build();
            }
            // The view is updated after the build, and the notification's views come from the same
            // RemoteViews object, so startForeground below shows the new percent.
            notificationView.setProgressBar(AppResources.Ids.progressLoading, 100, downloadProgress, false);
            notificationView.setTextViewText(AppResources.Ids.txt_percent, String.valueOf(downloadProgress) + "%");
            try {
                startForeground(100, foregroundNotification);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
            sendProgressBroadcast(currentUniqueId, downloadProgress);
        }
    }
}
