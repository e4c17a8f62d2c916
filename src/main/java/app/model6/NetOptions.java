/*
 * Value object with three boolean flags and a header map, all set once in the constructor. The map
 * is kept by reference, not copied.
 */
package app.model6;

import java.util.Map;

public final class NetOptions {
  public final boolean enabled;

  public final boolean cacheable;

  public final boolean retry;

  public final Map<String, String> headers;

  public NetOptions(boolean enabled, boolean cacheable, boolean retry, Map<String, String> headers) {
    this.enabled = enabled;
    this.cacheable = cacheable;
    this.retry = retry;
    this.headers = headers;
  }
}
