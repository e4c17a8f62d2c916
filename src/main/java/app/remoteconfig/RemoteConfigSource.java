/*
 * Contract for a config source: an availability check, initialization, a name, a timestamp and a
 * suspending fetch that delivers a string through the continuation.
 */
package app.remoteconfig;

import kotlin.coroutines.Continuation;
import app.text.StringDecoder;

public interface RemoteConfigSource {

    public abstract boolean isAvailable();

    public abstract void initialize();

    public abstract String getName();

    public abstract long getTimestamp();

    public abstract Object fetchValue(Continuation<? super String> completion);

    public static final class LogTags {

        public static String tagOf(RemoteConfigSource source) {
            // The tag is a decoded prefix followed by the source's own name.
            return StringDecoder.removeMarkers("Con(fig)Rep*o:") + source.getName();
        }

    }

}
