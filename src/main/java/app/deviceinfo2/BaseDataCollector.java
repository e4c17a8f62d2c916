/*
 * Defines the shared loop that turns a subclass's rule table into JSON entries. The constructor
 * fixes the rules once through createRules. collect then walks them in array order, drops rules
 * that do not apply to the event or are excluded, asks collectValue for each remaining key, and
 * discards empty results. Each surviving value goes into either the envelope or the data object.
 * Failures and slow keys only produce verbose log lines, so one bad key does not stop the rest.
 */
package app.deviceinfo2;

import static app.text.AppHelper.removeMarkers;

import android.content.Context;

import androidx.annotation.NonNull;

import logging.Defaults;
import app.strings.StringFieldAppender;
import app.live.ui3.BottomInsetListener;
import app.render.util.ComposeUtils;
import app.state2.ActiveState;
import app.state2.EventType;
import meltarex.JsonObjectApi;
import meltarex.JsonType;
import meltarex.JsonValueApi;
import logging.LogPrinter;
import logging.TaggedLogger;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDataCollector {
    // ------------------------------------ CONSTANTS ----------------------------------

    public static final @NonNull TaggedLogger logger;

    static {
        LogPrinter printer = Defaults.getPrinter();
        logger = BottomInsetListener.createPair(printer, printer, removeMarkers("Tra(cke)r"), removeMarkers("Dat(aPo)int*Col+lec,tio-n"));
    }

    // ----------------------------- MEMBER VARIABLES -----------------------------

    public final @NonNull ConversionEvent[] collectors;

    // ----------------------------- INITIALIZATION -----------------------------

    public BaseDataCollector() {
        // createRules runs from the base constructor, before any subclass field initializers or
        // constructor body, so implementations must build the table from static or local values
        // only.
        collectors = createRules();
    }

    public abstract @NonNull ConversionEvent[] createRules();

    // ----------------------------- METHODS -----------------------------

    @SuppressWarnings("SameParameterValue")
    public final void collect(@NonNull Context context, @NonNull ActiveState state, boolean includeDependent, boolean allowExtended,
        @NonNull ArrayList<String> criterialKeys, @NonNull List<String> excludeKeys, @NonNull List<String> installKeys,
        @NonNull List<String> identityLinkKeys, @NonNull JsonObjectApi envelope, @NonNull JsonObjectApi data)
    {
        for (var collectorData : collectors)
        {
            var key = collectorData.name;

            if (!collectorData.events.contains(state.type)) continue;
            // Data rules run on non-Init events only when allowExtended is true; envelope rules
            // and every Init event pass this check regardless.
            if (!(allowExtended || collectorData.type == DataCategory.Envelope || state.type == EventType.Init)) continue;
            if (excludeKeys.contains(key) || ((state.type != EventType.Init) && installKeys.contains(key))) continue; // Key excluded -> Skip.
            // When includeDependent is set, only primary rules continue; with it false, isPrimary
            // is not checked at all.
            if (!collectorData.isPrimary && includeDependent) continue; // Dependent key not included -> Skip.
            if (!collectorData.isTracked) { // Don't add if data already present.
                if (collectorData.type == DataCategory.Data && data.has(key)) continue; // Data already available.
                if (collectorData.type == DataCategory.Envelope && envelope.has(key)) continue; // Envelope key available.
            }

            var start = System.currentTimeMillis();
            try{
                var keyData = collectValue(context, state, key, criterialKeys, identityLinkKeys);
                // A continue inside this try jumps straight to the next rule and also skips the
                // timing check below, so slow lookups that end empty are never reported.
                if (keyData.isNull() || !keyData.isValid()) continue;

                // Blank strings and empty objects or arrays count as no value and leave both
                // targets unchanged.
                if ((keyData.getType() == JsonType.String) && ComposeUtils.isBlank(keyData.asString())) continue;
                if ((keyData.getType() == JsonType.JsonObject) && (keyData.toJsonObject().length() == 0)) continue;
                if ((keyData.getType() == JsonType.JsonArray) && (keyData.toJsonArray().length() == 0)) continue;

                if (collectorData.type == DataCategory.Envelope) {
                    // Critical rules merge the returned object's fields into the target at top
                    // level instead of nesting them under the rule key.
                    if (collectorData.isCritical) envelope.putAll(keyData.toJsonObject());
                    else envelope.putValue(key, keyData);
                } else if (collectorData.type == DataCategory.Data)
                {
                    if (collectorData.isCritical) data.putAll(keyData.toJsonObject());
                    else data.putValue(key, keyData);
                }
            } catch (Throwable t){
                logger.verbose(removeMarkers("Una(ble) to* ga+the,r d-ata.poi/nt:0 ") + key + removeMarkers(", r(eas)on:* ") + t.getMessage());
            }

            var delay = System.currentTimeMillis() - start;
            // Example: a lookup that took 1250 ms exceeds the 500 ms limit and is logged as 1.25
            // seconds.
            if (delay > 500) {
                StringBuilder builder = new StringBuilder();
                StringFieldAppender.append("Dat(apo)int* ga+the,rin-g t.ook/ lo0nge1r t2hen3 ex4pec5ted6 fo7r ", builder, key, " at( ");
                logger.verbose(builder.append(delay / 1000.0).append(removeMarkers(" se(con)ds")).toString());
            }
        }
    }

    /**
     * Returns the value for one rule key; any exception it throws is logged by collect rather than
     * propagated, and only that key is lost.
     */
    public abstract @NonNull JsonValueApi collectValue(
        @NonNull Context context, @NonNull ActiveState state, @NonNull String key,
        @NonNull ArrayList<String> criterialKeys, @NonNull List<String> identityLinkKeys) throws Exception;
}
