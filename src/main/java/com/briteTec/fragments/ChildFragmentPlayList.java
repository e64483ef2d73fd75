/*
 * Shows the parts of one audio book in a single-column list and lets the user download them, one
 * part at a time through the static downloadFile or all at once through the download-all button.
 * onCreateView first fills the list from parts already stored locally. It then calls refreshBook,
 * which asks the server for the part list, writes each part to CoreBookPlayDao on a background
 * thread and reloads the adapter. checkDownloadState scans the stored parts in the background to
 * choose the button's state. Receivers and player listeners are added in onResume and removed in
 * onPause, and the resumed flag gates the button and scan work between those calls.
 */
package com.briteTec.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briteTec.manager.DownloadAudioService;
import com.briteTec.phonemidea.PhoneMediaControl;
import com.soldaria.MainActivity;
import com.dorririx.ConfigClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.App;
import unnamed.RequestParams;
import unnamed.ApiRequest;
import unnamed.PersianDigits;
import unnamed.RequestCallback;
import unnamed.GridSpacingDecoration;
import unnamed.AllSongsAdapter;
import unnamed.CoreBookPlayDao;
import unnamed.DownloadQueueStore;
import unnamed.PlaybackNotifier;
import unnamed.PlaybackQueue;
import unnamed.PlayerEngine;
import unnamed.BookItem;
import unnamed.ThreadUtils;
import unnamed.MessageToast;
import unnamed.AppResources;

/**
 * Also listens to PlaybackNotifier, so that playback start, pause and update events redraw the
 * rows and mark which part is playing.
 */
public class ChildFragmentPlayList extends Fragment implements PlaybackNotifier.PlayerEventListener {

    RecyclerView recyclerView;
    TextView fileCountView;
    String bookId;

    TextView totalSizeView;
    TextView downloadAllButton;
    ProgressBar loadingProgress;
    /**
     * Starts true, so calls made before the first onResume still run. onPause and onDestroy set it
     * false, after which setDownloadState, checkDownloadState and loadFiles do nothing.
     */
    boolean resumed = true;

    /**
     * States of the download-all button. updateDownloadState picks one from a scan of the stored
     * parts, and the click handler branches on the current value.
     */
    enum AllDownloadState {
        disable,
        ready,
        downloading
    }

    /**
     * Restored from the "downloadable" argument in onCreateView.
     */
    boolean downloadable = false;

    AllSongsAdapter adapter;
    /**
     * Holds the "filepath" extra of the last progress broadcast. It is compared with the unique
     * part id of the part looked up by "UNIQUE_ID".
     */
    String lastProgressPartId;
    RelativeLayout downloadAllContainer;
    /**
     * Requests the part list again through refreshBook when the action registered for it in
     * registerReceivers arrives.
     */
    BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            refreshBook(bookId);
        }
    };
    BroadcastReceiver showLoadingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    };
    /**
     * Hides the spinner when a "HIDE_LOADING" broadcast arrives.
     */
    BroadcastReceiver hideLoadingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            hideLoading();
        }
    };
    /**
     * Read by the click handler. Only setDownloadState changes it, and only while resumed.
     */
    AllDownloadState downloadState = AllDownloadState.disable;
    /**
     * These two flags are written on a background thread by checkDownloadState and read on the
     * main thread in updateDownloadState once the scan has finished.
     */
    boolean hasPendingDownload = false;
    boolean isDownloading = false;
    /**
     * Set when the first local load in onCreateView finds no parts, and passed to ApiRequest by
     * loadFiles.
     */
    boolean listEmpty = false;
    /**
     * Used as both the key and the value of the extra that marks a cancel broadcast as covering
     * all parts of the book.
     */
    public static String allDownloadCancelKey = "allDownloadCancel";
    /**
     * Receives the local AllSongsAdapter.REFRESH_ACTION broadcast and reruns the download-state
     * scan.
     */
    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkDownloadState();
        }
    };
    /**
     * Parts of this book as last loaded through PhoneMediaControl. Each reload replaces the list,
     * and both the adapter and the download-all click read it.
     */
    private ArrayList<BookItem> files = new ArrayList<>();
    /**
     * Replaces both the list and the adapter rather than updating the existing adapter. The new
     * adapter is attached only when the RecyclerView exists.
     */
    private BroadcastReceiver filesReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            files = PhoneMediaControl.getInstance().loadSongs(getActivity(), PhoneMediaControl.SonLoadFor.Files, bookId);
            adapter = new AllSongsAdapter(getActivity(), files);
            if (recyclerView != null)
                recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    };
    /**
     * Fires on DownloadAudioService.bookDownloadedKey, which downloadFile's error path also sends.
     * It redraws the rows and rescans, so the button follows finished or removed parts.
     */
    private BroadcastReceiver downloadProgressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (adapter != null)
                adapter.refresh();
            checkDownloadState();
        }
    };
    /**
     * Handles progress broadcasts for single parts. The extras carry "filepath", the progress
     * value "result", the book "ID" and the part "UNIQUE_ID". Broadcasts for other books are
     * ignored.
     */
    private BroadcastReceiver fileProgressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            BookItem part;
            String bookId, uniqueIdStr;
            if (bundle != null) {
                try {
                    lastProgressPartId = bundle.getString("filepath");
                    int result = bundle.getInt("result");
                    bookId = bundle.getString("ID");
                    uniqueIdStr = bundle.getString("UNIQUE_ID");
                    // The local bookId hides the field, so the fragment's own book id is reached
                    // through ChildFragmentPlayList.this.
                    if (ChildFragmentPlayList.this.bookId.equals(bookId)) {
                        String partId;
                        part = CoreBookPlayDao.getInstance(context).getByUniquePartId(uniqueIdStr);
                        partId = part.getUniquePartId();
                        // Only the row whose unique part id matches the broadcast one gets the new
                        // progress value; a missing part or missing extra ends in the catch below.
                        if (partId.equals(lastProgressPartId)) {
                            if (adapter != null) {
                                adapter.setProgress(result, partId);
                                adapter.refresh();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Creates the fragment for one book. The isDownloable argument is kept as downloadable.
     */
    public static ChildFragmentPlayList newInstance(Context context, String bookId, boolean isDownloable) {
        ChildFragmentPlayList f = new ChildFragmentPlayList();
        // The values are also kept as fragment arguments so that an instance the framework
        // recreates can restore them in onCreateView.
        f.bookId = bookId;
        f.downloadable = isDownloable;
        Bundle args = new Bundle();
        args.putString("bookId", bookId);
        args.putBoolean("downloadable", isDownloable);
        f.setArguments(args);
        return f;
    }

    /**
     * Static and uses only the context passed in, so it needs no fragment state. It does nothing
     * when MainActivity reports no network. On success, the URL in output.url is saved on the part
     * and DownloadAudioService is started with an intent that carries no part data.
     */
    public static void downloadFile(Context context, final BookItem bookItem) {
        if (MainActivity.isNetworkAvailable(context, false)) {
            try {
                // The part is stored in the download queue before the URL is requested. A failed
                // request takes it out again and has the part list redrawn.
                DownloadQueueStore.getInstance(context).savePart(bookItem);

                // These parameters are posted to a path built from the book id. For example, book
                // id "12" gives "audio/12/file/download".
                RequestParams params = new RequestParams();
                params.put("session", ConfigClass.getSessionId(context))
                        .put("book_id", bookItem.getBookId())
                        .put("file_id", bookItem.getPartId())
                        .put("type", "DOWNLOAD");

                ApiRequest request = new ApiRequest(context,
                        String.format("audio/%s/file/download", bookItem.getBookId()), "", "", false);

                request.callback = new RequestCallback() {
                    @Override
                    public void onSuccessJSONObject(JSONObject response) {
                        try {
                            String url = response.getJSONObject("output").getString("url");
                            // The service re-reads the part from CoreBookPlay, so the URL is
                            // stored there too.
                            bookItem.setFileUrl(url);
                            CoreBookPlayDao.getInstance(context).updateBookInfo(bookItem);
                            Intent intent = new Intent(context, DownloadAudioService.class);
                            context.startService(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError() {
                        // Taking the part out of the queue stops checkDownloadState from counting
                        // it as downloading. The broadcast makes a registered
                        // downloadProgressReceiver redraw the rows and the button.
                        DownloadQueueStore.getInstance(context).removeByUniquePartId(bookItem.getUniquePartId());
                        context.sendBroadcast(new Intent(DownloadAudioService.bookDownloadedKey));
                    }
                };

                request.post(params.build(), false);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests each part whose file does not exist yet. A part that throws is skipped and the loop
     * goes on. Each call checks the network again and uses App.applicationContext rather than the
     * activity.
     */
    public void downloadAll(ArrayList<BookItem> activeBookItem) {
        for (BookItem bookItem : activeBookItem) {
            try {
                if (!PlaybackQueue.fileExists(bookId, bookItem.getPartId()))
                    downloadFile(App.applicationContext, bookItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the state and restyles the button. Nothing happens while not resumed, and
     * downloadState then keeps its old value. disable and ready both use the inactive background,
     * grey text and the download-all label. downloading uses the active background, blue text and
     * the cancel label. downloadAllButton must already be set by onCreateView.
     */
    private void setDownloadState(AllDownloadState state) {
        if (resumed) {
            downloadState = state;

            switch (state) {
                case disable:
                    // setBackground exists from API 16 on. Older versions fall back to
                    // setBackgroundDrawable.
                    if (android.os.Build.VERSION.SDK_INT >= 16)
                        downloadAllButton.setBackground(getResources().getDrawable(AppResources.drawable.bg_of_all_download_disable_btn));
                    else
                        downloadAllButton.setBackgroundDrawable(getResources().getDrawable(AppResources.drawable.bg_of_all_download_disable_btn));

                    downloadAllButton.setTextColor(getResources().getColor(AppResources.color.gray_v6));
                    downloadAllButton.setText(getText(AppResources.string.download_all_track));
                    break;
                case ready:
                    if (android.os.Build.VERSION.SDK_INT >= 16)
                        downloadAllButton.setBackground(getResources().getDrawable(AppResources.drawable.bg_of_all_download_disable_btn));
                    else
                        downloadAllButton.setBackgroundDrawable(getResources().getDrawable(AppResources.drawable.bg_of_all_download_disable_btn));

                    downloadAllButton.setTextColor(getResources().getColor(AppResources.color.gray_v6));
                    downloadAllButton.setText(getText(AppResources.string.download_all_track));
                    break;
                case downloading:
                    if (android.os.Build.VERSION.SDK_INT >= 16)
                        downloadAllButton.setBackground(getResources().getDrawable(AppResources.drawable.bg_of_all_download_btn));
                    else
                        downloadAllButton.setBackgroundDrawable(getResources().getDrawable(AppResources.drawable.bg_of_all_download_btn));

                    downloadAllButton.setTextColor(getResources().getColor(AppResources.color.blue_v6));
                    downloadAllButton.setText(getText(AppResources.string.download_all_cancel));
                    break;
            }
        }
    }

    /**
     * Reads the part list on the calling thread, then checks each part's file and queue entry in a
     * background task. onPostExecute applies the result on the main thread. For example, with
     * three parts where one file is missing and none is queued, hasPendingDownload is true and
     * isDownloading is false, so the button becomes ready.
     */
    private void checkDownloadState() {
        if (resumed) {

            // Both flags are reset before each scan.
            hasPendingDownload = false;
            isDownloading = false;

            CoreBookPlayDao dao = CoreBookPlayDao.getInstance(getActivity());
            final ArrayList<BookItem> books = dao.getBookParts(bookId);

            AsyncTask task =

                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... params) {
                                    for (BookItem item : books) {
                                        if (!PlaybackQueue.fileExists(item.getBookId(), item.getPartId()))
                                            hasPendingDownload = true;

                                        if (DownloadQueueStore.getInstance(getActivity()).isQueued(item.getUniquePartId()))
                                            isDownloading = true;
                                    }
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void aVoid) {
                                    super.onPostExecute(aVoid);
                                    updateDownloadState();
                                }
                            };
            // Runs on the thread pool rather than AsyncTask's serial default, so this scan can run
            // alongside the loadFiles task.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }

    /**
     * A queued part comes first: if any part is queued, the state is downloading even when other
     * files are missing. ready needs a missing file and nothing queued. Otherwise the state is
     * disable.
     */
    private void updateDownloadState() {
        if (isDownloading)
            setDownloadState(AllDownloadState.downloading);
        else if (hasPendingDownload)
            setDownloadState(AllDownloadState.ready);
        else
            setDownloadState(AllDownloadState.disable);
    }


    /**
     * Writes a fixed entry into the bundle before the superclass saves its own state, so the saved
     * bundle always holds at least one entry.
     */
    public void onSaveInstanceState(Bundle bundle) {
        bundle.putString("WORKAROUND_FOR_BUG_19917_KEY",
                "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View v = inflater.inflate(AppResources.layout.fragmentchild_mostplay, null);
        if (getArguments() != null) {
            bookId = getArguments().getString("bookId");
            downloadable = getArguments().getBoolean("downloadable");
        }
        //call recycler view
        recyclerView = (RecyclerView) v.findViewById(AppResources.id.recycler_allSongs);
        downloadAllContainer = (RelativeLayout) v.findViewById(AppResources.id.container_download_all);
        fileCountView = (TextView) v.findViewById(AppResources.id.allFileCount);
        downloadAllButton = (TextView) v.findViewById(AppResources.id.downloadAllStateView);
        fileCountView.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        downloadAllButton.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        totalSizeView = (TextView) v.findViewById(AppResources.id.txt_total_size);
        totalSizeView.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        // The list is filled from local storage first. The server request that refreshBook starts
        // later replaces it with the stored result.
        files = PhoneMediaControl.getInstance().loadSongs(getActivity(), PhoneMediaControl.SonLoadFor.Files, bookId);

        if (files.isEmpty()) {
            listEmpty = true;
        }
        GridLayoutManager mGridLayoutManager;
        // One column, with spacing from GridSpacingDecoration, which is told whether the layout is
        // right-to-left.
        mGridLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.addItemDecoration(new GridSpacingDecoration(1,
                (int) getResources().getDimension(AppResources.dimen.text_padding_in_ov), true, ConfigClass.isRtl(getActivity())));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(mGridLayoutManager);

        adapter = new AllSongsAdapter(getActivity(), files);
        recyclerView.setAdapter(adapter);

        // Scrolls to the index that PlayerEngine reports for its current track, if there is one.
        if (PlayerEngine.getInstance().getCurrentTrack() != null) {
            int currentPlayingPos = PlayerEngine.getInstance().getCurrentTrack().getIndex();
            recyclerView.smoothScrollToPosition(currentPlayingPos);
        }

        setFileCount(files.size());
        setTotalSize(PlaybackQueue.sumDurations(App.applicationContext, bookId));
        refreshBook(bookId);

        // In ready, a click requests every missing part and switches straight to downloading
        // without waiting for a rescan. In downloading, it sends a local cancel broadcast that
        // carries allDownloadCancelKey and the book id, then returns to ready. In disable, the
        // click is ignored.
        downloadAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (downloadState) {
                    case disable:
                        break;
                    case ready:
                        downloadAll(files);
                        setDownloadState(AllDownloadState.downloading);
                        adapter.notifyDataSetChanged();
                        break;
                    case downloading:
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(DownloadAudioService.cancelDownloadAction)
                                .putExtra(allDownloadCancelKey, allDownloadCancelKey)
                                .putExtra("ID", bookId));
                        setDownloadState(AllDownloadState.ready);
                        isDownloading = false;
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });

        // The spinner's drawable is tinted with a fixed color in MULTIPLY mode. It is hidden when
        // loadFiles finishes or fails, or when "HIDE_LOADING" arrives.
        loadingProgress = (ProgressBar) v.findViewById(AppResources.id.progressLoadingC);
        loadingProgress.getIndeterminateDrawable().setColorFilter(0xff02b5d1, PorterDuff.Mode.MULTIPLY);


        return v;
    }

    /**
     * The null check covers calls made before onCreateView has found the spinner.
     */
    public void hideLoading() {
        if (loadingProgress != null) {
            loadingProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the receivers, then redraws and rescans, because broadcasts sent while paused were not
     * received.
     */
    public void onResume() {
        super.onResume();
        registerReceivers(true);
        resumed = true;
        if (adapter != null) adapter.refresh();
        checkDownloadState();
    }

    /**
     * Must follow a registerReceivers(true). unregisterReceiver throws IllegalArgumentException
     * for a receiver that is not registered.
     */
    public void onPause() {
        super.onPause();
        registerReceivers(false);
        resumed = false;
    }

    @Override
	public void onDestroy() {
		super.onDestroy();
        resumed = false;
    }

    /**
     * The parameter is sent as book_id, while the URL path uses the field. The two match when the
     * call comes through refreshBook with the field.
     */
    public void loadFiles(String bookId) {
        if (resumed) {
            try {
                RequestParams params = new RequestParams();
                params.put("session", ConfigClass.getSessionId(getActivity()))
                        .put("book_id", bookId);

                ApiRequest request = new ApiRequest(getActivity(),
                        String.format("audio/%s/file/list", this.bookId),
                        "nokey", "nocache", listEmpty);

                request.callback = new RequestCallback() {
                    @Override
                    public void onSuccessJSONObject(final JSONObject response) {
                        // The response is parsed and written to CoreBookPlayDao in a background
                        // task. The list and labels are updated only in onPostExecute, on the main
                        // thread.
                        AsyncTask task =
                                new AsyncTask<Void, Void, Void>() {
                                    boolean isDownloadable;

                                    @Override
                                    protected Void doInBackground(Void... params) {
                                        try {
                                            // output.is_downloadable applies to the whole
                                            // response. When it is false, each part's URL is
                                            // cleared before the part is stored.
                                            isDownloadable = response.getJSONObject("output").getBoolean("is_downloadable");
                                            JSONObject book = response.getJSONObject("output").getJSONObject("book");
                                            JSONArray files = response.getJSONObject("output").getJSONArray("files");

                                            for (int i = 0; i < files.length(); i++) {
                                                JSONObject file = files.getJSONObject(i);
                                                BookItem item = new BookItem(book, file);
                                                if (!isDownloadable) {
                                                    item.setFileUrl("");
                                                    // Runs on the background thread, which is why
                                                    // setDownloadAllVisible posts its change to the UI
                                                    // thread. It is called once per file with the same
                                                    // value, and again in onPostExecute, which also
                                                    // covers an empty file list.
                                                    setDownloadAllVisible(false);
                                                } else
                                                    setDownloadAllVisible(true);

                                                // Parts already stored are updated in place. New
                                                // ones are inserted with the loop index, so the
                                                // third file in the array gets 2.
                                                if (CoreBookPlayDao.getInstance(App.applicationContext).existsInDb(item))
                                                    CoreBookPlayDao.getInstance(App.applicationContext).updateBookInfo(item);
                                                else
                                                    CoreBookPlayDao.getInstance(App.applicationContext).insertBook(item, i);
                                            }
                                        } catch (JSONException e) {
                                            // A missing key ends the loop at that point. Parts
                                            // already written stay stored, and onPostExecute still
                                            // runs.
                                            e.printStackTrace();
                                        }
                                        return null;
                                    }

                                    @Override
                                    protected void onPostExecute(Void aVoid) {
                                        super.onPostExecute(aVoid);
                                        // Reloads from local storage, so the adapter shows exactly
                                        // what was just written.
                                        files = PhoneMediaControl.getInstance().loadSongs(getActivity(), PhoneMediaControl.SonLoadFor.Files, ChildFragmentPlayList.this.bookId);
                                        if (adapter != null && files != null) {
                                            adapter.setItems(files);
                                            adapter.refresh();
                                        }
                                        if (!isDownloadable) {
                                            setDownloadAllVisible(false);
                                        } else
                                            setDownloadAllVisible(true);

                                        setFileCount(files.size());
                                        setTotalSize(PlaybackQueue.sumDurations(App.applicationContext, ChildFragmentPlayList.this.bookId));
                                        // Rescans after the store, because the parts or their URLs
                                        // may have changed.
                                        checkDownloadState();
                                        loadingProgress.setVisibility(View.GONE);
                                    }
                                };
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    }


                    @Override
                    public void onError() {
                        // A toast is shown only while resumed: the offline message when
                        // MainActivity reports no network, otherwise the open-book error. The
                        // spinner is hidden either way.
                        if (resumed) {
                            if (!MainActivity.isNetworkAvailable(getActivity(), false))
                                MessageToast.showToast(getActivity(), getActivity().getResources().getString(AppResources.string.no_internet), AppResources.color.offline_message, 0, AppResources.drawable.offline);
                            else
                                MessageToast.showToast(getActivity(), getString(AppResources.string.errorInOpenBook), AppResources.color.sync_fail_message, 0, AppResources.drawable.fail);
                        }
                        loadingProgress.setVisibility(View.GONE);
                    }
                };

                request.post(params.build(), false);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Can be called from a background thread, because the change is posted to the activity's UI
     * thread. Nothing happens when there is no activity or the button has not been found yet.
     */
    private void setDownloadAllVisible(final boolean visible) {
        if (getActivity() != null) {
            if (downloadAllButton != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (visible)
                            downloadAllButton.setVisibility(View.VISIBLE);
                        else
                            downloadAllButton.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * A null or empty id is ignored, so no request is sent before the book is known.
     */
    public void refreshBook(String bookId) {
        if (bookId != null && !bookId.equals("")) {
            loadFiles(bookId);
        }
    }

    /**
     * Converts the count's digits with PersianDigits and adds a fixed label after it.
     */
    private void setFileCount(int size) {
        if (fileCountView != null)
            fileCountView.setText(String.format("%s فصل ", PersianDigits.intToPersianDigits(size)));
    }

    /**
     * Expects at least two values from PlaybackQueue.sumDurations: index 0 is the total size and
     * index 1 the total duration, each rounded. For example, [1048576.4, 3600.6] becomes 1048576
     * and 3601. The text has the form "(duration - size)", with digits converted.
     */
    private void setTotalSize(ArrayList<Double> value) {
        if (totalSizeView != null) {
            String sizeStr = PersianDigits.toPersianDigits(BookItem.formatSize(Math.round(value.get(0)), true));
            String durationStr = ThreadUtils.formatDuration(Math.round(value.get(1)));
            String resulatTotalSize = "(" + PersianDigits.toPersianDigits(durationStr) + " - " + sizeStr + ")";

            totalSizeView.setText(resulatTotalSize);
        }
    }

    /**
     * Activity receivers take global broadcasts: part progress, finished downloads, loading and
     * refresh. LocalBroadcastManager takes in-app ones: the state refresh and the list change. The
     * false branch removes exactly the same receivers and listeners.
     */
    public void registerReceivers(boolean isRegister) {
        if (isRegister) {
            getActivity().registerReceiver(this.fileProgressReceiver,
                    new IntentFilter("progress.com.audio.downloadmanager"));
            getActivity().registerReceiver(this.downloadProgressReceiver,
                    new IntentFilter(DownloadAudioService.bookDownloadedKey));
            getActivity().registerReceiver(this.showLoadingReceiver,
                    new IntentFilter("SHOW_LOADING_CIR"));
            getActivity().registerReceiver(this.hideLoadingReceiver,
                    new IntentFilter("HIDE_LOADING"));

            // These three events reach onPlayerEvent, and each one redraws the rows.
            PlaybackNotifier.getInstance().addListener(this, PlaybackNotifier.EVENT_PAUSE);
            PlaybackNotifier.getInstance().addListener(this, PlaybackNotifier.EVENT_PLAYBACK_UPDATED);
            PlaybackNotifier.getInstance().addListener(this, PlaybackNotifier.EVENT_PLAYBACK_STARTED);

            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(stateReceiver,
                    new IntentFilter(AllSongsAdapter.REFRESH_ACTION));
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(filesReceiver,
                    new IntentFilter(FragmentMainAudioBook.notifyListKey));

            getActivity().registerReceiver(this.refreshReceiver,
                    new IntentFilter("INTERNET_FIDIBO"));

        } else {
            getActivity().unregisterReceiver(this.showLoadingReceiver);
            getActivity().unregisterReceiver(this.hideLoadingReceiver);
            getActivity().unregisterReceiver(this.fileProgressReceiver);
            getActivity().unregisterReceiver(this.downloadProgressReceiver);
            getActivity().unregisterReceiver(this.refreshReceiver);

            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(stateReceiver);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(filesReceiver);
            PlaybackNotifier.getInstance().removeListener(this, PlaybackNotifier.EVENT_PLAYBACK_UPDATED);
            PlaybackNotifier.getInstance().removeListener(this, PlaybackNotifier.EVENT_PLAYBACK_STARTED);
            PlaybackNotifier.getInstance().removeListener(this, PlaybackNotifier.EVENT_PAUSE);

        }
    }

    @Override
    public void onPlayerEvent(int eventType, BookItem track) {
        adapter.refresh();

        if (eventType == PlaybackNotifier.EVENT_PLAYBACK_STARTED) {

            if (track.getBookId().equals(bookId)) {
                adapter.setCurrentPlaying(true, track.getUniquePartId());
            } else
                adapter.setCurrentPlaying(false, track.getUniquePartId());
        } else
            adapter.setCurrentPlaying(false, track.getUniquePartId());
    }

    @Override
    public void onTrackChanged(BookItem track) {

    }
}
