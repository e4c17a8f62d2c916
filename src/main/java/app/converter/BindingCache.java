/*
 * Stores Glide LoadPath objects keyed by the combination of data, transcode and result classes,
 * writing under a lock on the map. A shared placeholder path is recorded whenever null is
 * registered, so the map never holds null values.
 */
package app.converter;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import androidx.collection.ArrayMap;
import com.bumptech.glide.util.MultiClassKey;
import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

public final class BindingCache {
  public static final LoadPath<?, ?, ?> fallback;
  public final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> bindings = new ArrayMap<>();
  public final AtomicReference<MultiClassKey> pendingKey = new AtomicReference<>();

  static {
    // Stored in place of a null path when registering
    Class object = Object.class;
    // A path over Object with a single decode path that has no decoders and a unit transcoder.
    fallback = new LoadPath(object, object, object, Collections.singletonList(new DecodePath(object, object, object, Collections.emptyList(), new UnitTranscoder<>(), null)), null);
  }

  public final void register(Class<?> dataClass, Class<?> transcodeClass, Class<?> resultClass, LoadPath<?, ?, ?> binding) {
    // ArrayMap is not synchronized, so writes lock the map itself.
    synchronized (bindings) {
      bindings.put(new MultiClassKey(dataClass, transcodeClass, resultClass), binding == null ? fallback : binding);
    }
  }
}
