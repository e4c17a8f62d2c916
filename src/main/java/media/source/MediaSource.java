/*
 * A source of media Uris that also carries an integer priority.
 */
package media.source;

import android.net.Uri;

public interface MediaSource {
    Uri[] getUris();

    int getPriority();
}
