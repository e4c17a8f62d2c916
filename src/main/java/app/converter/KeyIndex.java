/*
 * Groups ResourceDecoder entries under string keys and remembers the order in which keys were
 * first seen. entriesFor returns the list for a key, creating it when absent. findConverters
 * searches every key's list in that order for matching target classes.
 */
package app.converter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cache.key.ResourceDecoder;

public final class KeyIndex {
  public final ArrayList keys = new ArrayList<>();
  public final HashMap entriesByKey = new HashMap<>();

  public final synchronized ArrayList findConverters(Class fromType, Class toType) {
    ArrayList result = new ArrayList<>();
    for (String key : (ArrayList<String>) keys) {
      List entries = (List) entriesByKey.get(key);
      if (entries == null) continue;
      for (ConverterEntry entry : (List<ConverterEntry>) entries) {
        // Example: fromType Integer, an entry from Number to String, and toType CharSequence
        // match, and String is added only once even if several entries produce it.
        if (entry.from.isAssignableFrom(fromType) && toType.isAssignableFrom(entry.to) && !result.contains(entry.to)) {
          result.add((Class) entry.to);
        }
      }
    }
    return result;
  }

  public final synchronized List<ConverterEntry<?, ?>> entriesFor(String key) {
    if (!keys.contains(key)) keys.add(key);
    List entries = (List) entriesByKey.get(key);
    if (entries == null) {
      entries = new ArrayList<>();
      entriesByKey.put(key, entries);
    }
    // The live list is returned, so callers add entries to the index through it.
    return entries;
  }

  public static final class ConverterEntry<T, R> {
    public final Class<T> from;
    public final Class<R> to;
    public final ResourceDecoder<T, R> converter;

    public ConverterEntry(Class<T> from, Class<R> to, ResourceDecoder<T, R> converter) {
      this.from = from;
      this.to = to;
      this.converter = converter;
    }
  }
}
