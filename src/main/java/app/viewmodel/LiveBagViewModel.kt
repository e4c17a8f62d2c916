/*
 * Holds the live bag screen state: a StateFlow that starts as Loading and is updated by a refresh
 * job launched once at construction, plus a one-shot event stream and the room id from saved
 * state. getWearingItemId reads the latest state synchronously.
 */
package app.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.delegate.StoredValueWithDefault
import app.text.StringDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 直播背包ViewModel
 */
class LiveBagViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * Backed by SavedStateHandle, so the id survives process recreation. The decoded default is
     * returned when the key is absent.
     */
    private val liveIdStore by StoredValueWithDefault<String>(savedStateHandle, StringDecoder.decode("liv(e_i)d"), StringDecoder.decode(""))

    /**
     * UI状态
     */
    @JvmField val _state = MutableStateFlow<BagPropertyState>(BagPropertyState.Loading)
    /**
     * Read-only view of _state, which starts as Loading and is written by BackgroundRefreshLambda.
     */
    val state: StateFlow<BagPropertyState> = _state.asStateFlow()

    /**
     * 事件流
     */
    @JvmField val _events = MutableSharedFlow<UiState>()
    /**
     * There is no replay or buffer, so events emitted while nothing is collecting are dropped.
     */
    val events: SharedFlow<UiState> = _events.asSharedFlow()

    // 协程Job管理
    @JvmField
    var observeJob: Job? = null
    @JvmField
    var loadJob: Job? = null

    /**
     * 取消旧的加载任务并重新启动
     */init {
        loadJob?.cancel()
        loadJob = viewModelScope.launch(block = BackgroundRefreshLambda(this, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * 获取当前佩戴装备ID
     */
    fun getWearingItemId(): String? {
        // Returns null outside Success, when items is null, or when no item reports being worn.
        // Otherwise it returns the first worn item's id.
        return when (val currentState = state.value) {
            is BagPropertyState.Success -> currentState.items?.find { it.isNowWearing() }?.itemId
            else -> null
        }
    }

    /**
     * 获取当前直播间房间ID
     */
    fun getLiveId(): String {
        return liveIdStore
    }
}
