package app.align;

import Coroutines.Sources.Source;
import Coroutines.Sources.SourceProvider;

public interface AnchorChangeAvatarNotifyType extends Source
{
    float getBias();
    int DEFAULT_INDEX = 0;

    final class BiasSourceProvider implements SourceProvider<AnchorChangeAvatarNotifyType>
    {
        /**
         * A single shared instance, since the provider declares no state of its own.
         */
        public static final BiasSourceProvider INSTANCE = new BiasSourceProvider();
    }
}
