// Stand-in for the download manager library's per-request options (its retry policy); the defaults are used.
package unnamed;

public class DownloadOptions {
}
