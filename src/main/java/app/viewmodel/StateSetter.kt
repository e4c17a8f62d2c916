/*
 * Failure callback that posts each error's message to the owner's titleSource.
 */
package app.viewmodel

import app.result2.ErrorInfo

/**
 * 失败回调：把错误信息写入 owner 的标题源
 */
class StateSetter(private val owner: LiveRoomViewModel) : Function1<ErrorInfo, Unit> {
    override fun invoke(error: ErrorInfo) {
        owner.titleSource.postValue(error.message)
    }
}
