/*
 * Routes game SDK events into a WebView and serializes SDK start-up. The three static event
 * methods return at once unless enabled is set; otherwise they read SdkBootstrap.webView and pass
 * a decoded call string to its loadUrl. SdkBootstrap.initialized picks which of two call forms is
 * used. initSplash is a suspend function written as an explicit state machine. It takes the shared
 * mutex, checks its inputs, calls SdkBootstrap.start2 with an SdkInitCallback and returns what
 * that callback resumes it with, releasing the mutex once a result exists.
 */
package app.game;

import app.audio2.Logger;

import android.app.Activity;
import android.webkit.WebView;

import app.crash.launch.TextBuilders;
import app.log.ComposeUtils;
import app.sdk.SdkBootstrap;
import app.text.StringDecoder;
import app.coroutine.ResultBox;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;
import androidx.appcompat.app.AppCompatActivity;

public final class WebViewBridge {

    /**
     * Singleton receiver for initSplash, which is the only instance method; the event methods are
     * static.
     */
    public static final WebViewBridge INSTANCE = new WebViewBridge();

    /**
     * One mutex, created unlocked and shared by every initSplash call, so only one start-up runs
     * at a time and a waiting caller sees the first caller's outcome in enabled.
     */
    public static final Mutex scope = MutexKt.Mutex(false);

    /**
     * Gate read by all three event methods and twice by initSplash; volatile so a write from
     * another thread is seen without holding the mutex. Nothing in this class writes it.
     */
    public static volatile boolean enabled;

    public static void playSound(float volumePercent) {
        // Events are dropped silently until enabled is true.
        if (!enabled) return;
        Logger.INSTANCE.debug(StringDecoder.removeMarkers("Lin(gXi)anC*asu+alG,ame-Sdk.Hel/per"), StringDecoder.removeMarkers("sou(nd ") + volumePercent);
        // The shared field is copied into a local once, so the null check and the loadUrl call see
        // the same WebView.
        android.webkit.WebView webView = SdkBootstrap.webView;
        if (webView != null) {
            // Any exception from loadUrl is caught here, so a WebView failure never reaches the
            // caller.
            try {
                // The initialized flag picks between two decoded call strings; in both, the float
                // is appended as text, e.g. 50.0f becomes "50.0".
                if (SdkBootstrap.initialized) {
                    webView.loadUrl(StringDecoder.removeMarkers("jav(asc)rip*t:l+x_s,dk.-sou.nd(") + volumePercent + StringDecoder.removeMarkers(")"));
                } else {
                    webView.loadUrl(StringDecoder.removeMarkers("jav(asc)rip*t:l+xSo,und-On(.nul/l, ") + volumePercent + StringDecoder.removeMarkers(")"));
                }
            } catch (Exception e) {
                StringDecoder.removeMarkers("Cal(l W)ebV*iew+ to, so-und.:");
                e.getMessage();
            }
        }
    }

    public static void playMusic(float volumePercent) {
        if (!enabled) return;
        Logger.INSTANCE.debug(StringDecoder.removeMarkers("Lin(gXi)anC*asu+alG,ame-Sdk.Hel/per"), StringDecoder.removeMarkers("mus(ic ") + volumePercent);
        android.webkit.WebView webView = SdkBootstrap.webView;
        if (webView != null) {
            try {
                if (SdkBootstrap.initialized) {
                    webView.loadUrl(StringDecoder.removeMarkers("jav(asc)rip*t:l+x_s,dk.-mus.ic(") + volumePercent + StringDecoder.removeMarkers(")"));
                } else {
                    webView.loadUrl(StringDecoder.removeMarkers("jav(asc)rip*t:l+xSo,und-On(") + volumePercent + StringDecoder.removeMarkers(", n(ull))"));
                }
            } catch (Exception e) {
                StringDecoder.removeMarkers("Cal(l W)ebV*iew+ to, mu-sic.:");
                e.getMessage();
            }
        }
    }

    public static void checkUpdate() {
        if (!enabled) return;
        Logger.INSTANCE.debug(StringDecoder.removeMarkers("Lin(gXi)anC*asu+alG,ame-Sdk.Hel/per"), StringDecoder.removeMarkers("upd(ate)Coi*n"));
        android.webkit.WebView webView = SdkBootstrap.webView;
        if (webView != null) {
            try {
                if (SdkBootstrap.initialized) {
                    webView.loadUrl(StringDecoder.removeMarkers("jav(asc)rip*t:l+x_s,dk.-upd.ate/Coi0n()"));
                } else {
                    webView.loadUrl(StringDecoder.removeMarkers("jav(asc)rip*t:u+pda,teC-oin.()"));
                }
            } catch (Exception e) {
                // Unlike the other two methods, a failure here is reported through
                // ComposeUtils.logError with the exception message.
                ComposeUtils.logError(StringDecoder.removeMarkers("Cal(l W)ebV*iew+ to, up-dat.eCo/in:") + e.getMessage());
            }
        }
    }

    /**
     * Returns Unit.INSTANCE at once if already enabled, a Result.Failure holding an
     * IllegalArgumentException if the activity is null or either string is null or empty, and
     * otherwise the unboxed value the SdkInitCallback resumes with; returns COROUTINE_SUSPENDED
     * while waiting for the lock or the callback.
     */
    public final Object initSplash(AppCompatActivity hostActivity, String appId, String appKey, Continuation continuation) {
        Activity activity = hostActivity;
        GameCoroutine frame = null;
        if (continuation instanceof GameCoroutine) {
            GameCoroutine resumed = (GameCoroutine) continuation;
            int i2 = resumed.label;
            // A GameCoroutine with the sign bit set in label is this function's own frame being
            // resumed, and clearing the bit restores the real state; any other continuation is
            // wrapped in a new frame.
            if ((i2 & Integer.MIN_VALUE) != 0) {
                resumed.label = i2 - Integer.MIN_VALUE;
                frame = resumed;
            }
        }
        if (frame == null) {
            frame = new GameCoroutine(this, continuation);
        }
        Object obj = frame.result;
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Mutex mutex;
        int i = frame.label;
        // State 0 is the first entry; enabled is checked before locking, so an already started SDK
        // costs no lock.
        if (i == 0) {
            ResultKt.throwOnFailure(obj);
            String str = StringDecoder.removeMarkers("Lin(gXi)anC*asu+alG,ame-Sdk.Hel/per");
            Logger.INSTANCE.debug(str, TextBuilders.appendLabeled("app(Id ", new StringBuilder(), appId, " ap(pKe)y ", appKey));
            if (enabled) {
                return Unit.INSTANCE;
            }
            // The arguments go into the frame and label becomes 1 before lock, because after a
            // suspension the method is re-entered through the frame and rebuilds its locals from
            // it.
            mutex = scope;
            frame.activity = hostActivity;
            frame.url = appId;
            frame.gameId = appKey;
            frame.holder = mutex;
            frame.label = 1;
            if (mutex.lock(null, frame) == suspended) {
                return suspended;
            }
        } else if (i == 1) {
            mutex = frame.holder;
            appKey = frame.gameId;
            appId = frame.url;
            activity = frame.activity;
            ResultKt.throwOnFailure(obj);
        } else if (i == 2) {
            Mutex mutex2 = frame.holder;
            try {
                ResultKt.throwOnFailure(obj);
                return ResultBox.unbox(obj);
            } finally {
                mutex2.unlock(null);
            }
        } else {
            throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        Object value;
        try {
            // enabled is checked again under the lock, since another initSplash may have completed
            // while this one waited.
            if (enabled) {
                value = Unit.INSTANCE;
            } else if (activity != null && appId != null && appId.length() != 0 && appKey != null && appKey.length() != 0) {
                frame.activity = activity;
                frame.url = appId;
                frame.gameId = appKey;
                frame.holder = mutex;
                // label 2 is stored before start2 so that a resumption from the callback lands in
                // the state 2 branch.
                frame.label = 2;
                // Resume mode 1 makes the wait cancellable; getResult returns the value directly
                // if the callback already resumed during start2, otherwise COROUTINE_SUSPENDED.
                CancellableContinuationImpl cancellableContinuation = new CancellableContinuationImpl<>(IntrinsicsKt.intercepted(frame), 1);
                cancellableContinuation.initCancellability();
                SdkBootstrap.start2(activity, appId, appKey, new SdkInitCallback(cancellableContinuation));
                Object result = cancellableContinuation.getResult();
                if (result == suspended) {
                    // The lock stays held until the callback resumes this frame.
                    return suspended;
                }
                value = ResultBox.unbox(result);
            } else {
                // Invalid input is returned as a failure value rather than thrown, and the lock is
                // then released below, as on the success path.
                value = new Result.Failure(new IllegalArgumentException(StringDecoder.removeMarkers("act(ivi)ty *or +app,Id -or .app/Key0 no1t v2ali3d")));
            }
        } catch (Throwable e) {
            // Any throw between locking and the unlock below releases the mutex first, so a failed
            // start-up does not block later callers.
            mutex.unlock(null);
            throw e;
        }
        mutex.unlock(null);
        return value;
    }
}
