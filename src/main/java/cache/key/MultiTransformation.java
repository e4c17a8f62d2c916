/*
 * Chains several transformations into one key and one transform. Each step's output feeds the next
 * step, and intermediate resources are recycled once they are replaced. Equality, hash code and
 * digest updates all come from the list in order, so the same transformations in another order
 * make a different key.
 */
package cache.key;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collection;

import app.text.AppHelper;
import com.bumptech.glide.load.engine.Resource;

public final class MultiTransformation<T> implements Transformation<T> {
  public final Collection<? extends Transformation<T>> transformations;

  @SafeVarargs
  public MultiTransformation(Transformation<T>... transformations) {
    // Rejects an empty chain, so transform always runs at least one step.
    if (transformations.length == 0) {
      throw new IllegalArgumentException(AppHelper.removeMarkers("Mul(tiT)ran*sfo+rma,tio-n m.ust/ co0nta1in 2at 3lea4st 5one6 Tr7ans8for9mat:ion"));
    }
    // Arrays.asList gives a fixed-size list backed by the given array.
    this.transformations = Arrays.asList(transformations);
  }

  /**
   * List equality is order-sensitive, so reordered chains are not equal.
   */
  public final boolean equals(Object o) {
    if (o instanceof MultiTransformation) {
      final MultiTransformation<?> tt = (MultiTransformation<?>) o;
      return transformations.equals((Collection<?>) tt.transformations);
    }
    return false;
  }

  @Override
  public final void update(MessageDigest messageDigest) {
    // Each transformation writes to the digest in chain order, so the digest reflects the order of
    // the steps.
    for (final Transformation<T> transformation : transformations) {
      transformation.update(messageDigest);
    }
  }

  @Override
  public final int hashCode() {
    return transformations.hashCode();
  }

  @Override
  public final Resource<T> transform(com.bumptech.glide.GlideContext pool, final Resource<T> resource, final int outWidth, final int outHeight) {
    final Resource<T> initialOrder = resource;
    Resource<T> previous = resource;

    // Trace with steps A and B on input R0: A returns R1; then B returns R2, and R1 is recycled
    // because it is neither R0 nor R2. If a step returns its input unchanged, nothing is recycled,
    // and the input and the final result are never recycled.
    for (final Transformation<T> t : transformations) {
      final Resource<T> transformed = t.transform(pool, previous, outWidth, outHeight);
      // Release intermediate results that are neither the input nor the new output
      if (previous != null && !previous.equals(initialOrder) && !previous.equals(transformed)) {
        previous.recycle();
      }
      previous = transformed;
    }
    return previous;
  }

  /**
   * Stores the given collection itself, so later changes to it change this chain's key.
   */
  public MultiTransformation(Collection<? extends Transformation<T>> transformations) {
    if (transformations.isEmpty()) {
      throw new IllegalArgumentException(AppHelper.removeMarkers("Mul(tiT)ran*sfo+rma,tio-n m.ust/ co0nta1in 2at 3lea4st 5one6 Tr7ans8for9mat:ion"));
    }
    this.transformations = transformations;
  }
}
