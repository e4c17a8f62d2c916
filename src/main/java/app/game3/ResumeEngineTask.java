/*
 * Sends a command to the game's JavaScript bridge and suspends until the bridge answers. If the
 * engine is still in the LAUNCH state, it first calls acquireEngine and dispatches a decoded
 * activation command. The wait uses a SafeContinuation handed to ResumeCallback. getOrThrow gives
 * the value at once if the answer arrived during dispatch; otherwise the coroutine suspends and
 * case 1 returns the value when it is resumed.
 */
package app.game3;

import android.hardware.SensorManager;
import android.media.AudioManager;
import android.util.Log;
import android.view.OrientationEventListener;

import com.alnera.lib.game.engine.Cocos2dxGLSurfaceView;

import app.engine.JsBridge;
import app.loader.LoggerFacade;
import app.text.StringDecoder;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxAccelerometer;
import org.cocos2dx.lib.Cocos2dxAudioFocusManager;
import org.cocos2dx.lib.Cocos2dxLib;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

public final class ResumeEngineTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final GameHost $game;
    public final String $gameId;
    public final HashMap<String, Object> $gameParam;
    /**
     * 0 on first entry, 1 once the coroutine has suspended waiting on the bridge.
     */
    public int label;

    public ResumeEngineTask(GameHost cryptographyHandler, String str, HashMap<String, Object> RuntimeUtils, Continuation<? super ResumeEngineTask> continuation) {
        super(2, (Continuation) continuation);
        this.$game = cryptographyHandler;
        this.$gameId = str;
        this.$gameParam = RuntimeUtils;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ResumeEngineTask(this.$game, this.$gameId, this.$gameParam, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ResumeEngineTask) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons StationType = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                final GameHost cryptographyHandler = this.$game;
                final String str = this.$gameId;
                final HashMap<String, Object> RuntimeUtils = this.$gameParam;
                this.label = 1;
                // A SafeContinuation over the intercepted continuation lets the answer arrive
                // either synchronously during dispatch or later on another thread.
                kotlin.coroutines.SafeContinuation res = new kotlin.coroutines.SafeContinuation<>(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(this));
                // Bring the engine's sensors, audio focus and rendering back before forwarding the command
                if (Cocos2dxLib.getEngineState() == Cocos2dxLib.iZ.LAUNCH) {
                    LoggerFacade.instance.info("8ebeee0", "ba14ffc");
                    acquireEngine(cryptographyHandler);
                    JsBridge Trace = cryptographyHandler.getJsBridge();
                    if (Trace != null) {
                        // This command is sent with an empty map and no callback, so nothing waits
                        // for it.
                        Trace.dispatchCommand(StringDecoder.removeMarkers("app(Bec)ome*Act+ive"), new HashMap<>(), null);
                    }
                }
                JsBridge Info = cryptographyHandler.getJsBridge();
                // With no bridge, res is resumed with null at once.
                if (Info != null) {
                    // ResumeCallback is given res; whatever value resumes res becomes this task's
                    // result.
                    Info.dispatchCommand(str, RuntimeUtils, new ResumeCallback(res));
                } else {
                    res.resumeWith(null);
                }
                // Returns COROUTINE_SUSPENDED if res has not been resumed yet, which makes this
                // call suspend; otherwise the result comes back directly.
                obj = res.getOrThrow();
                if (obj == StationType) {
                    return StationType;
                }
                return obj;
            case 1:
                ResultKt.throwOnFailure(obj);
                break;
            default:
                throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return obj;
    }

    /**
     * Takes what the engine holds while its game is in the foreground: the accelerometer listeners
     * (once the host has started), the audio focus for the GL view, the orientation listener and the
     * renderer. Run on resume from LAUNCH, and by GameHost.start at launch.
     */
    static void acquireEngine(GameHost cryptographyHandler) {
        // Listeners are registered only when the host reports that it has started; everything
        // below runs either way.
        if (cryptographyHandler.getStarted()) {
            Cocos2dxAccelerometer LogLevel = cryptographyHandler.getAccelerometer();
            if (LogLevel != null) {
                SensorManager sensorManager = LogLevel.iZ;
                // Rate 1 is SensorManager.SENSOR_DELAY_GAME.
                sensorManager.registerListener(LogLevel, LogLevel.c1, 1);
                sensorManager.registerListener(LogLevel, LogLevel.c3, 1);
                sensorManager.registerListener(LogLevel, LogLevel.is, 1);
            }
        }
        Cocos2dxGLSurfaceView LogLevel2 = cryptographyHandler.getGlView();
        // The view is stored and focus is requested under the manager's class lock, so concurrent
        // callers cannot interleave these steps.
        synchronized (Cocos2dxAudioFocusManager.class) {
            Cocos2dxAudioFocusManager.iZ = LogLevel2;
            // With no GL view, null is still stored and only an error is logged; no focus request
            // is made.
            if (LogLevel2 == null) {
                Log.e(StringDecoder.removeMarkers("Aud(ioF)ocu*sMa+nag,er"),
                        StringDecoder.removeMarkers("req(ues)tAu*dio+Foc,us -fai.led/, s0glS1urf2ace3Vie4w i5s n6ull7 !"));
            } else if (((AudioManager) LogLevel2.getContext().getSystemService(StringDecoder.removeMarkers("aud(io")))
                    .requestAudioFocus(Cocos2dxAudioFocusManager.c1, 3, 1) == 1) {
                // Reached when requestAudioFocus, called with stream 3 (STREAM_MUSIC) and hint 1
                // (AUDIOFOCUS_GAIN), returns 1 (AUDIOFOCUS_REQUEST_GRANTED); any other return is
                // logged as a failure.
                Log.d(StringDecoder.removeMarkers("Aud(ioF)ocu*sMa+nag,er"), StringDecoder.removeMarkers("req(ues)tAu*dio+Foc,us -suc.cee/d"));
            } else {
                Log.e(StringDecoder.removeMarkers("Aud(ioF)ocu*sMa+nag,er"), StringDecoder.removeMarkers("req(ues)tAu*dio+Foc,us -fai.led/!"));
            }
        }
        OrientationEventListener FilesystemIOHelper = cryptographyHandler.getOrientationHelper();
        if (FilesystemIOHelper != null) {
            FilesystemIOHelper.enable();
        }
        Cocos2dxGLSurfaceView LogLevel3 = cryptographyHandler.getGlView();
        if (LogLevel3 != null) {
            // Rendering resumes last, after audio focus and the orientation listener are in place.
            LogLevel3.resumeEngine();
        }
    }
}
