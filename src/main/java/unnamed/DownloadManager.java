package unnamed;

/**
 * Runs one file download at a time: start() begins (or resumes) the download of url into
 * destination, pause() stops it and keeps the part already written.
 */
public class DownloadManager {
    private static final DownloadManager instance = new DownloadManager();
    private String url, destination;
    private DownloadListener listener = new DownloadListener() {};
    private DownloadTask task;
    private Thread thread;

    public static DownloadManager getInstance() {
        return instance;
    }

    public DownloadManager setUrl(String url) {
        this.url = url;
        return this;
    }

    public DownloadManager setDestination(String destination) {
        this.destination = destination;
        return this;
    }

    public DownloadManager setListener(DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public DownloadTask start() {
        pause();
        // the paused download may still be writing its last block: the new one waits for it, then
        // resumes from the file's length
        final Thread previous = thread;
        final DownloadTask next = new DownloadTask(url, destination, listener);
        task = next;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (previous != null) {
                        previous.join();
                    }
                } catch (InterruptedException e) {
                    return;
                }
                next.run();
            }
        });
        thread.start();
        return next;
    }

    public void pause() {
        if (task != null) {
            task.pause();
        }
    }
}
