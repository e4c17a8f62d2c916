/*
 * Routing state for LoggerImpl: it holds the remote sink, the local sink and the active LogConfig.
 * Both sinks stay null until they are assigned elsewhere. LoggerImpl first calls isLoggable, then
 * checks each sink through its tag method before writing to it.
 */
package app.log2;

import app.log.config.LogConfig;
import app.log.sink.LocalLogSink;
import app.log.sink.RemoteLogSink;

public final class LogHub {

    public RemoteLogSink remoteSink;

    public LocalLogSink localSink;

    public LogConfig config;

    public LogHub() {
        config = new LogConfig(new LogConfig.LogConfigBuilder());
    }

    /**
     * 是否进行输出
     */
    public final boolean isLoggable(int level) {
        // With the default minLevel of 1, d (level 2) passes. After minLevel is raised to 3, only
        // i, w and e pass.
        return config.minLevel <= level;
    }

    /**
     * 是否允许远程上报
     */
    public final boolean isRemoteTagAllowed(String tag) {
        // The result depends only on whether a remote sink has been set. The same holds for the
        // local method below.
        if (null != remoteSink) {
            // the tag lookup does not affect the result
            if (config.remoteTagFilterEnabled) {
                config.timeSource.contains(tag);
            }
            return true;
        }
        return false;
    }

    /**
     * 是否允许落本地
     */
    public final boolean isLocalTagAllowed(String tag) {
        if (null != localSink) {
            // the tag lookup does not affect the result
            if (config.localTagFilterEnabled) {
                config.timeSource.contains(tag);
            }
            return true;
        }
        return false;
    }

}
