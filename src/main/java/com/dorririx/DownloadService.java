/*
 * Downloads one book file per intent into a temporary directory, resuming a partial file with an
 * HTTP Range request, and reports progress through a notification with a custom layout and through
 * progress broadcasts. When the stream ends, the file's CRC32 is compared with the expected value
 * from the intent, and the file is copied to the storage root. Books that are not PDFs must also
 * contain a non-empty .opf entry to be kept. Cancellation comes either from a local
 * CANCEL_DOWNLOAD_BOOK broadcast or from the static cancelledFileName, and both are polled after
 * every chunk. Outcomes go out as broadcasts that carry a result code.
 */
package com.dorririx;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.RemoteViews;

import com.euphratesmedia.CancelDownloadReceiver;
import com.prireTra.BookOverview;
import com.soldaria.MainActivity;
import com.model.HoldBook;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import unnamed.BookDatabase;
import unnamed.AppKeys;
import unnamed.FileUtils;
import unnamed.AppResources;

/**
 * IntentService hands intents to onHandleIntent one at a time on a worker thread, so the instance
 * fields below describe only the download currently being handled.
 */
public class DownloadService extends IntentService {
    /**
     * Shared by every instance and other classes; entries are file names compared with equals, and
     * this service only removes a name when its download ends.
     */
    public static ArrayList<String> downloadingFiles = new ArrayList<String>();
    String fileName;
    /**
     * Set on the main thread by cancelReceiver and read by the download loop, which resets it to
     * false once it acts on it.
     */
    boolean cancelRequested = false;
    public Context appContext;
    private NotificationManager notificationManager;
    public NotificationCompat.Builder notificationBuilder;
    String ID;
    RemoteViews notificationView;
    String bookName = "";
    /**
     * True when the book is downloaded as a sample (not plus mode and buyable); it picks the
     * tracking event after a successful copy.
     */
    boolean isSample = false;
    boolean isPlusMode;
    private Handler handler;
    /**
     * Action of the broadcast that DownloadResultTask sends after a successful download.
     */
    public static String bookDownloadedAction = "bookIsDownloaded";
    public static String onClickIntentKey = "onClickIntentKey";
    /**
     * Result code placed in the final broadcast: -1 after success, 0 after failure.
     */
    private int resultCode = 0;
    public DownloadService(String s) {
        super(s);
    }

    public DownloadService() {
        super("");
    }

    /**
     * errorCode is the result value that DownloadResultTask broadcasts when a download fails.
     */
    public static int errorCode = -2, cancelledResultCode = -3;
/**
 * When this equals the current file's name, the download loop cancels and clears it back to "".
 */
public static String cancelledFileName;
    private Bitmap icon;

    /**
     * Returns -1 if the file cannot be opened or read, so a read failure counts as a mismatch
     * whenever a nonzero expected CRC is set.
     */
    public static long computeCrc(String p) {
        long result = -1l;
        InputStream inputStream = null;
        try {
            inputStream = new BufferedInputStream(new FileInputStream(p));
            CRC32 crc = new CRC32();
            int cnt;

            byte[] buffer = new byte[32768];
            // A short read means the end of the file was reached
            while ((cnt = inputStream.read(buffer)) != -1) {
                crc.update(buffer, 0, cnt);
                if (cnt != 32768) {
                    break;
                }
            }

            result = crc.getValue();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Linear scan; true as soon as any entry equals fileName.
     */
    public static boolean isDownloading(String fileName) {
        boolean answer = false;
        for (int i = 0; i < downloadingFiles.size(); i++) {
            if (downloadingFiles.get(i).equals(fileName)) {
                answer = true;
                break;
            }
        }
        return answer;
    }

    @Override
    public void onCreate() {
        handler = new Handler();
        // Registered here and unregistered in onDestroy, so cancel requests reach the service for
        // its whole lifetime; being a local broadcast, only senders in this process can trigger
        // it.
        LocalBroadcastManager.getInstance(this).registerReceiver(cancelReceiver,new IntentFilter("CANCEL_DOWNLOAD_BOOK"));

        super.onCreate();
    }

    /**
     * Only sets the flag; the download loop does the cleanup on its next chunk.
     */
    private BroadcastReceiver cancelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
                cancelRequested = true;
        }
    };

    /**
     * Any IOException, such as a file that is not a zip archive, leaves the result false. Each
     * line read adds '\n', so a one-line entry "a" gives length 2 and is valid, while an empty
     * entry gives 0 and the search moves to the next .opf entry.
     */
    private boolean isValidEpub(File file) {
        ZipFile zipFile = null;
        boolean isValid = false;
        try {
            zipFile = new ZipFile(file);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (entry.getName().contains(".opf")) {
                    InputStream stream = zipFile.getInputStream(entry);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                    StringBuilder out = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        out.append(line).append('\n');
                    }
                    isValid = out.toString().length() > 1;
                    if (isValid) break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (zipFile != null) {
                    zipFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return isValid;
    }

    @Override public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        if (notificationManager != null) {
            // Removes every notification this app has posted, including progress notifications
            // left by an unfinished download.
            notificationManager.cancelAll();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(DownloadService.this).unregisterReceiver(cancelReceiver);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        int result = 0;
        InputStream is = null;
        RandomAccessFile isr = null;
        appContext = getApplicationContext();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // From Android O a channel is required; it has no sound and no badge so frequent progress
        // updates stay silent, and creating it again on each intent is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final String CHANNEL_ID = AppKeys.baseKey;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    "audioDownloader",
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setShowBadge(false);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
        }
        notificationBuilder = new NotificationCompat.Builder(DownloadService.this, AppKeys.baseKey);

        // ID must be a decimal integer string, because Integer.parseInt(ID) serves as the
        // notification ID and as the PendingIntent request code.
        this.fileName = intent.getStringExtra("fileName");
        String url = intent.getStringExtra("URL");
        String bookId = intent.getStringExtra("BOOK_P");
        String crc = intent.getStringExtra("BOOK_CRC");
        // The download is written to the temporary path and reaches finalDestination only after
        // the CRC and content checks pass.
        String destination = MainActivity.getTmpDirectory() + "/" + fileName;
        String finalDestination = MainActivity.getStorageRoot() + "/" + fileName;
        bookName = intent.getStringExtra("NAME");
        ID = intent.getStringExtra("ID");
        isPlusMode = intent.getBooleanExtra("is_plus_mode", false);
        icon = intent.getParcelableExtra("icon");
        notificationView = new RemoteViews(getPackageName(), AppResources.layout.layout_of_custom_notification_book_download);
        // This bare file name is the key for downloadingFiles, the cancel match, and the progress
        // broadcasts.
        String name = new File(destination).getName();
        BookDatabase db = new BookDatabase(appContext);
        // The book row is read before downloading and is dereferenced without a null check.
        HoldBook currentBook = db.getBook(ID);
        if (!isPlusMode && currentBook.isBuyable()) {
            notificationBuilder.setContentTitle(getResources().getString(AppResources.string.downloading_sample_book))
                    .setContentText(getResources().getString(AppResources.string.download_in_progress) + " " + bookName)
                    .setSmallIcon(android.R.drawable.stat_sys_download);
         notificationView.setTextViewText(AppResources.id.txt_titel,getResources().getString(AppResources.string.downloading_sample_book));
            isSample = true;
        } else {
            notificationBuilder.setContentTitle(getResources().getString(AppResources.string.downloading_book))
                    .setContentText(getResources().getString(AppResources.string.download_in_progress) + " " + bookName)
                    .setSmallIcon(android.R.drawable.stat_sys_download);
            notificationView.setTextViewText(AppResources.id.txt_titel,getResources().getString(AppResources.string.downloading_book));
            isSample = false;
        }
        // Expected CRC; a value of 0 disables both CRC comparisons below.
        Long tempCrc = 0l;

        try {


            URL urlPath = new URL(url);
            URLConnection urlConnection = urlPath.openConnection();
            File file = new File(destination);
            long totalRead = 0;
            // Resume a partial download from where it stopped
            if (file.exists()) {
                urlConnection.setAllowUserInteraction(true);
                // Asks for everything from the current file length on; for example, a 1000-byte
                // partial file sends "bytes=1000-".
                urlConnection.setRequestProperty("Range", "bytes=" + file.length() + "-");
                totalRead = file.length();
            } else {
                // A fresh download resets the stored CRC to "0", so the comparison against an
                // earlier partial file is skipped.
                db.setCrc(ID, "0");
            }
            urlConnection.connect();
            String contentLength = urlConnection.getHeaderField("content-length");
            // A server that ignores Range sends no Content-Range and returns the whole file, so
            // writing restarts at offset 0.
            if (totalRead > 0 && urlConnection.getHeaderField("Content-Range") == null) {
                totalRead = 0;
            }
            // A missing or empty CRC extra falls back to the constant 404, not 0, so a CRC check
            // still applies. A non-numeric extra throws and ends in the failure path.
            tempCrc = Long.valueOf((crc != null && !crc.equals("")) ? crc : "404");
            Long tcrc = db.getBook(ID).tempLong;
            // The partial file was started against a different nonzero expected CRC, so the
            // download is abandoned with an error. The error task sends the failure broadcast and
            // the partial file is left in place.
            if (tempCrc != 0 && !tcrc.equals(tempCrc) && tcrc != 0) {
                removeDownloading(name);
                showErrorNotification(name, true);
                return;
            }


            ConfigClass.selectedBookIds.add("1: " + bookId + "::" + ID);
            ConfigClass.selectedBookIds.add("4: " + HoldBook.cipherString(appContext, bookId, false));

            if (isPlusMode && currentBook.isBuyable()) {
                db.setPlusMode(ID, isPlusMode);
            } else {
                db.setPk(ID, HoldBook.cipherString(appContext, bookId, false));
            }
            // Saves the expected CRC so a later resume of this partial file can compare against
            // it.
            db.setCrc(ID, String.valueOf(tempCrc));
            // Without a content-length header the partial file is dropped and the download is
            // written from the start.
            if (contentLength == null) {
                if (file.exists())
                    file.delete();
                totalRead = 0;
            }

            // The remaining length plus the bytes already on disk: 1000 bytes present and 4000
            // reported gives 5000. An unknown length (-1) on a fresh download gives -1 and takes
            // the exit below.
            long contentSize = urlConnection.getContentLength() + totalRead;
            // Nothing to download: the service sends result 0 without an error notification and
            // returns.
            if (contentSize <= 0) {
                cancelledFileName = "";
                removeDownloading(name);
                notificationManager.cancel(Integer.parseInt(ID));
                sendResultBroadcast(destination, 0);
                return;
            }
            is = new BufferedInputStream(urlConnection.getInputStream());

            // Mode "rw" creates the file if it is missing; the seek places new bytes after those
            // already kept.
            isr = new RandomAccessFile(destination, "rw");

            isr.seek(totalRead);

            byte data[] = new byte[1024 * 32];
            int count;
            int percent = 0;
            int oldPercent = -1;

            Intent cancelIntent = new Intent(this, CancelDownloadReceiver.class);
            cancelIntent.putExtra("reload_book", name);
            cancelIntent.putExtra("cancel", true);
            cancelIntent.setFlags(0);
            // The book ID is the request code, so each book gets its own cancel PendingIntent, and
            // FLAG_CANCEL_CURRENT replaces any earlier one for that ID.
            notificationBuilder.addAction(android.R.drawable.ic_menu_close_clear_cancel, getString(android.R.string.cancel), PendingIntent.getBroadcast(this, Integer.parseInt(ID), cancelIntent, PendingIntent.FLAG_CANCEL_CURRENT));

            Intent overviewIntent = new Intent(this, MainActivity.class);
            overviewIntent.putExtra("book_id", ID);
            overviewIntent.putExtra("reload_book", name);
            overviewIntent.setFlags(0);
            PendingIntent overviewPendingIntent = PendingIntent.getActivity(this, Integer.parseInt(ID), overviewIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The loop also stops once percent reaches 100, meaning totalRead has reached
            // contentSize.
            while ((count = is.read(data)) != -1 && percent != 100) {
                totalRead += count;
                isr.write(data, 0, count);
                // Multiplying before dividing keeps whole-percent precision: 2,560,000 of
                // 5,120,000 bytes gives 50.
                percent = (int) ((totalRead * 100) / contentSize);
                // The notification and broadcast are refreshed only when the whole percent
                // changes, which caps updates at about 101 per download.
                if (percent != oldPercent) {
                    notificationView.setImageViewBitmap(AppResources.id.book_img,icon);

                    notificationView.setProgressBar(AppResources.id.progressLoading, 100, percent, false);
                    notificationView.setTextViewText(AppResources.id.txt_book_name,bookName);
                    notificationView.setTextViewText(AppResources.id.txt_percent, String.valueOf(percent)+"%");
                    Intent click = new Intent("PAUSE_DOWNLOAD");
                    PendingIntent click_button = PendingIntent.getBroadcast(appContext, 100, click, 0);

                    notificationView.setOnClickPendingIntent(AppResources.id.btn_download_cancle, click_button);

                    // The notification is built before setContent runs, so bigContentView attaches
                    // the custom view to this notification and the builder uses it as the content
                    // from the next update on.
                    Notification notification = notificationBuilder.setProgress(100, percent, false).build();

                    notification.contentIntent = overviewPendingIntent;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        notification.bigContentView = notificationView;
                        notification.priority = Notification.PRIORITY_MAX;
                        notificationBuilder.setContent(notificationView);
                    }

                    notificationManager.notify(Integer.parseInt(ID), notification);

                    sendProgressBroadcast(name, percent);
                    oldPercent = percent;
                }

                // Checked after every chunk; both sources are reset so the next intent does not
                // start out cancelled.
                if ((cancelledFileName != null && cancelledFileName.equals(name)) || cancelRequested) {
                    cancelledFileName = "";
                    cancelRequested = false;
                    removeDownloading(name);
                    notificationManager.cancel(Integer.parseInt(ID));
                    // In plus mode the database row and partial file are removed; otherwise the
                    // partial file stays so a later intent can resume it.
                    if (isPlusMode) {
                        db.deleteBook(ID);
                        File forDelete = new File(destination);
                        if (forDelete.exists())
                            forDelete.delete();
                    }
                    isr.close();
                    sendResultBroadcast(destination, 0);
                    return;
                }

            }
            // Reaching here means the stream ended or percent hit 100; result 1 marks the file as
            // downloaded but not yet verified.
            removeDownloading(name);
            result = 1;
        } catch (Exception e) {
            e.printStackTrace();
            removeDownloading(name);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (result != 0) {
            // Plus mode without an owned or free book and no downloads left: discard the file
            if (ConfigClass.isPlusMode(appContext) && !currentBook.bought && !currentBook.free && !BookOverview.canDownloadMore(appContext)) {
                removeDownloading(name);
                notificationManager.cancel(Integer.parseInt(ID));
                db.deleteBook(ID);
                File forDelete = new File(destination);
                if (forDelete.exists())
                    forDelete.delete();
                return;
            }
            File newFile = new File(destination);
            if (newFile.exists())
                Log.d("BookDownload", "checking crc: " + newFile.getName());
            File finalFile = new File(finalDestination);
            try {
                // The CRC covers the whole temporary file, including bytes from earlier resumed
                // attempts.
                final long newFileContentCRC = computeCrc(newFile.getAbsolutePath());
                Log.d("BookDownload", "file crc: " + String.valueOf(newFileContentCRC));
                if (tempCrc != 0 && newFileContentCRC != tempCrc) {
                    Log.d("BookDownload", "CRC failed : " + newFile.getName());
                    result = 0;
                    newFile.delete();
                } else {
                    // A failing copy throws IOException and sets result to 0; the temporary file
                    // is deleted only after a successful copy.
                    FileUtils.copyFile(newFile, finalFile);
                    newFile.delete();
                    result = 1;
                    if (isSample) {
                        // Samples and full books are tracked under different event tokens.
                        Adjust.trackEvent(new AdjustEvent("23as6i"));
                    } else {
                        Adjust.trackEvent(new AdjustEvent("fjophg"));
                    }
                    HoldBook.saveLastRead(appContext, ID);
                }

                // For books that are not PDFs, the file at the final path must pass isValidEpub,
                // or it is deleted and the download counts as failed.
                if (!currentBook.isPdf() && !isValidEpub(finalFile)) {
                    finalFile.delete();
                    result = 0;
                }
            } catch (IOException e) {
                e.printStackTrace();
                result = 0;
            }
        }

        if (result != 0) {
            notificationManager.cancel(Integer.parseInt(ID));
            resultCode = -1;
            String downloadFinishedText = String.format(getResources().getString(!isPlusMode && currentBook.isBuyable() ? AppResources.string.download_sample_book_finished : AppResources.string.download_book_finished), bookName);
            // A fresh builder drops the progress bar and the cancel action from the download
            // notification.
            notificationBuilder = new NotificationCompat.Builder(DownloadService.this, AppKeys.baseKey);
            if (ConfigClass.appKey.equals("1")) {
                notificationBuilder.setContentText(downloadFinishedText)
                        .setProgress(0, 0, false)
                        .setSmallIcon(AppResources.drawable.checkmark_done);
            } else {
                notificationBuilder.setContentText(downloadFinishedText)
                        .setProgress(0, 0, false)
                        .setSmallIcon(AppResources.drawable.download_done);
            }
            Intent overviewIntent = new Intent(this, MainActivity.class);
            overviewIntent.putExtra("book_id", ID);
            overviewIntent.putExtra("reload_book", name);
            overviewIntent.setFlags(0);
            PendingIntent overviewPendingIntent = PendingIntent.getActivity(this, Integer.parseInt(ID), overviewIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Notification notification = notificationBuilder.build();
            notification.contentIntent = overviewPendingIntent;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(Integer.parseInt(ID), notification);
            // The handler was created in onCreate, so DownloadResultTask runs on that thread and
            // sends bookDownloadedAction.
            handler.post(new DownloadResultTask(downloadFinishedText, true));
        } else {
            resultCode = 0;
            showErrorNotification(name, true);
        }
        // Carries the temporary path even when the file has already been moved to
        // finalDestination.
        sendResultBroadcast(destination, resultCode);
    }

    /**
     * Replaces this book's notification with an error entry that opens the book's page. With
     * removeOldNotif set, it also posts a task that broadcasts errorCode, separate from the final
     * result broadcast of onHandleIntent.
     */
    private void showErrorNotification(String fileName, boolean removeOldNotif) {
        // Reuses notificationBuilder, so the title and any cancel action set during the download
        // stay on the error notification.
        notificationManager.cancel(Integer.parseInt(ID));

        if (removeOldNotif) {
            handler.post(new DownloadResultTask(getResources().getString(AppResources.string.error_in_download), false));
        }
        notificationBuilder.setContentText(getResources().getString(AppResources.string.error_in_download))
                .setProgress(0, 0, false)
                .setSmallIcon(AppResources.drawable.fail);

        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.putExtra("book_id", ID);
        notificationIntent.putExtra("reload_book", fileName);
        notificationIntent.setFlags(0);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, Integer.parseInt(ID), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = notificationBuilder.build();
        // The assignment replaces whatever flags build set, leaving only auto-cancel.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.contentIntent = pendingIntent;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(Integer.parseInt(ID), notification);
    }

    /**
     * Runs via handler.post: success sends bookDownloadedAction, failure sends a result broadcast
     * with an empty path and errorCode.
     */
    class DownloadResultTask implements Runnable {
        public DownloadResultTask(String message, boolean success) {
            this.message = message;
            this.success = success;
        }

        String message;
        boolean success;
        @Override
        public void run() {
            if (success) {
                if(!isSample){
                }
                Intent downloadBookIntent = new Intent(bookDownloadedAction);
                sendBroadcast(downloadBookIntent);
            } else {
                sendResultBroadcast("", errorCode);
            }
        }
    }

    /**
     * Removes only the first matching entry, so a duplicate name stays listed.
     */
    private void removeDownloading(String fileName) {
        for (int i = 0; i < downloadingFiles.size(); i++) {
            if (downloadingFiles.get(i).equals(fileName)) {
                downloadingFiles.remove(i);
                break;
            }
        }
    }

    /**
     * Sent as a global broadcast; result is -1 for success, 0 for failure, cancellation or an
     * empty download, and -2 from the error task.
     */
    private void sendResultBroadcast(String file, int result) {

        Intent intent = new Intent("com.euphratesmedia.downloadmanager");
        intent.putExtra("filepath", file);
        intent.putExtra("result", result);
        intent.putExtra("NAME", bookName);
        intent.setFlags(0);
        sendBroadcast(intent);
    }
    /**
     * The result extra holds the whole percent from 0 to 100.
     */
    private void sendProgressBroadcast(String file, int result) {

        Intent intent = new Intent("progress.com.euphratesmedia.downloadmanager");
        intent.putExtra("filepath", file);
        intent.putExtra("result", result);
        intent.setFlags(0);
        sendBroadcast(intent);
    }

}
