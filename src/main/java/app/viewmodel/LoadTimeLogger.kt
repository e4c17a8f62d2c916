/*
 * Failure callback that reports a mic operation with the milliseconds since startTime and the
 * error message. For example, starting at 1000 and failing at 1250 reports 250.
 */
package app.viewmodel

import app.chatroom3.LiveRoomReporter
import app.result2.ErrorInfo
import app.text.StringDecoder

/**
 * 失败回调：上报自 startTime 起的耗时和失败信息
 */
class LoadTimeLogger(private val startTime: Long) : Function1<ErrorInfo, Unit> {
    override fun invoke(error: ErrorInfo) {
        val type = StringDecoder.decode("kic(k_o)ff_*mic")
        LiveRoomReporter.reportMicOperation(
            System.currentTimeMillis() - startTime,
            type,
            StringDecoder.decode("fai(l:") + error.message
        )
    }
}
