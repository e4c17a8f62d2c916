package app.call.runtime;

import android.os.Bundle;

import com.facebook.login.widget.LoginButton;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.video.VideoSize;
import com.netease.nimlib.biz.aistream.SessionAckHandler;
import com.netease.nimlib.util.f;
import com.netease.nimlib.push.packet.keyvalue.c_2;

import androidx.arch.core.util.Function;
import colorspace.ColorCurve;
import colorspace.TransferFunction;
import app.crash.CrashLogger;
import com.facebook.internal.FeatureManager;
import com.facebook.internal.instrument.InstrumentManager;
import app.filters.EventFilterManager;
import androidx.activity.result.ActivityResultCallback;
import com.facebook.CallbackManager;

import java.lang.reflect.Constructor;
import java.util.List;
import com.facebook.FacebookSdk;

// type selects the behaviour of the shared callbacks.
public final class CameraXCallbackAdapter implements Function, TransferFunction, FeatureManager.Callback, ActivityResultCallback, Bundleable.Creator, DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, f.a {
    /**
     * Fixed at construction. It picks the branch in each switch below, shared across the unrelated
     * interfaces.
     */
    public final int type;

    public CameraXCallbackAdapter(int i) {
        this.type = i;
    }

    /**
     * Type 2 registers the crash, error and ANR reporters when enabled. Every other type
     * initializes EventFilterManager instead.
     */
    @Override // com.facebook.internal.FeatureManager.Callback
    public final void onCompleted(boolean z) {
        switch (this.type) {
            case 2:
                FacebookSdk instance = FacebookSdk.INSTANCE;
                if (z) {
                    InstrumentManager.start();
                }
                break;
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

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        CallbackManager.ActivityResultParameters data = (CallbackManager.ActivityResultParameters) obj;
        int i = LoginButton.asZ;
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        List list = (List) obj;
        SvgaItem.Defaults defaults = SvgaItem.DEFAULT_CONFIG;
        return null;
    }

    @Override // colorspace.TransferFunction
    public final double apply2(double d) {
        float[] fArr = ColorCurve.COEFFICIENTS;
        return ColorCurve.evaluate(ColorCurve.DEFAULT_CURVE, d);
    }

    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public final Bundleable fromBundle(Bundle bundle) {
        // Type 5 restores a MediaItem, and every other type restores a VideoSize.
        int i = this.type;
        switch (i) {
            case 5:
                return MediaItem.CREATOR.fromBundle(bundle);
            default:
                return VideoSize.CREATOR.fromBundle(bundle);
        }
    }

    @Override // com.google.android.exoplayer2.extractor.DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier
    public final Constructor getConstructor() {
        return DefaultExtractorsFactory.iZ();
    }

    @Override // com.netease.nimlib.p.f.a
    public final Object transform(Object obj) {
        // Types 8 and 9 have their own transforms. Any other type expects a String input.
        switch (this.type) {
            case 8:
                return SessionAckHandler.ackSession2((c_2) obj);
            case 9:
                return f.iZ(obj);
            default:
                return com.netease.nimlib.session.b.c_2.is((String) obj);
        }
    }
}
