/*
 * Every callback has an empty body, so a listener overrides only the events it needs.
 */
package unnamed;

/**
 * Callbacks of a DownloadTask, each called on the main thread. Sizes are in bytes.
 */
public abstract class DownloadListener {
    protected void onConnecting(DownloadTask downloadTask, int connectionType, int statusCode) {}

    /**
     * fullSizeOfFile is -1 when the server sends no length, and so is totalSize in onProgress and
     * onPaused for that download.
     */
    protected void onFileInfo(DownloadTask downloadTask, String filename, boolean filenameWasProvided, int fullSizeOfFile, int numberOfThreads) {}

    protected void onProgress(DownloadTask downloadTask, int downloadedSoFar, int totalSize) {}

    protected void onStart(DownloadTask downloadTask) {}

    protected void onComplete(DownloadTask downloadTask) {}

    protected void onPaused(DownloadTask downloadTask, int downloadedSoFar, int totalSize) {}

    protected void onError(DownloadTask downloadTask, Throwable throwable) {}

    protected void onCancel(DownloadTask downloadTask) {}
}
