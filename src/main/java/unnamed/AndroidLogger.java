/*
 * Writes log messages to Android's Log at debug, warn, error, verbose and info priorities. Each
 * message is gated by isLoggable, which passes it when its priority reaches the logger's minimum
 * or when the platform enables that priority for the tag.
 */
package unnamed;

import android.util.Log;

public final class AndroidLogger implements Logger {
	private int minLevel;

	public AndroidLogger() {
		minLevel = Log.DEBUG;
	}

	/**
	 * The byte argument is not read; it only selects this constructor, which raises the minimum to
	 * INFO.
	 */
	public AndroidLogger(byte b) {
		minLevel = Log.INFO;
	}

	@Override
	public final boolean isLoggable(String tag, int level) {
		// Example: with minimum INFO, a DEBUG message passes only if Log.isLoggable reports DEBUG
		// enabled for its tag.
		return minLevel <= level || Log.isLoggable(tag, level);
	}

	@Override
	public final void debug(String tag, String msg, Throwable throwable) {
		if (isLoggable(tag, Log.DEBUG)) {
			Log.d(tag, msg, throwable);
		}
	}

	@Override
	public final void warn(String tag, String msg, Throwable throwable) {
		if (isLoggable(tag, Log.WARN)) {
			Log.w(tag, msg, throwable);
		}
	}

	@Override
	public final void error(String tag, String msg, Throwable throwable) {
		if (isLoggable(tag, Log.ERROR)) {
			Log.e(tag, msg, throwable);
		}
	}

	@Override
	public final void debug(String tag, String msg) {
		debug(tag, msg, null);
	}

	@Override
	public final void warn(String tag, String msg) {
		warn(tag, msg, null);
	}

	@Override
	public final void error(String tag, String msg) {
		error(tag, msg, null);
	}

	@Override
	public final void verbose(String tag, String msg) {
		if (isLoggable(tag, Log.VERBOSE)) {
			Log.v(tag, msg, null);
		}
	}

	@Override
	public final void info(String tag, String msg) {
		if (isLoggable(tag, Log.INFO)) {
			Log.i(tag, msg, null);
		}
	}

	@Override
	public final void printInfo(String tag, String msg) {
		if (isLoggable(tag, Log.INFO)) {
			Log.println(Log.INFO, tag, msg);
		}
	}
}
