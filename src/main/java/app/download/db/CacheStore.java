/*
 * Declares the span cache operations that CacheDao carries out over Room.
 */
package app.download.db;

import java.util.ArrayList;

public interface CacheStore {
  ArrayList getAll();

  void deleteEntry(CacheSpanKey p0);

  void deleteEntries(String p0);

  void saveEntries(CacheSpanKey... p0);
}
