@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

// Left out of the build (build-tools/left-out-keep.txt): library lambdas that the shrinker merged
// into three app dispatch classes, moved out verbatim: kinds 3 and 9 of DispatchTaskRunnable.kt,
// kind 4 of SwitchRunnable.kt and kinds 5 and 6 of UiTaskRunnable.kt. Nothing in the app posts
// these kinds (it posts kinds 4, 5, 6 and 8 of DispatchTaskRunnable, 0, 1, 7 and 8 of
// SwitchRunnable and 8 of UiTaskRunnable), and none compiles against the served libraries:
// - DispatchTaskRunnable kind 3: ExoPlayer 2.19.1's ServerSideAdInsertionMediaSource has one
//   lambda, lambda$setAdPlaybackStates$0(ImmutableMap, Timeline); the call passes the source and
//   the map only.
// - DispatchTaskRunnable kind 9: an IM SDK internal (biz.c.d.i.iZ over a biz.account.q and a
//   response) that neither the tree nor the stand-ins have, and whose work the call does not show.
// - SwitchRunnable kind 4: a Facebook SDK lambda (com.facebook.ox, validation.Validator); no
//   Runnable lambda of facebook-core/common/login/bolts 16.3.0 checks its second value and calls
//   a method without arguments on the first.
// - UiTaskRunnable kind 5: a Facebook app-events lambda (appevents.AppEvents.Event,
//   appevents.EventSender); no 16.3.0 Runnable lambda takes an event and a Context.
// - UiTaskRunnable kind 6: ExoPlayer's DrmSessionEventListener.EventDispatcher has four private
//   lambdas that fit (drmKeysLoaded, drmKeysRestored, drmKeysRemoved, drmSessionReleased).
package app.dispatch

import android.content.Context
import appevents.AppEvents
import appevents.EventSender
import app.crash.CrashLogger as CrashGuard
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.source.ads.ServerSideAdInsertionMediaSource
import com.google.common.collect.ImmutableMap
import com.netease.nimlib.biz.c.d.i
import com.netease.nimlib.biz.response2.BaseResponse
import com.netease.nimlib.biz.account.q
import validation.Validator

class DispatchTaskRunnableInternals(
    val kind: Int,
    val target: Any?,
    val payload: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            3 -> ServerSideAdInsertionMediaSource.iZ(target as ServerSideAdInsertionMediaSource, payload as ImmutableMap<*, *>)
            9 -> i.iZ(target as q, payload as BaseResponse)
        }
    }
}

class SwitchRunnableInternals(val kind: Int, val target: Any?, val arg: Any?) : Runnable {
    override fun run() {
        when (kind) {
            4 -> {
                val callback = target as com.facebook.ox
                Validator.check(arg)
                callback.iZ()
            }
        }
    }
}

class UiTaskRunnableInternals(
    val kind: Int,
    val target: Any?,
    val payload: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            5 -> {
                val event = target as AppEvents.Event
                val context = payload as Context
                // This uses the same crash guard as the other event paths, so a class that has
                // crashed before is no longer called.
                if (!CrashGuard.crashingObjects.contains(EventSender::class.java)) {
                    try {
                        EventSender.INSTANCE.send(event, context.packageName)
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(EventSender::class.java, e)
                    }
                }
            }
            6 -> DrmSessionEventListener.EventDispatcher.c3(
                target as DrmSessionEventListener.EventDispatcher,
                payload as DrmSessionEventListener
            )
        }
    }
}
