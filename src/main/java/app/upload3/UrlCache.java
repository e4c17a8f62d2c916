/*
 * Static list that CacheUrlsTask replaces with its URLs on each run.
 */
package app.upload3;

import java.util.ArrayList;

public final class UrlCache {
    public static final ArrayList URLS = new ArrayList<>();
}
