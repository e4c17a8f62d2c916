package app.storage2;

import kotlin.coroutines.Continuation;

import com.alnera.video.vibe.lib_commons.model.ApiCacheEntity;

/**
 * Saving has its own continuation type. Reading uses Continuation with the entity.
 */
public interface ApiCacheDao {
  public Object saveApiCache(final ApiCacheEntity entity, final Continuation continuation);

  public Object getApiCache(final String key,
      final Continuation<? super ApiCacheEntity> continuation);
}
