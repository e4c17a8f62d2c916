/*
 * Holds memory and image tuning values that the lifecycle handlers and Glide options factory read
 * from MemoryOptManager.config, plus a Builder whose constructor fills default cache sizes and
 * per-level scale factors.
 */
package app.config2;

import app.text.StringDecoder;

public final class ImageConfig {
    /**
     * PageLifecycleHandler recycles an activity's decor view tree on destroy whenever this is
     * above zero.
     */
    public int activityClearLevel;
    public String argbDeviceList;
    public int cacheSizeLevel1;
    public int cacheSizeLevel2;
    public int cacheSizeLevel3;
    public int cacheSizeLevel4;
    public int logLevel;
    public boolean logEnabled;
    public int maxDecodeSize;
    public int maxPoolSize;
    /**
     * FragmentCallbacks acts on 1, recycling views as a fragment's view is destroyed, and on 2,
     * deferring that until the fragment itself is destroyed; other values recycle nothing.
     */
    public int recycleMode;
    public float scaleLevel0;
    public float scaleLevel1;
    public float scaleLevel2;
    public float scaleLevel3;
    public int maxCacheEntries;

    public static final class Builder {
        public int activityClearLevel;
        public String argbDeviceList;
        public int cacheSizeLevel1;
        public int cacheSizeLevel2;
        public int cacheSizeLevel3;
        public int cacheSizeLevel4;
        public int logLevel;
        public boolean logEnabled;
        public int maxDecodeSize;
        public int maxPoolSize;
        public int recycleMode;
        public float scaleLevel0;
        public float scaleLevel1;
        public float scaleLevel2;
        public float scaleLevel3;
        public int maxCacheEntries;

        public Builder() {
            this.argbDeviceList = StringDecoder.removeMarkers("");
            this.cacheSizeLevel1 = 2048;
            this.cacheSizeLevel2 = 3072;
            this.cacheSizeLevel3 = 4096;
            this.cacheSizeLevel4 = 6144;
            this.scaleLevel0 = 0.7f;
            this.scaleLevel1 = 0.75f;
            this.scaleLevel2 = 0.8f;
            this.scaleLevel3 = 1.0f;
        }
    }
}
