/*
 * Builds and sends an error event in two steps. reportError first resolves its optional arguments
 * against the metadataCode bitmask: each set bit replaces one argument with its default, which is
 * null, the current app source or the current domain config. It then wraps the resolved values in
 * an ErrorPayload and passes that to EventReporter.report. ErrorPayload keeps these values and
 * exposes them as a fixed event name and a string parameter map, turning the error into
 * stack-trace text and missing extras into blanks.
 */
package app.report4;

import app.analytics.BucketCheck;
import app.analytics.EventReporter;
import app.debug.NetworkConfig;
import app.debug.ViewUtils;
import app.context4.DomainConfigProvider;
import app.fileutil.AppUtils;
import app.backup.BackupDomainMap;
import app.config17.AppInfoHolder;
import app.text.AppHelper;
import kotlin.collections.MapsKt;
import kotlin.Pair;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds error events and hands them to the event reporter.
 */
public final class ErrorReporter {

    /**
     * Bits read: 4 for extra1, 8 for sourcePath, 0x10 for source, 0x20 for extras, 0x40 for error
     * and 0x80 to skip the listener check. resultCode, extra0 and printStack have no bit, so they
     * are always taken as passed. Example: metadataCode 0x48 (0x40 + 8) drops sourcePath and error
     * and keeps the rest.
     */
    public static void reportError(
            int     resultCode,
            String extra0,
            String extra1,
            String sourcePath,
            String source,
            BackupDomainMap extras,
            Exception error,
            boolean printStack,
            int     metadataCode
    ) {
        // metadataCode flags the optional arguments that fall back to their defaults
        String extra1Value = (metadataCode & 4) != 0 ? null : extra1;
        String sourcePathValue = (metadataCode & 8) != 0 ? null : sourcePath;
        String sourceValue;
        // With bit 0x10 set, source falls back to AppInfoHolder's current value, or to
        // removeMarkers of an empty string when that value is null.
        if ((metadataCode & 0x10) != 0) {
            String currentSource = AppInfoHolder.getSource();
            sourceValue = currentSource == null ? AppHelper.removeMarkers("") : currentSource;
        } else {
            sourceValue = source;
        }
        // Bit 0x20 swaps the caller's extras for the config currently held by
        // DomainConfigProvider.
        BackupDomainMap extrasValue = (metadataCode & 0x20) != 0 ? DomainConfigProvider.INSTANCE.getConfig() : extras;
        Exception errorValue = (metadataCode & 0x40) != 0 ? null : error;
        // An event is built and reported either way; with printStack set (and bit 0x80 clear) a
        // listener must be installed first.
        if ((metadataCode & 0x80) == 0 && printStack) {
            // fails when no listener is installed
            NetworkConfig l = ViewUtils.listener;
            (l != null ? l : null).getClass();
        }
        // The payload is built only after every default is resolved, so its fields hold the final
        // values. Passing a BackupDomainMap where a Map is expected means that type is a Map.
        EventReporter.report(new ErrorPayload(resultCode, extra0, extra1Value, sourcePathValue, sourceValue, extrasValue, errorValue));
    }

    /** Error event with its result code, extras, source and error message. */
    public static final class ErrorPayload extends BucketCheck {
        public final int    resultCode;
        public final String extra0;
        public final String extra1;
        public final String sourcePath;
        public final String source;
        public final Throwable error;
        public final Map<?, ?> extras;
        /**
         * Event name, set to the same value by the constructor for every payload.
         */
        public final String   endpoint;

        /**
         * Stores each argument as given, with no null checks; null handling is left to getParams.
         */
        public ErrorPayload(
                int    resultCode,
                String extra0,
                String extra1,
                String sourcePath,
                String source,
                Map<?, ?> extras,
                Throwable error
        ) {
            this.resultCode = resultCode;
            this.extra0     = extra0;
            this.extra1     = extra1;
            this.sourcePath = sourcePath;
            this.source     = source;
            this.extras     = extras;
            this.error      = error;
            this.endpoint   = AppHelper.removeMarkers("fl_(dom)ain*_re+pla,ce_-req.ues/t_r0esu1lt");
        }

        /**
         * Returns the same name for every payload, whatever the resultCode.
         */
        @Override public final String getEventName() { return endpoint; }
        @Override
        public final Map<String, String> getParams() {
            // The error is rendered through AppUtils.stackTraceToString. A null error becomes the
            // blank value used in the map below.
            String errorMessage = error != null ? AppUtils.stackTraceToString(error) : null;
            // linkedMapOf keeps insertion order, so the parameters come out in the listed order.
            // extra1, sourcePath and the error text are replaced by a blank when null, but extra0
            // and source go in as they are and may be null despite the String-to-String return
            // type.
            LinkedHashMap map = MapsKt.linkedMapOf(new Pair[] {
                new Pair<>(AppHelper.removeMarkers("res(ult"), String.valueOf(resultCode)),
                new Pair<>(AppHelper.removeMarkers("ext(0"), extra0),
                new Pair<>(AppHelper.removeMarkers("ext(1"), extra1 != null ? extra1 : AppHelper.removeMarkers("")),
                new Pair<>(AppHelper.removeMarkers("sou(rce)_pa*th"), sourcePath != null ? sourcePath : AppHelper.removeMarkers("")),
                new Pair<>(AppHelper.removeMarkers("err(or_)mes*sag+e"), errorMessage != null ? errorMessage : AppHelper.removeMarkers("")),
                new Pair<>(AppHelper.removeMarkers("sou(rce"), source)
            });
            // fails when no listener is installed
            NetworkConfig l = ViewUtils.listener;
            (l != null ? l : null).getClass();
            return map;
        }
    }
}
