/*
 * Coroutine context element that carries a float bias, looked up in a context through the
 * singleton key BiasSourceProvider.
 */
package app.align;

import kotlin.coroutines.CoroutineContext;

public interface AnchorChangeAvatarNotifyType extends CoroutineContext.Element
{
    float getBias();
    int DEFAULT_INDEX = 0;

    final class BiasSourceProvider implements CoroutineContext.Key<AnchorChangeAvatarNotifyType>
    {
        public static final BiasSourceProvider INSTANCE = new BiasSourceProvider();
    }
}
