/*
 * Set of option values that acts as a cache key. Equality and hash come from the backing map,
 * update feeds each entry through its option's updater, and get falls back to an option's default
 * when no value is set.
 */
package cache.key;

import java.security.MessageDigest;

import app.text.AppHelper;
import androidx.collection.SimpleArrayMap;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

public final class Options implements Key {
  public final CachedHashCodeArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

  public final boolean equals(Object o) {
    if (o instanceof Options) {
      final Options v = (Options) o;
      return values.equals(v.values);
    } else {
      return false;
    }
  }

  public final int hashCode() {
    return values.hashCode();
  }

  /**
   * Walks entries by index in map order, caching each key's bytes on its Option before passing
   * them, the value and the digest to the updater.
   */
  public final void update(MessageDigest messageDigest) {
    int i = 0;
    while (true) {
      final SimpleArrayMap map = values;
      if (i < map.size()) {
        final Option option = (Option) map.keyAt(i);
        final Object obj = values.valueAt(i);
        final Option.Updater<Object> updater = option.updater;
        if (option.keyBytes == null) {
          option.keyBytes = option.key.getBytes(Key.CHARSET);
        }
        updater.update(option.keyBytes, obj, messageDigest);
        ++i;
      } else return;
    }
  }

  public final String toString() {
    return AppHelper.removeMarkers("Opt(ion)s{v*alu+es=") + values + "}";
  }

  /**
   * containsKey is checked instead of testing for null, so an explicitly stored null returns null
   * rather than the option's default.
   */
  public final <T> T get(Option<T> option) {
    return values.containsKey(option) ? (T) values.get(option) : option.value;
  }
}
