/*
 * Holds logging settings as an immutable snapshot copied field by field from a builder that
 * supplies every default, so new LogConfig(new LogConfigBuilder()) yields a complete
 * configuration, as LogHub does. Only the builder's non-final fields (minLevel, remoteEnabled,
 * verbose, logTag, logPrefix, fileEnabled) can be changed before the copy is made. Changes to a
 * builder after construction do not reach an existing LogConfig.
 */
package app.log.config;

import app.text.AppHelper;

import kotlin.collections.EmptyList;

public final class LogConfig {
    public final boolean fileEnabled;
    public final String logPrefix;
    public final String logTag;
    public final int maxFileCount;
    public final long maxFileSize;
    public final int minLevel;
    public final boolean remoteEnabled;
    public final boolean remoteTagFilterEnabled;
    /**
     * LogHub searches this list for tags. The builder sets it to EmptyList.INSTANCE, so those
     * lookups never find a tag.
     */
    public final EmptyList timeSource;
    public final boolean verbose;
    public final boolean localTagFilterEnabled;

    public LogConfig(LogConfigBuilder logConfigBuilder) {
        this.minLevel = logConfigBuilder.minLevel;
        this.timeSource = logConfigBuilder.timeSource;
        this.remoteEnabled = logConfigBuilder.remoteEnabled;
        this.verbose = logConfigBuilder.verbose;
        this.remoteTagFilterEnabled = logConfigBuilder.remoteTagFilterEnabled;
        this.localTagFilterEnabled = logConfigBuilder.localTagFilterEnabled;
        this.logTag = logConfigBuilder.logTag;
        this.logPrefix = logConfigBuilder.logPrefix;
        this.maxFileSize = logConfigBuilder.maxFileSize;
        this.fileEnabled = logConfigBuilder.fileEnabled;
        String defaultTag = logConfigBuilder.defaultTag;
        this.maxFileCount = logConfigBuilder.maxFileCount;
    }

    public static final class LogConfigBuilder {
        public final long maxFileSize;
        public final EmptyList timeSource;
        public final String defaultTag = AppHelper.removeMarkers("");
        public final boolean remoteTagFilterEnabled = true;
        public final boolean localTagFilterEnabled = true;
        public final int maxFileCount = 10;
        /**
         * Uses LoggerImpl's scale of 1 (verbose) to 5 (error). The default of 1 lets every level
         * through.
         */
        public int minLevel = 1;
        public boolean remoteEnabled = false;
        public boolean verbose = false;
        public String logTag = AppHelper.removeMarkers("");
        public String logPrefix = AppHelper.removeMarkers("");
        public boolean fileEnabled = true;

        public LogConfigBuilder() {
            // 10485760 bytes is 10 × 1024 × 1024, that is 10 MiB.
            this.maxFileSize = 10485760L;
            EmptyList emptyList = EmptyList.INSTANCE;
            this.timeSource = emptyList;
        }
    }
}
