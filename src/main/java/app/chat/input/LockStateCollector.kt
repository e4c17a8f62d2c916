/*
 * Connects the lock pipeline for a CallPanelView: LockStateFlow turns states into booleans, and
 * LockStateObserver applies them.
 */
package app.chat.input

import app.chat4.ChatUiState
import kotlinx.coroutines.flow.StateFlow

/**
 * 聊天锁状态收集器
 * 
 * 从 StateFlow<ChatUiState> 收集锁状态变化，
 * 并触发相应的 UI 更新。
 */
class LockStateCollector internal constructor(
    private val flow: StateFlow<ChatUiState>,
    private val screen: CallPanelView
) {
    /**
     * Collecting a StateFlow never completes, so this suspends until the calling coroutine is
     * cancelled.
     */
    suspend fun collectLockState() {
        LockStateFlow(flow).collect(
            LockStateObserver(screen = screen)
        )
    }
}
