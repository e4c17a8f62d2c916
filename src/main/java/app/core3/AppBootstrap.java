/*
 * Gathers several unrelated callback implementations and static logging and composition helpers in
 * one class. As an ExtractorsFactory it delegates to the Ogg extractor factory, as a
 * Bundleable.Creator it rebuilds StarRating values, as a FeatureManager.Callback it loads the
 * protected-mode standard parameters from fetched app settings through reflection, and as an
 * OnCompleteListener it handles an FCM token task, launching an upload coroutine for a non-empty
 * token and resetting FcmTokenManager.token otherwise. Most helpers build a message in a
 * caller-supplied StringBuilder, often after passing an encoded piece through
 * AppHelper.removeMarkers, and log it under a tag.
 */
package app.core3;

import android.net.Uri;
import android.os.Bundle;

import androidx.compose.ui.Modifier;

import com.facebook.FacebookSdk;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.StarRating;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ogg.OggExtractor;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.protobuf.CodedOutputStream;


import androidx.compose.ui.text.style.TextForegroundStyle;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.notification2.FcmTokenManager;
import app.notification2.TokenUploadContinuation;

import com.facebook.internal.FeatureManager;
import com.facebook.appevents.integrity.ProtectedModeManager;
import com.facebook.internal.FetchedAppSettings;
import com.facebook.internal.FetchedAppSettingsManager;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import app.text.AppHelper;
import logging.Logger;

import org.json.JSONArray;

import reflect.ReflectUtils;

/* Shared implementation of several callback interfaces, plus small helper methods. */
public final class AppBootstrap implements FeatureManager.Callback, Bundleable.Creator, ExtractorsFactory,
        OnCompleteListener {
    /**
     * Appends to the caller's builder, so repeated calls accumulate, and logs the builder's whole
     * content rather than just text.
     */
    public static void appendAndLog(StringBuilder builder, String text, app.audio2.Logger logger, String tag) {
        builder.append(text);
        logger.d(tag, builder.toString());
    }

    /**
     * Both values are boxed as Integers; if the two keys are equal, the second value overwrites
     * the first.
     */
    public static void putPair(int firstValue, HashMap map, String firstKey, int secondValue, String secondKey) {
        map.put(firstKey, firstValue);
        map.put(secondKey, secondValue);
    }

    /**
     * Like appendAndLog, but for a boolean, which is appended as true or false before the whole
     * builder is logged.
     */
    public static void appendBooleanAndLog(StringBuilder builder, boolean value, Logger logger, String tag) {
        builder.append(value);
        logger.d(tag, builder.toString());
    }

    /**
     * current.merge(other): both brush styles keep other's brush with other's alpha, or current's
     * when other's is NaN; only other a brush: other; neither: other.takeOrElse(current); only
     * current a brush: current.
     */
    public static TextForegroundStyle mergeStyles(TextForegroundStyle current, TextForegroundStyle other) {
        return current.merge(other);
    }

    public static Modifier combineModifiers(Modifier first, Modifier second) {
        // Reference comparison: when second is the Modifier.Companion instance, first is returned as is.
        return second != Modifier.Companion ? new androidx.compose.ui.CombinedModifier(first, second) : first;
    }

    /**
     * Varint length of value written without a tag, with the int treated as unsigned, so 1 to 5
     * bytes, plus the three sizes; for example, 300 needs two bytes, so (300, 1, 2, 3) gives 8.
     */
    public static int uint32SizePlus(int value, int first, int second, int third) {
        return CodedOutputStream.computeUInt32SizeNoTag(value) + first + second + third;
    }

    /**
     * A null argument becomes the text null under Java string concatenation.
     */
    public static String concat(String first, String second) {
        return first + second;
    }

    /**
     * The returned string includes whatever the builder already held before these appends.
     */
    public static String appendDecodedWithValue(String encoded, StringBuilder builder, Object value) {
        builder.append(AppHelper.removeMarkers(encoded));
        builder.append(value);
        return builder.toString();
    }

    /**
     * Uses no builder; String.concat throws if suffix is null.
     */
    public static void appendConcatAndLog(String encoded, String suffix, app.audio2.Logger logger, String tag) {
        logger.d(tag, AppHelper.removeMarkers(encoded).concat(suffix));
    }

    /**
     * The log line is the builder's full content after both appends, not only the stripped text
     * and suffix.
     */
    public static void appendDecodedAndLog(String encoded, StringBuilder builder, String suffix, Logger logger, String tag) {
        builder.append(AppHelper.removeMarkers(encoded));
        builder.append(suffix);
        logger.d(tag, builder.toString());
    }

    /** appendDecodedAndLog for callers that log through app.audio2.AppLogger. */
    public static void appendLogLine(String encoded, StringBuilder builder, String suffix, app.audio2.AppLogger logger, String tag) {
        builder.append(AppHelper.removeMarkers(encoded));
        builder.append(suffix);
        app.audio2.AppLogger.d(tag, builder.toString());
    }

    /** appendDecodedAndLog for callers that log through app.audio2.Logger. */
    public static void appendLogLine(String encoded, StringBuilder builder, String suffix, app.audio2.Logger logger, String tag) {
        builder.append(AppHelper.removeMarkers(encoded));
        builder.append(suffix);
        app.audio2.Logger.d(tag, builder.toString());
    }

    @Override
    public void onCompleted(boolean enabled) {
        // The work runs only when the callback reports enabled; otherwise nothing happens.
        if (enabled) {
            // Crash-shield pattern: a block is skipped when its class or instance is already
            // flagged as crashing, and any Throwable is passed to CrashShieldHandler with that
            // owner instead of propagating.
            if (!CrashShieldHandler.isObjectCrashing(ProtectedModeManager.class)) {
                try {
                    ProtectedModeManager manager = ProtectedModeManager.INSTANCE;
                    if (!CrashShieldHandler.isObjectCrashing(manager)) {
                        try {
                            // When no settings are returned, standardParams keeps whatever it held
                            // before.
                            FetchedAppSettings settings = FetchedAppSettingsManager.queryAppSettings(FacebookSdk.getApplicationId(), false);
                            if (settings != null) {
                                // Reflectively calls ProtectedModeManager's declared
                                // convertJSONArrayToHashSet on the instance to turn the settings'
                                // standard-params JSON array into a set.
                                HashSet<String> values = (HashSet<String>) ReflectUtils.invokeDeclared(ProtectedModeManager.class, "convertJSONArrayToHashSet", new Class<?>[] {JSONArray.class}, ProtectedModeManager.INSTANCE, settings.getProtectedModeStandardParamsSetting());
                                if (values != null) {
                                    // The null target means the static field is written, and it is
                                    // written only when the conversion produced a set.
                                    ReflectUtils.setFieldValue(ProtectedModeManager.class, "standardParams", null, values);
                                }
                            }
                        } catch (Throwable e) {
                            CrashShieldHandler.handleThrowable(e, manager);
                        }
                    }
                    // Read back even when the block above was skipped, so a set stored earlier
                    // still enables protected mode.
                    HashSet loadedValues = ReflectUtils.getFieldValue(ProtectedModeManager.class, "standardParams", null);
                    if (loadedValues != null && !loadedValues.isEmpty()) {
                        // Enabled is set only for a non-empty set; this method never sets it back
                        // to false.
                        ReflectUtils.setFieldValue(ProtectedModeManager.class, "enabled", null, true);
                    }
                } catch (Throwable e) {
                    CrashShieldHandler.handleThrowable(e, ProtectedModeManager.class);
                }
            }
        }
    }

    @Override
    public Extractor[] createExtractors() {
        // Only Ogg extractors are offered, whatever the media.
        return OggExtractor.FACTORY.createExtractors();
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // Rebuilds a StarRating from the bundle through its CREATOR.
        return StarRating.CREATOR.fromBundle(bundle);
    }

    @Override
    public void onComplete(Task task) {
        // A failed task logs its exception and resets the stored token.
        if (!task.isSuccessful()) {
            Logger.INSTANCE.e(AppHelper.removeMarkers("dq-(fcm)-FC*MHe+lpe,r"),
                    AppHelper.removeMarkers("Fet(chi)ng *FCM+ re,gis-tra.tio/n t0oke1n f2ail3ed,") + task.getException());
            FcmTokenManager.token = AppHelper.removeMarkers("");
        } else {
            // A null or zero-length result takes the same path as an empty token.
            String token = (String) task.getResult();
            if (token != null && token.length() != 0) {
                // Runs the upload on the IO dispatcher in a new scope, so onComplete returns
                // without waiting; a non-empty token is passed to TokenUploadContinuation, not
                // stored in FcmTokenManager.token by this method.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TokenUploadContinuation(token, null));
            } else {
                FcmTokenManager.token = AppHelper.removeMarkers("");
                Logger.INSTANCE.e(AppHelper.removeMarkers("dq-(fcm)-FC*MHe+lpe,r"), AppHelper.removeMarkers("ins(tan)ce *id +tok,en -emp.ty"));
            }
        }
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map headers) {
        // Delegates to the interface's default method instead of choosing extractors from the uri
        // or headers here.
        return ExtractorsFactory.super.createExtractors(uri, headers);
    }
}
