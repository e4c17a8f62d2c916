/*
 * Shows queued dialogs one at a time in the foreground activity. Entries are keyed by type, so
 * re-enqueueing a type replaces its item. enqueue stores an item and, unless paused, makes sure a
 * single processQueue coroutine runs in scope and signals it through a rendezvous channel. The
 * loop asks findNextDialog for the first item whose checker accepts a valid foreground activity,
 * waiting on the channel while none is ready, and honouring the item's delay before a re-check. It
 * hands the item to the shower registered under its key, then removes the item whether the shower
 * returned true, false or threw.
 */
package com.alnera.video.vibe.internal.dialog

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.audio2.ActivityTracker
import app.audio2.Logger
import app.coroutines.AppScopes
import app.storage.ActivityUtils
import app.text.AppHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 全局弹窗队列
 */
object GlobalDialogQueue {

    // ── 通道 ─────────────────────────────────────────────
    // RENDEZVOUS：无缓冲，只有循环挂起等待时"触发信号"才会被接收
    private val channel = Channel<Unit>(Channel.RENDEZVOUS)

    // ── 弹窗状态 ──────────────────────────────────────────
    private val queue = LinkedHashMap<String, QueueItem>()
    /**
     * One shower per type key. An item whose key has no shower is dropped without being shown.
     */
    private val showers = LinkedHashMap<String, DialogShower>()

    /**
     * The app's global scope on the main thread (the showers build and show dialogs). While null,
     * startQueue launches nothing and each later enqueue tries again.
     */
    var scope: CoroutineScope? = AppScopes.mainScope
    /**
     * The single loop coroutine. startQueue replaces it only when it is null or no longer active.
     */
    var showJob: Job? = null
    /**
     * While true, enqueue stores items but neither starts nor signals the loop. A loop that is
     * already running still finds them on its next search.
     */
    var paused = false

    init {
        // Under the type key its enqueuer (VipCardShowCoroutine) passes.
        showers[AppHelper.removeMarkers("dia(log)_vi*p_r+ewa,rd")] = MonthlyCardDialogFunction.INSTANCE
    }

    /**
     * 入队   + 触发轮转
     * @param allowDelay 展示前的延迟（毫秒）
     * @param shouldShow 是否展示检查
     */
    fun enqueue(
        type: String,
        state: Any?,
        allowDelay: Int,
        shouldShow: ((Activity) -> Boolean)?
    ) {
        Logger.log(
            AppHelper.sDecrypt("Glo(bal)Dia*log+Que,ue"),
            AppHelper.sDecrypt("enq(ueu)e k*ey:") + type + AppHelper.sDecrypt(",st(ate):") + paused
        )
        // Without a checker, the item may show in any valid foreground activity.
        val checker = shouldShow ?: DefaultChecker

        // Re-enqueueing a type overwrites its state, delay and checker, while the LinkedHashMap
        // keeps the key's original position in the queue.
        queue[type] = QueueItem(state, allowDelay, checker)
        // trySend on the rendezvous channel succeeds only while the loop is suspended in receive.
        // A dropped signal loses nothing, because a loop that is not waiting searches the queue
        // again before it next waits.
        if (paused) return
        // 确保循环 job 存活
        startQueue()

        // 通知循环有新条目
        channel.trySend(Unit)
    }

    fun startQueue() {
        if (showJob?.isActive == true) {
            Logger.log(AppHelper.sDecrypt("Glo(bal)Dia*log+Que,ue"), AppHelper.sDecrypt("act(ive"))
            return
        }

        Logger.log(AppHelper.sDecrypt("Glo(bal)Dia*log+Que,ue"), AppHelper.sDecrypt("cre(ate"))

        // 由全局 scope 持有
        showJob = scope?.launch { processQueue() }
    }

    /**
     * Returns only when findNextDialog gives null, which happens once scope is null or inactive.
     */
    suspend fun processQueue() {
        while (true) {
            // 0. 在展示前，等待资源
            val (entry, activity) = findNextDialog() ?: run {
                Logger.log(AppHelper.sDecrypt("Glo(bal)Dia*log+Que,ue"), AppHelper.sDecrypt("sco(pe )err*or"))
                return
            }

            // 2. 找 shower
            val shower = showers[entry.key]
            // Removing the item matters: left in place, an accepted item without a shower would be
            // picked first on every pass and the loop would spin.
            if (shower == null) {
                queue.remove(entry.key)
                continue
            }

            // 3. 展示弹窗
            Logger.log(AppHelper.sDecrypt("Glo(bal)Dia*log+Que,ue"), AppHelper.sDecrypt("sta(r t)ype*:") + entry)

            val shown = try {
                // The cast sits inside the try, so a foreground activity that is not a
                // FragmentActivity is caught and counted as not shown.
                shower.show(activity as FragmentActivity, entry.value.state)
            } catch (e: Exception) {
                Logger.d(
                    AppHelper.sDecrypt("Glo(bal)Dia*log+Que,ue"),
                    AppHelper.sDecrypt("sho(w f)ail*ed:+ ") + e.message
                )
                false
            }
            // ✅ 展示完成后才移除
            queue.remove(entry.key)
            Logger.log(
                AppHelper.sDecrypt("Glo(bal)Dia*log+Que,ue"),
                AppHelper.sDecrypt("typ(e:") + entry + AppHelper.sDecrypt(",sh(ow:") + shown
            )
        }
    }

    /**
     * Returns the first showable entry with its activity, but only after the entry's delay has
     * passed and a second search still picks the same key.
     */
    suspend fun findNextDialog(): Pair<MutableMap.MutableEntry<String, QueueItem>, Activity>? {
        while (scope?.isActive == true) {
            // 找到可展示的条目
            val round = findShowableEntry()
            when (round) {
                // Only enqueue sends on the private channel, so a change of foreground activity
                // alone does not wake this wait.
                null -> {
                    val a = ActivityTracker.foregroundActivity

                    Logger.log(
                        AppHelper.sDecrypt("Glo(bal)Dia*log+Que,ue"),
                        AppHelper.sDecrypt("siz(e:") + queue.size + ',' +
                            AppHelper.sDecrypt(
                                if (ActivityUtils.isInvalid(a)) "sus(pen)d a*ct +ill,ega-l"
                                else "sus(pen)d e*ntr+y n,ull"
                            )
                    )
                    // 没有可展示的条目，挂起等待新入队
                    channel.receive()
                    continue
                }

                else -> {
                    val (en, acti) = round

                    // 2. 延迟：在展示前已满足可展示条件，等待后再次确认
                    if (en.value.delayTime > 0) {
                        // For example, an item enqueued with allowDelay 3000 waits 3 seconds here,
                        // and only once.
                        delay(en.value.delayTime.toLong())
                    }//  这个状态，消耗完延迟后变为0
                    // Because the delay is consumed, a later pass that returns to this entry skips
                    // the wait. Re-enqueueing the type restores a delay.
                    en.value.delayTime = 0

                    // 3. 延迟后再次确认当前队头与就绪的条目是否一致
                    // 若期间队列中更靠前的条目变为可展示，则不展示，等待下一轮
                    val check = findShowableEntry()
                    // If an earlier entry became showable during the delay, or nothing is showable
                    // now, the search starts over, and that earlier entry gets its own delay.
                    if (check != null && check.first.key == en.key) {
                        return check
                    }
                    Logger.log(
                        AppHelper.sDecrypt("Glo(bal)Dia*log+Que,ue"),
                        AppHelper.sDecrypt("un (com)mon* ") + check?.first?.key
                    )
                }
            }
        }
        return null
    }

    /**
     * 找到可展示的条目
     */
    private fun findShowableEntry(): Pair<MutableMap.MutableEntry<String, QueueItem>, Activity>? {
        // A missing or invalid activity yields null, which findNextDialog treats as nothing to
        // show.
        val activity = ActivityTracker.foregroundActivity ?: return null

        if (ActivityUtils.isInvalid(activity)) return null

        // 找到第一个可展示的条目
        val entry = queue.entries.firstOrNull { (_, item) ->
            item.canShow(activity)
        } ?: return null

        return entry to activity
    }

    // Shower 注册接口
    interface DialogShower {
        /**
         * Returns whether a dialog was shown. processQueue only logs the result and removes the
         * entry either way.
         */
        suspend fun show(activity: FragmentActivity, state: Any?): Boolean
    }

    /**
     * delayTime is mutable so findNextDialog can consume it once.
     */
    data class QueueItem(
        val state: Any?,
        var delayTime: Int,
        val canShow: (Activity) -> Boolean,
    )


    /**
     * Checker used when enqueue receives none. It accepts every activity.
     */
    object DefaultChecker : (Activity) -> Boolean {
        override fun invoke(activity: Activity): Boolean {
            return true

        }
    }

}
