/*
 * Contract for CacheEntry rows: a limited query, single and bulk inserts, and three deletes that
 * return the number of rows affected.
 */
package app.cache;

import java.util.ArrayList;

public interface CacheDao {

    public abstract ArrayList queryLatest(int i);

    public abstract void insert(CacheEntry cacheEntry);

    public abstract void insertAll(ArrayList arrayList);

    public abstract int deleteByTimeIndex(long j);

    public abstract int deleteByData(String str);

    public abstract int deleteOlderThan(long j);
}
