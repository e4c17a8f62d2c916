package app.storage2;

import app.coroutines.Continuation2;

import com.alnera.video.vibe.lib_commons.model.ApiCacheEntity;

/**
 * Saving has its own continuation type. Reading uses Continuation2 with the entity.
 */
public interface ApiCacheDao {
  public Object saveApiCache(final ApiCacheEntity entity, final SaveApiCacheContinuation continuation);

  public Object getApiCache(final String key,
      final Continuation2<? super ApiCacheEntity> continuation);
}
