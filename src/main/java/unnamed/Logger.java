/*
 * isLoggable asks whether a tag logs at a level. The other methods write a message at a fixed
 * level, some with a throwable, and printInfo is declared separately from info.
 */
package unnamed;

/**
 * Log sink with Log's level numbering (2 verbose up to 6 error).
 */
public interface Logger {
    boolean isLoggable(String tag, int level);

    void debug(String tag, String msg, Throwable throwable);

    void warn(String tag, String msg, Throwable throwable);

    void error(String tag, String msg, Throwable throwable);

    void debug(String tag, String msg);

    void warn(String tag, String msg);

    void error(String tag, String msg);

    void verbose(String tag, String msg);

    void info(String tag, String msg);

    void printInfo(String tag, String msg);
}
