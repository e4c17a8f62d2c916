/*
 * Orders PingResult entries by ascending time, so Long.MAX_VALUE failures sort last. Times must be
 * set before sorting.
 */
package app.latency;

import java.util.Comparator;

public final class LatencyComparator<T> implements Comparator {

 @Override
 public final int compare(Object left, Object right) {
  Long first = ((TestConfig.PingResult) left).getTime();
  Long second = ((TestConfig.PingResult) right).getTime();
  return Long.compare(first, second);
 }
}
