package app.storage2;

import kotlin.coroutines.Continuation;

import com.alnera.video.vibe.lib_commons.model.ApiCacheEntity;

/**
 * Suspend DAO calls: saving and reading both take the caller's Continuation as the last parameter.
 */
public interface ApiCacheDao {
  public Object saveApiCache(final ApiCacheEntity entity, final Continuation continuation);

  public Object getApiCache(final String key,
      final Continuation<? super ApiCacheEntity> continuation);
}
