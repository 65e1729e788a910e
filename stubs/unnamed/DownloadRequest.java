// Stand-in for the download manager library's request: what to fetch, where to write it and whom to tell.
package unnamed;

import android.net.Uri;

public class DownloadRequest {
    public enum Priority { NORMAL }

    final Uri uri;
    public int id;
    /** A plain file path parsed as a Uri. */
    public Uri destinationUri;
    public DownloadOptions downloadOptions;
    public DownloadCallbacks downloadListener;
    public String tag;
    public Priority priority;

    public DownloadRequest(Uri uri) {
        this.uri = uri;
    }
}
