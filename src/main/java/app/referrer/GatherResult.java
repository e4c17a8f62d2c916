/*
 * Contract for a gathered result: status predicates, a timestamp, and full or short JSON forms.
 */
package app.referrer;

import meltarex.JsonObjectWrapper;

public interface GatherResult
{
    boolean hasData();

    long getTimestamp();

    JsonObjectWrapper toBundle();

    JsonObjectWrapper toShortBundle();

    boolean isSupported();

    boolean isAttempted();
}
