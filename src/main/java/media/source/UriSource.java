/*
 * A MediaSource holding a label and a Uri array; its priority is the label read as an integer.
 */
package media.source;

import android.net.Uri;

import ui.popup2.CommonUtils;

public final class UriSource implements MediaSource {
    public final String label;
    public final Uri[] uris;

    public UriSource(String str, Uri[] uriArr) {
        this.label = str;
        this.uris = uriArr;
    }

    @Override
    public final Uri[] getUris() {
        // Returns the stored array itself, so a caller that changes it changes this source.
        return this.uris;
    }

    @Override
    public final int getPriority() {
        // When CommonUtils.toInteger yields null the priority is 0; any integer it yields,
        // including a negative one, is returned as is.
        Integer intValue = CommonUtils.toInteger(this.label);
        if (intValue != null) {
            return intValue.intValue();
        }
        return 0;
    }
}
