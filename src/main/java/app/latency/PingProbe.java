/*
 * Measures latency by running an external command built from a try count, a timeout and a host,
 * then reading all of its standard output and parsing a millisecond value from it. measureLatency
 * runs the process, waits for it and cleans up. parsePingOutput extracts the number, and
 * isHostArgument screens the host first. Long.MAX_VALUE means no usable measurement was obtained.
 */
package app.latency;

import android.os.Build;
import android.util.Log;


import kotlin.text.StringsKt;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.download3.FileUtils;
import app.text.AppHelper;

public final class PingProbe {

  public static final long measureLatency(int timeoutMs, int tries, String host) {
    long result;
    java.lang.Process process = null;
    BufferedReader reader = null;
    try {
      // An invalid host throws into the catch below, so it also ends as Long.MAX_VALUE.
      if (!isHostArgument(host)) {
        throw new IllegalArgumentException("invalid host");
      }
      // Seconds are rounded down with a floor of 1: 10000 ms gives 10, and 500 ms gives 1.
      int seconds = Math.max(1, timeoutMs / 1000);
      String command = String.format(
          Locale.US,
          AppHelper.removeMarkers("/sy(ste)m/b*in/+pin,g --c %.d -/W %0d %1s"),
          Arrays.copyOf(new Object[]{tries, seconds, host}, 3));

      Log.d(AppHelper.removeMarkers("Pin(gUt)il"), AppHelper.removeMarkers("Exe(cut)ing* pi+ng ,com-man.d: ").concat(command));

      // exec(String) splits the command on whitespace, which is why the host may contain none.
      process = Runtime.getRuntime().exec(command);
      reader = new BufferedReader((new InputStreamReader(process.getInputStream())));

      StringBuilder output = new StringBuilder();
      // The loop ends only when the command closes its output, which can take longer than
      // timeoutMs.
      while (true) {
        String line = reader.readLine();
        if (line == null) {
          break;
        }

        output.append(line);
        output.append(AppHelper.removeMarkers("\n"));
      }
      reader.close();

      // The wait limit is timeoutMs plus one second, for example 11000 ms for 10000.
      long waitMillis = timeoutMs + 1000L;
      TimeUnit unit = TimeUnit.MILLISECONDS;
      if (Build.VERSION.SDK_INT < 26) {
        // Timed Process.waitFor is unavailable before API 26, so poll exitValue() until the deadline
        long start = System.nanoTime();
        long remaining = unit.toNanos(waitMillis);

        while (true) {
          try {
            process.exitValue();
            break;
          } catch (IllegalThreadStateException e) {
            if (remaining > 0L) {
              // Each check sleeps at most 100 ms, or one ms more than the remaining time when that
              // is shorter (40 ms left gives 41).
              Thread.sleep(Math.min(TimeUnit.NANOSECONDS.toMillis(remaining) + 1L, 100L));
            }

            remaining = unit.toNanos(waitMillis) - (System.nanoTime() - start);
            if (remaining <= 0L) {
              // Reaching the deadline only stops the wait, and the process is destroyed in
              // finally.
              break;
            }
          }
        }
      } else {
        process.waitFor(waitMillis, unit);
      }

      // Output is parsed whether or not the process exited in time.
      result = parsePingOutput(output.toString());

      Log.d(AppHelper.removeMarkers("Pin(gUt)il"),
          AppHelper.removeMarkers("pin(g r)esu*lt:+ ") + host + AppHelper.removeMarkers(" ->( ") + result);
    } catch (Exception e) {
      Log.e(AppHelper.removeMarkers("Pin(gUt)il"), AppHelper.removeMarkers("Pin(g f)ail*ed:+ ") + e.getMessage());
      result = Long.MAX_VALUE;
    } finally {
      // Cleanup runs on every path, and the error stream is closed even though it is never read.
      FileUtils.closeQuietly(reader);
      if (process != null) {
        FileUtils.closeQuietly(process.getErrorStream());
        process.destroy();
      }
    }

    return result;
  }

  private static boolean isHostArgument(String host) {
    // Rejects null, empty and dash-leading hosts, and any whitespace or control character, so the
    // host stays one argument.
    if (host == null || host.isEmpty() || host.charAt(0) == '-') {
      return false;
    }
    for (int i = 0; i < host.length(); i++) {
      char c = host.charAt(i);
      if (Character.isWhitespace(c) || Character.isISOControl(c)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Returns the value from the first pattern when it matches. Otherwise it returns the average of
   * all second-pattern matches, and otherwise Long.MAX_VALUE.
   */
  public static final long parsePingOutput(String output) {
    try {
      Log.d(AppHelper.removeMarkers("Pin(gUt)il"), AppHelper.removeMarkers("Pin(g o)utp*ut:+ ").concat(output));

      Matcher firstMatcher = Pattern.compile(
          AppHelper.removeMarkers("min(/av)g/m*ax/+mde,v =- [0.-9./]+/0([01-9.2]+)3/[04-9.5]+/6[0-79.]8+")
      ).matcher(output);

      if (firstMatcher.find()) {
        String value = firstMatcher.group(1);
        if (value != null) {
          // The float is truncated toward zero, so 12.9 becomes 12.
          return (long) Float.parseFloat(value);
        }
      }

      Matcher nextMatcher = Pattern.compile(
          AppHelper.removeMarkers("tim(e=()[0-*9.]++) ,ms")
      ).matcher(output);

      float sum = 0.0F;
      int count = 0;
      while (nextMatcher.find()) {
        String value = nextMatcher.group(1);
        if (value != null) {
          sum += Float.parseFloat(value);
        }
        count++;
      }

      if (count > 0) {
        // Example: 10.5, 20.0 and 30.1 sum to 60.6, and dividing by 3 gives 20.2, truncated to 20.
        return (long) (sum / count);
      }

      // The marker check only changes the log message, because both this branch and the
      // fall-through return Long.MAX_VALUE.
      if (StringsKt.contains(output, AppHelper.removeMarkers("100(% p)ack*et +los,s"), false)) {
        Log.d(AppHelper.removeMarkers("Pin(gUt)il"), AppHelper.removeMarkers("100(% p)ack*et +los,s"));
        return Long.MAX_VALUE;
      }

      Log.d(AppHelper.removeMarkers("Pin(gUt)il"), AppHelper.removeMarkers("No (pin)g t*ime+s f,oun-d i.n o/utp0ut"));
    } catch (Exception e) {
      Log.e(AppHelper.removeMarkers("Pin(gUt)il"),
          AppHelper.removeMarkers("Fai(led) to* pa+rse, pi-ng .out/put0: ") + e.getMessage());
    }

    return Long.MAX_VALUE;
  }
}
