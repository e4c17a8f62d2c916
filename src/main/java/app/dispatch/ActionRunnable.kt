/*
 * Runs one deferred action chosen by kind, casting target to the type that branch needs, so a kind
 * paired with the wrong target throws ClassCastException. The branches refresh Compose
 * accessibility, reset a tab's icon and title, apply a StateView's pending state, start an RTC
 * preview or a timed RTC init, and finish an RTC init request by passing the waiting callbacks to
 * RtcManager.handler. Kind 6 reads and changes shared RtcManager state under
 * RtcManager.engineLock. Every kind outside 0 to 9 ends in the Request branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch

import android.content.Context
import android.os.Trace
import callbacks.Request
import com.alnera.video.vibe.R
import com.netease.nimlib.apm.event.a_2
import com.netease.nimlib.c_2
import typeface.TypefaceCache as FontCache
import app.core2.AppContextHolder as AppGlobals
import io.agora.rtc2.RtcEngine
import app.filter.AppLog
import app.live4.CameraPreviewHolder as EngineClient
import live.EngineRetry
import app.upload3.StatusViews as Colors
import app.rtc2.ListenerNotifier
import app.rtc2.RtcManager
import app.text.StringDecoder as StringCipher
import app.lobby.MainTabsComponent as TabBar
import tasks.Updatable
import app.game2.JDalraNex as DalraNex
import widget.StateView
import kotlin.jvm.internal.Ref.ObjectRef

/**
 * kind is read on every run, so one instance always repeats the same branch against the same
 * target.
 */
class ActionRunnable(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> StateUpdater.update(target as StateUpdater)
            1 -> {
                target as androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat
                val traceSectionName = "measureAndLayout"
                // Each step has its own trace section, and finally ends the section even when the
                // step throws, so begin and end stay paired on this thread.
                Trace.beginSection(traceSectionName)
                try {
                    // Layout is brought up to date first, so the semantics check below runs after
                    // that pass.
                    target.view.measureAndLayout(true)
                } finally {
                    Trace.endSection()
                }
                val t2 = "checkForSemanticsChanges"
                Trace.beginSection(t2)
                try {
                    target.checkForSemanticsChanges()
                } finally {
                    Trace.endSection()
                }
                // checkingForSemanticsChanges is cleared only after both steps return. If either throws, it stays set.
                target.checkingForSemanticsChanges = false
            }
            2 -> {
                target as TabBar.TabViews
                val lottieAnimationView = target.lottieIcon
                // A running animation is cancelled, then the icon is set to frame 0 either way, so
                // it always rests on its first frame.
                if (lottieAnimationView!!.isAnimating) {
                    lottieAnimationView!!.cancelAnimation()
                }
                lottieAnimationView!!.setFrame(0)
                val color = Colors.getColorValue(R.color.cut)
                target.titleView!!.setTextColor(color)
                // Any Throwable here is swallowed, including the one !! raises on a null context,
                // and the title keeps its current typeface.
                try {
                    val context = AppGlobals.context
                    val font = FontCache.loadTypeface(context!!.assets, StringCipher.decode("fon(ts/)fon*t_n+orm,al.-ttf"))
                    target.titleView!!.typeface = font
                } catch (t: Throwable) {
                }
                AppLog.d(
                    StringCipher.decode("Mai(nVP)Com*pon+ent"),
                    StringCipher.decode("sel(ect)edL*ist+ene,rTa-b o.nTa/bUn0sel1ect2ed 3$") + lottieAnimationView
                )
                return
            }
            3 -> {
                target as Updatable
                target.update()
                return
            }
            4 -> {
                target as StateView
                target.applyState(target.pendingState)
                return
            }
            5 -> {
                target as EngineClient
                val rtcManager = RtcManager
                // rtcInit returns the engine when it is ready; a null result starts a timed init
                // of 4000 ms with an EngineRetry built on the same target.
                val engine: RtcEngine? = rtcManager.rtcInit()
                if (engine != null) {
                    target.startLocalPreview(engine)
                } else {
                    rtcManager.initWithTimeout(null, 4000L, EngineRetry(target))
                }
                return
            }
            6 -> {
                target as kotlin.jvm.internal.Ref.IntRef
                // isInit is sampled before the lock is taken, and that value is the one passed to
                // every listener.
                val isInit = RtcManager.engine != null
                val listeners = ObjectRef<Collection<Any?>>()
                synchronized(RtcManager.engineLock) {
                    // initInProgress is cleared even for a stale completion, so any completion,
                    // current or stale, ends the in-progress state.
                    RtcManager.initInProgress = false
                    // When the generation matches target.element, the pending callbacks are copied
                    // and cleared; a stale completion leaves them for the newer request. The copy is
                    // made under the lock, and the dispatch is posted to the handler outside it.
                    listeners.element = if (RtcManager.initRequestSeq == target.element) {
                        RtcManager.pendingInitCallbacks.toList().also { RtcManager.pendingInitCallbacks.clear() }
                    } else {
                        emptyList<Any?>()
                    }
                }
                // Nothing is posted when no callbacks were taken, as happens for a stale
                // generation.
                if (!listeners.element!!.isEmpty()) {
                    @Suppress("UNCHECKED_CAST")
                    RtcManager.handler.post(ListenerNotifier(listeners as ObjectRef<Iterable<(Boolean) -> Unit>>, isInit))
                }
            }
            7 -> {
                target as DalraNex
                // Runs a javascript: URL in the WebView; webView and tag must both be non-null or
                // !! throws.
                target.webView!!.loadUrl(StringCipher.decode("jav(asc)rip*t:o+nCo,nfi-rmF.old/Gam0e()"))
                AppLog.d(target.tag!!, StringCipher.decode("fol(dGa)meA*ctu+all,y"))
            }
            8 -> {
                target as a_2
                a_2.n0(target)
                return
            }
            9 -> {
                target as Context
                c_2.iZ(target)
                return
            }
            else -> {
                // Fallback for every other kind: a Request with no callback is a no-op, otherwise
                // its callback is completed with null.
                val callback = (target as Request).callback
                if (callback != null) {
                    callback.complete(null)
                }
                return
            }
        }
    }
}
