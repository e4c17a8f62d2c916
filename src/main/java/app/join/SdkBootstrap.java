/*
 * Combines several unrelated pieces: a FeatureManager callback that turns on the Facebook SDK
 * crash instrumentation, a Bundleable creator that rebuilds Tracks, and a transfer function on
 * doubles. It also has static helpers that build strings into the StringBuilder, list or logger
 * they are given, with no shared state.
 */
package app.join;

import app.audio2.Logger;

import android.os.Bundle;
import android.util.Log;


import com.facebook.GraphRequest;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Tracks;
import com.alnera.lib.wire.publish.NetException;
import com.squareup.wire.internal.Internal;




import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import com.facebook.internal.FeatureManager;

import org.json.JSONException;
import org.json.JSONObject;


import colorspace.TransferFunction;


import com.facebook.internal.instrument.crashreport.CrashHandler;
import com.facebook.internal.instrument.ExceptionAnalyzer;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import com.facebook.internal.instrument.threadcheck.ThreadCheckHandler;
import app.text.AppHelper;
import com.facebook.FacebookSdk;

/**
 * Implements several unrelated callbacks and provides static helper methods.
 */
public final class SdkBootstrap implements TransferFunction,
        FeatureManager.Callback, Bundleable.Creator {

    /**
     * Installs the crash handler and enables the CrashShield and ThreadCheck features
     * when {@code isRegistered} is true.
     * 
     * @param isRegistered Whether the features are to be enabled
     */
    @Override // FeatureManager.Callback
    public void onCompleted(boolean isRegistered) {
        if (isRegistered) {
            // The crash handler is enabled on any registered callback, before and apart from the
            // two feature checks.
            CrashHandler.Companion.enable();

            // Handle CrashShield feature
            if (FeatureManager.isEnabled(FeatureManager.Feature.CrashShield)) {
                ExceptionAnalyzer.enable(); // enable crash shield

                // enable crash log 
                CrashShieldHandler.enable();
            }
            
            // Handle ThreadCheck feature
            if (FeatureManager.isEnabled(FeatureManager.Feature.ThreadCheck)) {
                // ThreadCheck is checked on its own, so it can be on while CrashShield is off.
                ThreadCheckHandler.enable();
            }
        }
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // Delegates fully to the Tracks creator, so the bundle must hold Tracks data.
        return Tracks.CREATOR.fromBundle(bundle);
    }

    public static void appendLogEntry(String prefix, Map map, ArrayList accumulator) {
        StringBuilder builder = new StringBuilder(prefix);
        // StringBuilder.append(Object) goes through String.valueOf, so a null map shows up as
        // "null".
        builder.append(map);
        accumulator.add(builder.toString());
    }

    /** Hidden-string helper for the wire messages' field names: hands its argument back unchanged. */
    public static String appendSanitized(String text) {
        return text;
    }

    public static String appendSanitized(String prefix, StringBuilder responseBody, ArrayList cause, String context) {
        responseBody.append(Internal.sanitize(prefix));
        // The list gets the builder's whole contents, including anything it held before this call.
        cause.add(responseBody.toString());
        // The return value depends only on context, not on the builder or the list.
        return AppHelper.removeMarkers(context);
    }

    @Override
    public double apply2(double sample) {
        double gamma;
        double magnitude;

        // Works on the absolute value and restores the sign at the end, so the curve is odd: -0.5
        // gives about -0.7354.
        magnitude = sample < 0.0 ? (-sample) : sample;

        // Above the threshold, 0.5^0.41667 is about 0.7492; minus 0.05213 gives 0.6970, and
        // dividing by 0.94787 gives about 0.7354. Below it, the input is divided by 0.07739938,
        // the same as multiplying by 12.92, so 0.001 gives 0.01292.
        if (magnitude >= 0.0031308049535603718) {
            gamma = Math.pow(magnitude, 0.4166666666666667) - 0.05213270142180095;
            magnitude = 0.9478672985781991;
        } else {
            gamma = magnitude;
            // magnitude is reused here as the divisor for the chosen branch.
            magnitude = 0.07739938080495357;
        }

        return Math.copySign(gamma / magnitude, sample);
    }

    public static void appendError(String param, StringBuilder array, NetException iv, Logger listener, String objects) {
        array.append(AppHelper.removeMarkers(param));
        // A null NetException is appended as "null". The log tag is objects and the message is the
        // builder's full contents.
        array.append(iv);

        listener.e(objects, array.toString());
    }
}
