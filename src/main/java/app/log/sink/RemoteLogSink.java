/*
 * Logger extended with a write call that takes log time, level, prefix and tag.
 */
package app.log.sink;

import app.api4.Logger;

public interface RemoteLogSink extends Logger {

    void write(long logTime, int level, String logPrefix, String logTag);

}
