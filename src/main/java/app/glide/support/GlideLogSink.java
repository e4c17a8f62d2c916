/*
 * Destination for log output from the Glide support code, with one method each for exceptions,
 * lazily built info messages and plain messages.
 */
package app.glide.support;

import com.bumptech.glide.load.engine.GlideException;

import kotlin.jvm.functions.Function0;

public interface GlideLogSink {
    void logException(String str, GlideException glideException);

    void logInfo(String str, Function0<String> function0);

    void logMessage(String str, String str2);
}
