package app.format;

import android.util.Log;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

import app.text.StringDecoder;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/**
 * Small log helpers: append a marked label and a value to a builder, then write the line to the
 * log under a tag (or return it).
 */
public final class LogUtils {

    private LogUtils() {
    }

    private static String line(String label, StringBuilder builder, Object value) {
        return builder.append(StringDecoder.removeMarkers(label)).append(value).toString();
    }

    private static void write(Object logger, String tag, String message) {
        // The logger names the sink of the caller; every sink ends in the platform log.
        Log.i(tag, message);
    }

    /** Logs label + value under tag and returns the logged line. */
    public static String logToSink(String label, StringBuilder builder, Object value, Object logger, String tag) {
        String message = line(label, builder, value);
        write(logger, tag, message);
        return message;
    }

    public static String logNumber(String label, StringBuilder builder, Object value, Object logger, String tag) {
        return logToSink(label, builder, value, logger, tag);
    }

    public static String logWithValue(String label, StringBuilder builder, Object value, Object logger, String tag) {
        return logToSink(label, builder, value, logger, tag);
    }

    /** Logs label + value under tag through the default logger. */
    public static String logWithValue(String label, StringBuilder builder, Object value, String tag) {
        return logToSink(label, builder, value, null, tag);
    }

    public static String appendAndLog(String label, StringBuilder builder, Object value, Object logger, String tag) {
        return logToSink(label, builder, value, logger, tag);
    }

    /** Logs label + value under tag through the default logger. */
    public static String appendAndLog(String label, StringBuilder builder, Object value, String tag) {
        return logToSink(label, builder, value, null, tag);
    }

    /** Logs a builder that already holds its label, with value appended. */
    public static String appendAndLog(StringBuilder builder, Object value, String tag) {
        String message = builder.append(value).toString();
        write(null, tag, message);
        return message;
    }

    /** Label followed by the error's stack trace. */
    public static String appendErrorMessage(String label, StringBuilder builder, Throwable error) {
        StringWriter trace = new StringWriter();
        if (error != null) {
            error.printStackTrace(new PrintWriter(trace));
        }
        return builder.append(StringDecoder.removeMarkers(label)).append(trace).toString();
    }

    /** label1 + value1 + label2 + value2. */
    public static String formatPair(String label1, StringBuilder builder, Object value1, String label2, Object value2) {
        return builder.append(StringDecoder.removeMarkers(label1)).append(value1)
                .append(StringDecoder.removeMarkers(label2)).append(value2).toString();
    }

    /** Puts value under key in params and hands back the next key, so puts can be chained. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static String logAndGet(String value, Map params, String key, String nextKey) {
        params.put(StringDecoder.removeMarkers(key), StringDecoder.removeMarkers(value));
        return StringDecoder.removeMarkers(nextKey);
    }

    /** The two-argument create of a view-model factory, for the Kotlin-class form. */
    public static <T extends ViewModel> T createStore(ViewModelProvider.Factory factory, KClass<T> modelClass, Object extras) {
        return factory.create(JvmClassMappingKt.getJavaClass(modelClass),
                extras == null ? CreationExtras.Empty.INSTANCE : (CreationExtras) extras);
    }
}
