/*
 * Maps each upstream value to whether its lockFilter equals LockState.ShowLock and forwards that
 * boolean.
 */
package app.chat.input

import app.chat4.ChatUiState
import app.chat4.LockState
import kotlinx.coroutines.flow.FlowCollector

/**
 * 将 ChatUiState 的 lockFilter 映射为是否显示锁的布尔值后发给下游。
 */
internal class ShowLockFilterCollector<T>(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<T?> {
    override suspend fun emit(value: T?) {
        // T is unchecked: every value is cast to ChatUiState, so upstream must emit only non-null
        // ChatUiState values.
        downstream.emit((value as ChatUiState).lockFilter == LockState.ShowLock)
    }
}
