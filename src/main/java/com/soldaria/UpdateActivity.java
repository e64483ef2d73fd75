/*
 * Downloads and installs a newer build of the app. When the starting intent carries
 * linkOfLastVersion, onCreate shows the version and details and starts a download through the
 * shared DownloadManager into the external Download folder. The listener updates the progress bar
 * and percent, and on completion installApk checks the archive against the installed package
 * before opening the installer. The cancel label toggles between pausing the manager and
 * restarting the download with the same URL and path. Without the extra, only the no-update layout
 * is shown.
 */
package com.soldaria;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;

import unnamed.PersianDigits;
import unnamed.DownloadTask;
import unnamed.DownloadListener;
import unnamed.DownloadManager;
import unnamed.AppResources;

public class UpdateActivity extends Activity {
    TextView detailsText, versionText, cancelText, updatedText, percentText;
    ProgressBar updateProgress, loadingSpinner;

    LinearLayout updateAvailableLayout;
    RelativeLayout updateUnavailableLayout;
    String lastVersion = "";
    String currentVersion;
    PackageInfo packageInfo;
    String downloadLink = "";
    /**
     * Starts true because onCreate begins downloading immediately; the cancel label flips it.
     */
    boolean isDownloading = true;
    /**
     * Set only when an update is offered; the download, the signature check and the install all
     * use this path.
     */
    String apkPath;
    /**
     * Callbacks from DownloadManager; only file info, progress and completion act on them.
     */
    final DownloadListener downloadCallback=new DownloadListener() {


        @Override
        protected void onConnecting(DownloadTask downloadTask, int connectionType,int statusCode) {}

        @Override
        protected void onFileInfo(DownloadTask downloadTask, String filename, boolean filenameWasProvided,int fullSizeOfFile, int numberOfThreads){
            percentText.setVisibility(View.VISIBLE);}

        @Override
        protected  void onProgress (DownloadTask downloadTask,int downloadedSoFar,int totalSize){


            // Multiplying in long keeps large sizes from overflowing int: 30,000,000 bytes done of
            // 40,000,000 gives 3,000,000,000 / 40,000,000 = 75, and that product is too large for
            // an int. A total of 0 or less shows 0.
            int percent = totalSize > 0 ? (int) ((downloadedSoFar * 100L) / totalSize) : 0;
            updateProgress.setProgress(percent);
            percentText.setText(PersianDigits.toPersianDigits("%" + String.valueOf(percent)));
            // The spinner covers the wait before data arrives and is dropped once the progress bar
            // is on screen.
            if (updateProgress.isShown()) {
                loadingSpinner.setVisibility(View.GONE);
            }

        }

        @Override
        protected void onStart(DownloadTask downloadTask){}

        @Override
        protected void onComplete(DownloadTask downloadTask){

            // Installation begins as soon as the download finishes, with no further user action.
            installApk();

        }

        @Override
        protected void onPaused(DownloadTask downloadTask,int downloadedSoFar,int totalSize){

        }

        @Override
        protected  void onError(DownloadTask downloadTask,Throwable throwable){}

        @Override
        protected void onCancel(DownloadTask downloadTask){}
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layouts.activity_update_layout);
        updateAvailableLayout = (LinearLayout) findViewById(AppResources.Ids.updateAvailable);
        updateUnavailableLayout = (RelativeLayout) findViewById(AppResources.Ids.updateUnAvailable);
        detailsText = (TextView) findViewById(AppResources.Ids.updateDetails);
        cancelText = (TextView) findViewById(AppResources.Ids.cancelProgress);
        versionText = (TextView) findViewById(AppResources.Ids.updateVersion);
        updatedText = (TextView) findViewById(AppResources.Ids.updated);
        percentText = (TextView) findViewById(AppResources.Ids.percent);

        percentText.setTypeface(MainActivity.getTitleTypeface(this));

        updatedText.setTypeface(MainActivity.getTitleTypeface(this));
        cancelText.setTypeface(MainActivity.getTitleTypeface(this));
        detailsText.setTypeface(MainActivity.getTitleTypeface(this));
        versionText.setTypeface(MainActivity.getTitleTypeface(this));

        updateProgress = (ProgressBar) findViewById(AppResources.Ids.progressBar);
        loadingSpinner = (ProgressBar) findViewById(AppResources.Ids.progressLoading);
        loadingSpinner
                .getIndeterminateDrawable()
                .setColorFilter(0xff02b5d1, android.graphics.PorterDuff.Mode.MULTIPLY);

        cancelText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Pausing goes through the shared manager; resuming calls startDownload again with
                // the stored link and path.
                if (isDownloading) {
                    cancelText.setText("ادامه");
                    DownloadManager.getInstance().pause();
                    isDownloading = false;
                } else {
                    cancelText.setText("متوقف");
                    isDownloading = true;
                    startDownload(downloadLink,apkPath);
                }
            }
        });


        PackageManager manager = getPackageManager();
        try {
            packageInfo = manager.getPackageInfo(getPackageName(), 0);
            currentVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        // Only the link extra is checked; the version and details are read even if they are
        // absent.
        if (getIntent() != null && getIntent().hasExtra("linkOfLastVersion")) {
            lastVersion = getIntent().getStringExtra("lastVersion");
            versionText.setText(String.format(" نسخه %s", PersianDigits.toPersianDigits(lastVersion)));
            downloadLink = getIntent().getStringExtra("linkOfLastVersion");
            detailsText.setText(getIntent().getStringExtra("updateDetails"));
            updateAvailableLayout.setVisibility(View.VISIBLE);
            // getName keeps only the last path component, so a version text such as 2/1 yields the
            // name 1.apk.
            String apkName = new File("bookapp" + lastVersion + ".apk").getName();
            apkPath= Environment.getExternalStorageDirectory()
                    .getPath() + "/Download/" + apkName;
            startDownload(downloadLink,apkPath);

        } else {
            updateUnavailableLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Configures the shared DownloadManager instance with the URL, the destination and this
     * activity's listener, then starts it.
     */
    public void startDownload(String url,String destination){
    DownloadManager.getInstance()
            .setUrl(url)
            .setDestination(destination)
            .setListener(downloadCallback)
            .start();
}


    /**
     * Progress controls are hidden first. An archive that fails the signature check is deleted,
     * and no installer opens.
     */
    private void installApk() {

        updateProgress.setVisibility(View.GONE);
        cancelText.setVisibility(View.GONE);
        percentText.setVisibility(View.GONE);

        if (!hasSameSignature(apkPath)) {
            new File(apkPath).delete();
            return;
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + apkPath),

        "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * True only when the archive parses, names this same package, and its signature array equals
     * the installed one element by element, so count and order must both match. An installed
     * package with no signatures, or a failed lookup, gives false.
     */
    private boolean hasSameSignature(String archivePath) {
        PackageManager manager = getPackageManager();
        try {
            PackageInfo installed = manager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            PackageInfo archive = manager.getPackageArchiveInfo(archivePath, PackageManager.GET_SIGNATURES);
            return archive != null
                    && getPackageName().equals(archive.packageName)
                    && installed.signatures != null && installed.signatures.length > 0
                    && archive.signatures != null
                    && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

}
