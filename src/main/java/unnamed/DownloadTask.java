/*
 * run does the whole download on the calling thread. It connects, asks only for the missing tail
 * when the file already has bytes, and then copies the body in 8 KB blocks until the end or until
 * pause() is seen. Each step is reported by posting a listener call through a main-looper Handler,
 * ending in onComplete, onPaused or onError. The file on disk is the only saved progress, so a
 * later task for the same path picks up where this one stopped.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One download of a url into a file. A file already partly there is resumed with a Range request;
 * a server that ignores the range starts it over. Listener calls are posted to the main thread.
 */
public class DownloadTask implements Runnable {
    private final String url;
    private final File destination;
    private final DownloadListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * pause() sets this from another thread and the copy loop reads it between blocks, hence
     * volatile.
     */
    private volatile boolean paused;

    DownloadTask(String url, String destination, DownloadListener listener) {
        this.url = url;
        this.destination = new File(destination);
        this.listener = listener;
    }

    public void pause() {
        paused = true;
    }

    @Override
    public void run() {
        try {
            post(new Runnable() { public void run() { listener.onStart(DownloadTask.this); } });
            destination.getParentFile().mkdirs();
            // This is 0 when the file does not exist yet, so no Range header is sent.
            long existing = destination.length();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (existing > 0) {
                connection.setRequestProperty("Range", "bytes=" + existing + "-");
            }
            final int status = connection.getResponseCode();
            post(new Runnable() { public void run() { listener.onConnecting(DownloadTask.this, 0, status); } });
            // the whole file is already here (a pause that came after its last block): nothing is left to fetch
            if (status == 416 && ("bytes */" + existing).equals(connection.getHeaderField("Content-Range"))) {
                post(new Runnable() { public void run() { listener.onComplete(DownloadTask.this); } });
                connection.disconnect();
                return;
            }
            if (status >= 400) {
                connection.disconnect();
                throw new java.io.IOException("HTTP " + status);
            }
            // Only a 206 appends; a 200 reply carries the whole file, so writing restarts at byte
            // 0.
            boolean append = status == HttpURLConnection.HTTP_PARTIAL;
            final int[] done = {append ? (int) existing : 0};
            // E.g. 3000 bytes on disk and a 206 reply of 2000 bytes give 5000; a reply with no
            // length gives -1.
            final int total = connection.getContentLength() < 0 ? -1 : done[0] + connection.getContentLength();
            post(new Runnable() { public void run() { listener.onFileInfo(DownloadTask.this, destination.getName(), true, total, 1); } });
            InputStream in = connection.getInputStream();
            OutputStream out = null;
            try {
                out = new FileOutputStream(destination, append);
                byte[] buffer = new byte[8192];
                int n;
                // A pause takes effect after the block being written, and what was written stays
                // in the file.
                while (!paused && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done[0] += n;
                    // Copied so that each posted call reports the count at its own block, not a
                    // later one.
                    final int soFar = done[0];
                    post(new Runnable() { public void run() { listener.onProgress(DownloadTask.this, soFar, total); } });
                }
            } finally {
                if (out != null) {
                    out.close();
                }
                in.close();
                connection.disconnect();
            }
            if (paused) {
                post(new Runnable() { public void run() { listener.onPaused(DownloadTask.this, done[0], total); } });
            } else {
                post(new Runnable() { public void run() { listener.onComplete(DownloadTask.this); } });
            }
        } catch (final Exception e) {
            post(new Runnable() { public void run() { listener.onError(DownloadTask.this, e); } });
        }
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }
}
