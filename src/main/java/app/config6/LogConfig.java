/*
 * Holds logging and upload settings as public mutable fields with no logic of their own. A nested
 * Defaults holder gives fixed starting values, and its two static strings are computed when
 * Defaults is first initialized.
 */
package app.config6;

import app.net4.NetFactory;
import app.text.StringDecoder;

import java.util.Set;

public final class LogConfig {

    public int logLevel;
    public Set<String> tagSet;
    public boolean uploadEnabled;
    public boolean wifiOnly;
    public String baseUrl;
    public String appId;
    public boolean encryptionEnabled;
    public boolean debugMode;
    public boolean sendEnabled;
    public int maxLogSize;
    public int maxRetries;
    public long flushIntervalMillis;
    public boolean compressionEnabled;

    public static final class Defaults {
        /**
         * Computed once, when the class is initialized, through NetFactory.baseUrl. Each Defaults
         * instance then copies it into its own baseUrl field.
         */
        public static final String BASE_URL = NetFactory.baseUrl(StringDecoder.decode("htt(p:/)/47*.74+.18,0.1-15:.800/9"));
        public static final String LOG_PATH = StringDecoder.decode("/ap(i/a)pp_*log+/ad,dlo-gs");
        public final int batchSize = 10;
        public final long retryIntervalMillis = 30000L;
        /**
         * Among the numeric defaults only retryCount is not final, so it alone can be changed on
         * an instance.
         */
        public int retryCount = 5;
        public final int timeoutSeconds = 30;
        public boolean debugEnabled;
        public boolean gzipEnabled;
        public String baseUrl = BASE_URL;
        public String logPath = LOG_PATH;

        public Defaults() {
        }
    }
}
