package unnamed;

import android.util.Log;

/**
 * Logger backed by android.util.Log; levels use Log's numbering, where 3 is debug and 6 is error.
 */
public final class AndroidLogger implements Logger {
	private int minLevel;

	public AndroidLogger() {
		// Debug and above always pass; lower levels pass only when the tag allows them.
		minLevel = 3;
	}

	public AndroidLogger(byte b) {
		// The byte argument is ignored; it only selects info as the threshold.
		minLevel = 4;
	}

	@Override
	public final boolean isLoggable(String str, int i) {
		// A message passes if it meets minLevel or if Log enables its tag at that level.
		return minLevel <= i || Log.isLoggable(str, i);
	}

	@Override
	public final void debug(String str, String msg, Throwable throwable) {
		if (isLoggable(str, 3)) {
			Log.d(str, msg, throwable);
		}
	}

	@Override
	public final void warn(String str, String msg, Throwable throwable) {
		if (isLoggable(str, 5)) {
			Log.w(str, msg, throwable);
		}
	}

	@Override
	public final void error(String str, String msg, Throwable throwable) {
		if (isLoggable(str, 6)) {
			Log.e(str, msg, throwable);
		}
	}

	@Override
	public final void debug(String str, String msg) {
		debug(str, msg, null);
	}

	@Override
	public final void warn(String str, String msg) {
		warn(str, msg, null);
	}

	@Override
	public final void error(String str, String msg) {
		error(str, msg, null);
	}

	@Override
	public final void verbose(String str, String msg) {
		if (isLoggable(str, 2)) {
			Log.v(str, msg, null);
		}
	}

	@Override
	public final void info(String str, String msg) {
		if (isLoggable(str, 4)) {
			Log.i(str, msg, null);
		}
	}

	@Override
	public final void printInfo(String str, String msg) {
		if (isLoggable(str, 4)) {
			// Writes at info level without a throwable.
			Log.println(4, str, msg);
		}
	}
}
