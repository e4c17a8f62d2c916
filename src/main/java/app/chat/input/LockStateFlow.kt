/*
 * A cold Flow<Boolean> over a ChatUiState StateFlow: each collection subscribes to the source and
 * maps every state through ShowLockFilterCollector.
 */
package app.chat.input

import app.chat4.ChatUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 * 锁状态映射流
 * 
 * 将 ChatUiState 中的 lockFilter 是否为 ShowLock 转换为布尔流。
 */
internal class LockStateFlow(
    private val flow: StateFlow<ChatUiState>
) : Flow<Boolean> {
    /**
     * Each collect wraps its own downstream in a new mapping collector, so separate collections
     * share nothing.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(ShowLockFilterCollector(collector))
    }
}
