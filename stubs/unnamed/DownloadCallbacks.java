// Stand-in for the download manager library's status listener; every call comes on the main thread.
package unnamed;

public interface DownloadCallbacks {
    void onComplete(DownloadRequest request);

    void onProgress(DownloadRequest request);

    void onStart(DownloadRequest request);
}
