/*
 * Thin wrapper over android.util.Log that only logs when the enabled flag, fixed at class load, is
 * true. Tags come either as LogTag, whose name gets a fixed prefix and a length cap, or as plain
 * strings. The one-letter methods forward to the plain-string versions.
 */
package app.util6;

import android.util.Log;

import app.text.AppHelper;

public final class Logger {
  public static void error(final LogTag tag, final String str) {
    if (enabled) {
      // Appending an empty string turns a null message into the text "null" before it reaches Log.
      Log.e(tag.name, str + "");
    }
  }

  public static void info(final LogTag tag, final String str) {
    if (enabled) {
      Log.i(tag.name, str + "");
    }
  }

  public static void debug(final LogTag tag, final String str) {
    if (enabled) {
      Log.d(tag.name, str + "");
    }
  }

  /** The same logging with a plain tag. */
  public static void error(final String tag, final String str) {
    if (enabled) {
      Log.e(tag, str + "");
    }
  }

  public static void info(final String tag, final String str) {
    if (enabled) {
      Log.i(tag, str + "");
    }
  }

  public static void debug(final String tag, final String str) {
    if (enabled) {
      Log.d(tag, str + "");
    }
  }

  /**
   * The short names forward to the plain-tag methods, so they follow the same enabled check.
   */
  public static void e(final String tag, final String str) {
    error(tag, str);
  }

  public static void i(final String tag, final String str) {
    info(tag, str);
  }

  public static void d(final String tag, final String str) {
    debug(tag, str);
  }

  public static final class LogTag {
    public final String name;

    public String toString() {
      return name;
    }

    public LogTag(final String tag) {
      final String baseName = AppHelper.removeMarkers("NPY(_");
      // Keep at most the first 19 characters of the given tag after the prefix
      int overlap = tag.length() - 19;
      // For example, a 25-character tag gives an overlap of 6, so only its first 19 characters
      // follow the prefix; a 10-character tag is kept whole.
      name = baseName + (overlap > 0 ? tag.substring(0, 19) : tag);
    }
  }

  /**
   * Evaluated once at class load, so changing the log level for the prefix tag later has no effect
   * until the process restarts.
   */
  public static final boolean enabled = Log.isLoggable(AppHelper.removeMarkers("NPY(_"), Log.VERBOSE);

}
