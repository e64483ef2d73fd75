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
        task = new DownloadTask(url, destination, listener);
        new Thread(task).start();
        return task;
    }

    public void pause() {
        if (task != null) {
            task.pause();
        }
    }
}
