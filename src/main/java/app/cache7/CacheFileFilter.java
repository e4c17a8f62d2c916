package app.cache7;

import kotlin.text.StringsKt;

import app.text.StringDecoder;

import java.io.File;
import java.io.FilenameFilter;

public final class CacheFileFilter implements FilenameFilter {

    /**
     * The cache whose files are matched.
     */
    public final SpanCache owner;

    public CacheFileFilter(SpanCache owner) {
        this.owner = owner;
    }

    @Override
    public final boolean accept(File dir, String str) {
        // Accepts names that start with the owner's key and pass StringsKt.endsWith; null names are
        // rejected.
        return str != null && str.startsWith(this.owner.getKey()) && StringsKt.endsWith(str, StringDecoder.removeMarkers("dat"), false);
    }
}
