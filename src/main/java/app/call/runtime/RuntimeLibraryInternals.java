// Left out of the build (build-tools/left-out-keep.txt): library lambdas that the shrinker merged
// into app dispatch classes of app.call.runtime, moved out verbatim. Nothing in the app builds
// these kinds, and none compiles against the served libraries:
// - TwoArgCallback's ListenerSet.Event (the app builds TwoArgCallback only as AbTestManager's
//   f.a, kind 4): ExoPlayer 2.19.1's DefaultAnalyticsCollector has two private lambdas of each
//   shape, (EventTime, PlaybackException, listener) onPlayerError/onPlayerErrorChanged for ajF
//   and (EventTime, MediaLoadData, listener) onDownstreamFormatChanged/onUpstreamDiscarded for aDy.
// - TwoArgTask kinds 2, 4 and above (the app posts kind 0 only): kind 2 a crash-shielded event
//   dispatch (no facebook-core 16.3.0 lambda of a String and a payload calls a singleton's
//   dispatch under its own shield; EventDispatcher and TaskPayload exist nowhere); kind 4 the NIM
//   UI kit's BaseAudioControl.iZ over a HandlerThread and the rest the IM SDK's report.u.iZ over an
//   extension.i, internals that neither the tree nor the stand-ins have and whose work the calls
//   do not show.
// - CameraStateAdapter's Function, TransferFunction, ObjectConstructor and a.a_2 (the app builds
//   it only as NearbyFragment's item-click listener, PartyWallFragment's refresh listener and
//   InitCallback's shutdown resolver): CameraX camera-view's preview-stream observer (shrunk ox.iZ,
//   not in the build: camera-view stands in stubs/ without it), Compose colorspace's clamped
//   transfer function (app.color.ClampedTransferFunction exists nowhere), Gson's ConstructorConstructor
//   iZ(Type) (gson 2.10.1 has two ObjectConstructors that capture a Type alone, $5 and $6, the
//   EnumSet and EnumMap ones) and the IM SDK's
//   push-network listener (ChatRoomManager builds its own lambda for forwardPushEvent).
// - CameraXCallbackAdapter's TransferFunction, ConstructorSupplier and the types other than 2 of its
//   FeatureManager.Callback (the app builds it only as TakePictureTransform's Function, type 0, and
//   SessionAckHandler's f.a, type 8): a Compose colorspace curve whose ColorCurve exists nowhere;
//   the IM SDK transforms of type 9 and the rest (util.f.iZ(Object), session.b.c_2.is(String),
//   which neither the tree nor the stand-ins declare and whose work the calls do not show);
//   ExoPlayer 2.19.1's DefaultExtractorsFactory has two static no-argument Constructor suppliers
//   for the shrunk iZ (getFlacExtractorConstructor, getMidiExtractorConstructor); and a Facebook
//   feature step that enables a manager with two rule lists after loading them (EventFilterManager
//   exists nowhere), which no facebook-core 16.3.0 enable() does (RestrictiveDataManager,
//   EventDeactivationManager, ProtectedModeManager, IntegrityManager set enabled before they
//   load; MACARuleMatchingManager tests one JSON array).
package app.call.runtime;

import android.os.HandlerThread;

import androidx.arch.core.util.Function;
import androidx.camera.view.PreviewView;

import app.call.runtime.EventDispatcher;
import app.crash.CrashLogger;
import app.color.ClampedTransferFunction;
import app.live.task.TaskPayload;
import colorspace.ColorCurve;
import colorspace.TransferFunction;
import app.filters.EventFilterManager;
import com.facebook.internal.FeatureManager;
import kotlin.ranges.RangesKt;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.netease.nimlib.chatroom.ChatRoomManager;
import com.netease.nimlib.push.network.a;
import com.netease.nimlib.push.network.b;
import com.netease.nim.uikit.common.media.audioplayer.BaseAudioControl;
import com.netease.nimlib.report.extension.i;
import com.netease.nimlib.report.u;
import com.netease.nimlib.util.f;

import java.lang.reflect.Constructor;
import java.lang.reflect.Type;

final class TwoArgCallbackInternals implements ListenerSet.Event {
    public final int type;
    public final Object argument;
    public final Object target;

    TwoArgCallbackInternals(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object listener) {
        int i = this.type;
        Object argument = this.argument;
        AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.target;
        // Only type 2 casts argument to PlaybackException. Every other type casts it to
        // MediaLoadData, so a mismatched argument fails on the cast rather than being ignored.
        switch (i) {
            case 2:
                DefaultAnalyticsCollector.ajF(eventTime, (PlaybackException) argument, (AnalyticsListener) listener);
                return;
            default:
                DefaultAnalyticsCollector.aDy(eventTime, (MediaLoadData) argument, (AnalyticsListener) listener);
                return;
        }
    }
}

final class TwoArgTaskInternals implements Runnable {
    public final int type;
    public final Object argument;
    public final Object target;

    TwoArgTaskInternals(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 2:
                String key = (String) this.target;
                TaskPayload payload = (TaskPayload) this.argument;
                EventDispatcher dispatcher = EventDispatcher.INSTANCE;
                // Dispatch is skipped once EventDispatcher is recorded as crashing. Throwables
                // from dispatch are reported, not rethrown.
                if (CrashLogger.crashingObjects.contains(EventDispatcher.class)) {
                    return;
                }
                try {
                    EventDispatcher.INSTANCE.dispatch(key, payload);
                    return;
                } catch (Throwable throwable) {
                    CrashLogger.handleThrowable(EventDispatcher.class, throwable);
                    return;
                }
            case 4:
                BaseAudioControl.iZ((BaseAudioControl) this.target, (HandlerThread) this.argument);
                return;
            default:
                u.iZ((u) this.target, (i) this.argument);
                return;
        }
    }
}

final class CameraStateAdapterInternals implements Function, TransferFunction, ObjectConstructor, a.a_2 {
    public final Object target;

    CameraStateAdapterInternals(Object obj) {
        this.target = obj;
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        // The input must be Void. Marks the preview STREAMING once the preceding future completes,
        // and always returns null.
        androidx.camera.view.ox observer = (androidx.camera.view.ox) this.target;
        Void result = (Void) obj;
        observer.iZ(PreviewView.StreamState.STREAMING);
        return null;
    }

    @Override // colorspace.TransferFunction
    public final double apply2(double d) {
        // Clamps the wrapped function's output to the range from lowerBound to upperBound. For
        // example, 1.3 with bounds 0 and 1 gives 1.0.
        ClampedTransferFunction clampedFunction = (ClampedTransferFunction) this.target;
        return RangesKt.coerceIn(clampedFunction.function.apply2(d), clampedFunction.lowerBound, clampedFunction.upperBound);
    }

    @Override // com.google.gson.internal.ObjectConstructor
    public final Object construct() {
        return ConstructorConstructor.iZ((Type) this.target);
    }

    @Override // com.netease.nimlib.push.b.a.a_2
    public final void onNetworkEvent(b.a event) {
        ChatRoomManager.forwardPushEvent((ChatRoomManager) this.target, event);
    }
}

final class CameraXCallbackAdapterInternals implements TransferFunction, FeatureManager.Callback, DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, f.a {
    public final int type;

    CameraXCallbackAdapterInternals(int i) {
        this.type = i;
    }

    @Override // com.facebook.internal.FeatureManager.Callback
    public final void onCompleted(boolean z) {
        switch (this.type) {
            default:
                if (z) {
                    EventFilterManager eventFilterManager = EventFilterManager.INSTANCE;
                    // Skipped once EventFilterManager is on the crashed list. A throw during init
                    // is handed to CrashLogger rather than propagated.
                    if (!CrashLogger.crashingObjects.contains(EventFilterManager.class)) {
                        try {
                            EventFilterManager.INSTANCE.initialize();
                            // Filtering is enabled only when at least one rule list is non-empty.
                            if (EventFilterManager.primaryRules.isEmpty() && EventFilterManager.secondaryRules.isEmpty()) {
                                EventFilterManager.enabled = false;
                            } else {
                                EventFilterManager.enabled = true;
                            }
                        } catch (Throwable th) {
                            CrashLogger.handleThrowable(EventFilterManager.class, th);
                        }
                    }
                }
                break;
        }
    }

    @Override // colorspace.TransferFunction
    public final double apply2(double d) {
        float[] fArr = ColorCurve.COEFFICIENTS;
        return ColorCurve.evaluate(ColorCurve.DEFAULT_CURVE, d);
    }

    @Override // com.google.android.exoplayer2.extractor.DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier
    public final Constructor getConstructor() {
        return DefaultExtractorsFactory.iZ();
    }

    @Override // com.netease.nimlib.p.f.a
    public final Object transform(Object obj) {
        switch (this.type) {
            case 9:
                return f.iZ(obj);
            default:
                return com.netease.nimlib.session.b.c_2.is((String) obj);
        }
    }
}
//@@MORE@@
