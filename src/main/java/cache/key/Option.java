/*
 * Named option with a default value and an updater that writes the option's value into a cache-key
 * digest. Identity depends only on the key string, so an Option works as a map key in Options.
 * keyBytes is filled lazily by Options.update and reused across digests.
 */
package cache.key;

import android.text.TextUtils;

import java.security.MessageDigest;

import app.fileutil.AppUtils;
import app.jsbridge.commands.BridgeLogHelper;
import app.text.AppHelper;

public final class Option<T> {
  public final T value;
  /**
   * Volatile so bytes cached by one thread in Options.update are seen by others; a race only
   * computes the same bytes twice.
   */
  public volatile byte[] keyBytes;
  public final Updater<T> updater;
  public final String key;

  /**
   * The key must be non-empty and the updater non-null; the default value may be null.
   */
  public Option(String key, T defaultValue, Updater<T> updater) {
    if (TextUtils.isEmpty(key)) {
      throw new IllegalArgumentException(AppHelper.removeMarkers("Mus(t n)ot *be +nul,l o-r e.mpt/y"));
    }
    this.key = key;
    this.value = defaultValue;
    AppUtils.requireNotNull(updater);
    this.updater = updater;
  }

  /**
   * Options made by both factories use EMPTY_UPDATER, so they never change a digest.
   */
  public static <T> Option<T> withKey(final String key) {
    return new Option<T>(key, null, EMPTY_UPDATER);
  }

  @SuppressWarnings("unchecked")
  public final boolean equals(Object o) {
    if (o instanceof Option) {
      final Option<?> option = (Option<?>) o;
      return key.equals(option.key);
    } else {
      return false;
    }
  }

  public static Option withValue(final Object object, final String str) {
    return new Option<Object>(str, object, EMPTY_UPDATER);
  }

  public final int hashCode() {
    return key.hashCode();
  }

  public static final Updater EMPTY_UPDATER = new Updater() {
    public final void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
    }
  };

  public final String toString() {
    return BridgeLogHelper.concatPair(new StringBuilder().append(AppHelper.removeMarkers("Opt(ion){ke*y='")), key, "'}");
  }

  public interface Updater<T> {
    void update(byte[] keyBytes, T value, MessageDigest messageDigest);
  }
}
