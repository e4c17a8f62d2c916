/*
 * Key that also turns an input resource into one sized for the requested output width and height.
 */
package cache.key;

import com.bumptech.glide.load.engine.Resource;

public interface Transformation<T> extends Key {
  Resource<T> transform(com.bumptech.glide.GlideContext pool, Resource<T> inputResource, int outputWidth, int outputHeight);
}
