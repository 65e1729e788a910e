// Stand-in for the download manager library: fetches each request's URI into its destination file on a
// background thread and reports start, progress and completion on the main thread.
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * enqueue hands out the next id, marks it running and starts a daemon thread. That thread posts
 * onStart, then onProgress after each chunk written, then onComplete only on success. getStatus
 * shows the id as running until that last post.
 */
public class DownloadEngine {
    private static final int RUNNING = 8, NOT_FOUND = 64;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Ids still running; one leaves only on the main thread, after its last callback. */
    private final Map<Integer, Integer> status = new ConcurrentHashMap<>();
    private int lastId;

    public int getStatus(int id) {
        Integer value = status.get(id);
        return value == null ? NOT_FOUND : value;
    }

    public synchronized int enqueue(final DownloadRequest request) {
        final int id = ++lastId;
        request.id = id;
        status.put(id, RUNNING);
        Thread thread = new Thread(() -> fetch(request, id), "download-" + id);
        thread.setDaemon(true);
        thread.start();
        return id;
    }

    private void fetch(final DownloadRequest request, final int id) {
        post(request, false);
        boolean done = false;
        try {
            File target = new File(request.destinationUri.getPath());
            target.getParentFile().mkdirs();
            URLConnection connection = new URL(request.uri.toString()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    post(request, true);
                }
            }
            done = true;
        } catch (IOException e) {
            Log.w("DownloadEngine", "Download " + id + " failed", e);
        }
        final boolean complete = done;
        mainHandler.post(() -> {
            try {
                if (complete && request.downloadListener != null) {
                    request.downloadListener.onComplete(request);
                }
            } finally {
                status.remove(id);
            }
        });
    }

    private void post(final DownloadRequest request, final boolean progress) {
        mainHandler.post(() -> {
            DownloadCallbacks listener = request.downloadListener;
            if (listener != null && progress) {
                listener.onProgress(request);
            } else if (listener != null) {
                listener.onStart(request);
            }
        });
    }
}
