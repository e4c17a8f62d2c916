package app.converter;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import app.collection.LookupMap;
import app.key.ClassTripleKey;
import app.load.DecodePath;
import app.load.LoadPath;
import app.transcode.DefaultTranscoder;

public final class BindingCache {
  public static final LoadPath<?, ?, ?> fallback;
  public final LookupMap<ClassTripleKey, LoadPath<?, ?, ?>> bindings = new LookupMap<>();
  public final AtomicReference<ClassTripleKey> pendingKey = new AtomicReference<>();

  static {
    // Stored in place of a null path when registering
    Class object = Object.class;
    fallback = new LoadPath(object, object, object, Collections.singletonList(new DecodePath(object, object, object, Collections.emptyList(), new DefaultTranscoder<>(), null)), null);
  }

  /**
   * Stores the binding under the (data, transcode, result) triple. A null binding becomes the
   * shared fallback, so stored values are never null.
   */
  public final void register(Class<?> dataClass, Class<?> transcodeClass, Class<?> resultClass, LoadPath<?, ?, ?> binding) {
    // Locks on the map itself, so other code reading or writing bindings must hold the same lock.
    synchronized (bindings) {
      bindings.put(new ClassTripleKey(dataClass, transcodeClass, resultClass), binding == null ? fallback : binding);
    }
  }
}
