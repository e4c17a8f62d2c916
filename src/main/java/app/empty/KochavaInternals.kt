// Left out of the build (build-tools/left-out-keep.txt): copy of the Kochava tracker's payload-queue job step (take the first queued payload, check SDK state and rate limit, transmit, retry or drop) moved out of app/empty/AppUtils.kt; nothing calls it and it cannot compile against the stand-in.
package app.empty

import android.util.Pair
import app.text.StringDecoder
import json.JsonParser
import payload.Payload
import payload.PayloadQueue
import schedule.ScheduleAction
import schedule.ScheduleDecision
import sdk.SdkController
import task.TaskContext
import tracelog.TaskLogger

object KochavaInternals {
        /**
         * 取出队首数据并尝试发送，返回是否需要重试及下一步调度
         */
        @JvmStatic
        fun processQueuedPayload(logger: TaskLogger, attempts: Int, task: TaskContext, queue: PayloadQueue): Pair<*, *> {
            val payload: Payload? = synchronized(queue) {
                val s = queue.store.readFirst()
                if (s == null) {
                    null
                } else {
                    Payload.fromJson(JsonParser.parse(s, true))
                }
            }
            if (payload == null) {
                logger.log(StringDecoder.decode("fai(led) to* re+tri,eve- pa.ylo/ad 0fro1m t2he 3que4ue,5 dr6opp7ing8 pa9ylo:ad"))
                queue.dropFirst()
                return Pair(false, ScheduleDecision.done())
            }
            if ((task.config as SdkController).settings().current().state.disabled) {
                logger.log(StringDecoder.decode("SDK( di)sab*led+, d,rop-pin.g p/ayl0oad"))
                queue.dropFirst()
                return Pair(false, ScheduleDecision.done())
            }
            payload.fill(task.platform.context, task.environment)
            task.platform.context
            if (!payload.isEnabled(task.environment)) {
                logger.log(StringDecoder.decode("pay(loa)d i*s d+isa,ble-d, .dro/ppi0ng 1pay2loa3d"))
                queue.dropFirst()
                return Pair(false, ScheduleDecision.done())
            }
            if (!task.rateLimiter.check().allowed) {
                logger.log(StringDecoder.decode("Rat(e l)imi*ted+, w,ait-ing. fo/r l0imi1t t2o b3e l4ift5ed"))
                return Pair(false, ScheduleDecision<Any?>(ScheduleAction.GoWaitForDependencies, null, -1L))
            }
            val result = payload.transmit(task.platform.context, attempts, (task.config as SdkController).settings().current().limits.value())
            val succeeded = result.succeeded
            if (!succeeded && !result.retryable) {
                logger.log(StringDecoder.decode("Tra(nsm)it *fai+led,, o-ut .of /att0emp1ts 2aft3er ") + attempts + StringDecoder.decode(" at(tem)pts"))
                queue.dropFirst()
                return Pair(false, ScheduleDecision.done())
            }
            if (!succeeded) {
                logger.log(StringDecoder.decode("Tra(nsm)it *fai+led,, r-etr.yin/g a0fte1r ") + result.retryDelayMillis / 1000.0 + StringDecoder.decode(" se(con)ds"))
                queue.replaceFirst(payload)
                return Pair(true, ScheduleDecision.after(result.retryDelayMillis))
            }
            queue.dropFirst()
            return Pair(false, ScheduleDecision.done())
        }
}
