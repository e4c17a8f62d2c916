/*
 * Logger extended with a flush call for local log output.
 */
package app.log.sink;

import app.api4.Logger;

public interface LocalLogSink extends Logger {

    void flush();

}
