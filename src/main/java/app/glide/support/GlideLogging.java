/*
 * Holds shared image-display defaults and the replaceable log sink for the Glide support code. The
 * default sink writes plain messages and exceptions at error level. Info messages are built only
 * when logInfo runs.
 */
package app.glide.support;

import android.util.Log;

import com.bumptech.glide.load.engine.GlideException;

import androidx.compose.ui.layout.ContentScale;
import app.align.Alignment;
import app.align.BiasAlignment;
import app.fileutil.AppUtils;
import app.text.AppHelper;
import kotlin.jvm.functions.Function0;

public final class GlideLogging {
    public static final ContentScale engineEvents = ContentScale.Companion.getFit();
    public static final BiasAlignment diskCacheStrategy = Alignment.Alignments.CENTER;
    /**
     * logger is static and not final, so assigning a new sink redirects every later call,
     * including those made through log().
     */
    public static GlideLogSink logger = new GlideLogSink() {
        @Override
        public final void logMessage(String tag, String message) {
            Log.e(tag, message);
        }

        @Override
        public final void logInfo(String tag, Function0<String> messages) {
            Log.i(tag, messages.invoke());
        }

        @Override
        public final void logException(String tag, GlideException glideException) {
            // A null exception logs a fixed placeholder string instead of a stack trace.
            Log.e(tag, glideException != null ? AppUtils.stackTraceToString(glideException) : AppHelper.removeMarkers("Gli(deE)xce*pti+on ,is -nul.l"));
        }
    };

    /** Logs the lazily built message at info level through logger. */
    public static void log(String tag, Function0<String> message) {
        logger.logInfo(tag, message);
    }
}
