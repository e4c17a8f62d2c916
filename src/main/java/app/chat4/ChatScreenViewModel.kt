/*
 * Holds the chat screen's state for one peer account read from saved state, and merges several
 * user and subscription flows into one ChatUiState. uiState combines the peer's cached user info,
 * the signed-in user, the free-message count, the subscription flag and lockState, and passes each
 * combination through computeLockState, which decides whether input is open, locked or shows the
 * exhausted prompt. Each load method launches in viewModelScope, fetches from a repository or
 * service, and writes the result into a state flow, the call event flow or the user info cache.
 * toggleStatus and loadUserStatus cancel earlier jobs before starting new ones.
 */
package app.chat4

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.audio2.Logger
import app.audio2.UserConfigStore
import app.cache5.CacheManager
import app.chat.input.ActionListener
import app.chat.input.NoOpActionListener
import app.chat.input.ReportingAction
import app.coroutines.AppScopes.ioDispatcher as AppCoroutineContext
import app.delegate.StoredValueDelegate
import app.delegate.StoredValueWithDefault
import app.pelletra.ReviewUtils
import app.model2.RewardStatus
import app.model2.MediaInfo as StatusDetail
import app.call.repo.CallPanelHolder.getCallPanel as relationApi
import app.model2.IntimacyDetail
import app.result.Failure
import app.result.Success
import analytics2.GarveFenUtils.Companion.getUserRoleKey
import app.service.account.SessionInfoHolder
import app.session.ExhaustedLevel
import app.session.FreeTimesState
import app.session.MessageLink
import app.session2.ContentListRepository
import app.text.StringDecoder.decode as stringResource
import app.text.AppHelper
import app.user.UserInfoCache2
import app.user.UserManager
import com.alnera.video.vibe.lib_commons.constants.ChatScreenType
import com.alnera.video.vibe.lib_commons.model.ContentData
import com.alnera.video.vibe.lib_commons.model.ImMaterial
import com.alnera.video.vibe.lib_commons.model.UserInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.seconds

class ChatScreenViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Peer account id from the SavedStateHandle, null when absent; every load method shown here
     * reads it first and returns early without work when it is null.
     */
    val account by StoredValueDelegate<String?>(
        savedStateHandle,
        stringResource("acc(oun)t"),
    )

    /**
     * Falls back to ChatScreenType.Default when saved state holds no value; screenLazy builds its
     * listener from this.
     */
    val screenType: ChatScreenType by StoredValueWithDefault<ChatScreenType>(
        savedStateHandle,
        stringResource("cha(t_s)cre*en_+typ,e"),
        ChatScreenType.Default
    )

    private val userRepository = CacheManager.instance

    /**
     * Built on first read, so the listener matches the screenType present at that moment.
     */
    val screenLazy = lazy { chatActionListener(screenType) }

    @JvmField
    val eventBus = MutableSharedFlow<Any>()
    val events: SharedFlow<Any> = eventBus.asSharedFlow()

    val isLoading = MutableLiveData<Boolean>()

    /**
     * A getter, not a stored flow: each read asks CacheManager for the current account's loader.
     * freeImTimes and uiState read it during construction.
     */
    val userInfoFlow: StateFlow<UserInfo?>
        get() = CacheManager
            .getLoader(account ?: stringResource(""))
            .userInfo

    /**
     * Reads false until the repurchase flow emits, and stays subscribed for five seconds after the
     * last collector leaves.
     */
    val isSubscribed: StateFlow<Boolean> = UserManager
        .repurchaseFlow
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            false
        )

    @JvmField
    val freeImTimes = MutableStateFlow<Int>(userInfoFlow.value?.freeImTimes ?: 0)

    @JvmField
    val material = MutableStateFlow(ImMaterial())
    /**
     * Quick replies follow material and start as an empty list.
     */
    val quickMessages: StateFlow<List<String>> = material
        .map { it.quickMsg }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            emptyList()
        )

    /**
     * Written by loadRelationshipInfo with the fetched links; collectors use the read-only
     * contentItemsFlow.
     */
    val contentItems = MutableStateFlow<List<MessageLink>>(emptyList())
    val contentItemsFlow: StateFlow<List<MessageLink>> = contentItems
        .asStateFlow()

    @JvmField
    val callResult = MutableStateFlow<IntimacyDetail?>(null)
    val callResultFlow = callResult.asStateFlow()

    val callEvents = MutableSharedFlow<StatusDetail>()
    val callEventFlow: SharedFlow<StatusDetail> = callEvents.asSharedFlow()

    @JvmField
    val lockState = MutableStateFlow(FreeTimesState(ExhaustedLevel.IM_FREE_TIMES_EXHAUSTED_NONE, 2, 0))

    /**
     * Recomputed whenever any of the five sources emits. Eager sharing plus a synchronously
     * computed initial value makes uiState.value usable as soon as the ViewModel exists.
     */
    val uiState: StateFlow<ChatUiState> = combine(
        userInfoFlow,
        UserManager.userInfoFlow,
        freeImTimes,
        isSubscribed,
        lockState
    ) { userInfo, systemUser, freeImTimes, isSubscribed, freeTimesState ->
            computeLockState(userInfo, systemUser, freeImTimes, isSubscribed, freeTimesState)
        }.stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            computeLockState(
                userInfoFlow.value,
                UserManager.userInfoFlow.value,
                freeImTimes.value,
                isSubscribed.value,
                lockState.value
            )
        )

    private var statusJob: Job? = null

    init {
        viewModelScope.launch(AppCoroutineContext) {
            delay(5.seconds)
        }
    }

    /**
     * At most one tracked user-info load per status flag.
     */
    private val jobsByKey = mutableMapOf<Boolean, Job>()

    /**
     * Cached result of loadContents; stays null after a null fetch, so the next call fetches
     * again.
     */
    private var contents: List<ContentData>? = null

    suspend fun loadContents(): List<ContentData> {
        // Any non-null list, even an empty one, is returned without refetching.
        if (contents != null) return contents!!

        val userId = account ?: return emptyList()

        // sortedWith is stable, so videos move to the front and other items keep the repository's
        // order.
        contents = ContentListRepository.fetchContentList(userId, true)
            ?.sortedWith(VideoFirstComparator)

        return contents ?: emptyList()
    }

    fun toggleStatus(status: Boolean) {
        Logger.info(
            stringResource("Cha(tSc)ree*nVi+ewM,ode-l"),
            stringResource("loa(dUs)erI*nfo+ ") + account
        )

        val userId = account ?: return

        // A true load cancels both tracked loads; a false load cancels only an earlier false load,
        // so a running true load survives it.
        if (status) {
            jobsByKey.values.forEach { it.cancel() }
        } else {
            jobsByKey[false]?.cancel()
        }

        // Replaces the entry for this flag; the cancelled job stays cancelled even though it is no
        // longer tracked.
        jobsByKey[status] = viewModelScope.launch {
            CacheManager.getLoader(userId).loadUserInfo(status)
        }
    }

    fun loadUserStatus() {
        Logger.info(
            stringResource("Cha(tSc)ree*nVi+ewM,ode-l"),
            stringResource("loa(dUs)erS*tat+us ") + account
        )
        // Load user status with IO dispatcher
        val userId = account ?: return
        // Cancelling the previous refresh leaves at most one refresh from this ViewModel running.
        statusJob?.cancel()
        statusJob = viewModelScope.launch(Dispatchers.IO) {
            CacheManager.getLoader(userId).refreshUser()
        }
    }

    /**
     * Starts watching the peer (SessionPrefetcher): the loader publishes the cached user info and
     * registers its listener with the user repository (ChatScreenFragment removes it in
     * onDestroyView). Runs on every resume; the listener is added only once.
     */
    fun startOnline() {
        viewModelScope.launch(block = SessionPrefetcher(this, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * Fetches the IM intimacy detail with the peer and publishes it in callResult (TimeFlowUpdater).
     * A missing or non-numeric account leaves callResult unchanged; a failed fetch publishes null.
     */
    fun refreshIntimacy() {
        viewModelScope.launch(block = TimeFlowUpdater(this, null) as suspend CoroutineScope.() -> Unit)
    }

    fun loadRelationshipInfo() {
        viewModelScope.launch {
            // Accounts that are absent or not numeric end the coroutine without touching
            // contentItems.
            val userId = account?.toLongOrNull() ?: return@launch

            // Linked accounts only log and keep the current contentItems.
            if (isAccountLinked) {
                Logger.info(
                    stringResource("Cha(tSc)ree*nVi+ewM,ode-l"),
                    stringResource("is (sea)t")
                )
                return@launch
            }

            val api = SessionInfoHolder.service
            val r = api.fetchById(userId)
            if (r is Success) {
                r.value.let { topCopywriter ->
                    Logger.d(
                        stringResource("Cha(tSc)ree*nVi+ewM,ode-l"),
                        stringResource("get(Top)Cop*ywr+ite,r s-ucc.ess")
                    )
                    contentItems.value = topCopywriter.links
                }
            }
            // Cancellation is not logged as an error; any failure leaves contentItems unchanged.
            if (r is Failure && r.error !is CancellationException) {
                Logger.e(
                    stringResource("Cha(tSc)ree*nVi+ewM,ode-l"),
                    stringResource("get(Top)Cop*ywr+ite,r f-ail.ed ") + (r.error.message ?: stringResource(""))
                )
            }
        }
    }

    fun computeLockState(
        userInfo: UserInfo?,
        systemUser: UserInfo?,
        freeImTimes: Int,
        isSubscribed: Boolean,
        freeImTimesState: FreeTimesState,
    ): ChatUiState {
        // VIP comes from either the signed-in user's own flag or an active repurchase
        // subscription.
        val isVip = systemUser?.checkIsVip() == true || isSubscribed
        val isFirstReview = ReviewUtils.isFirstReview()
        // Remaining free messages for a loaded peer also count as a reason not to lock.
        val canShowLockScreenFlag = userInfo != null && freeImTimes > 0
        val noLock =
            AppHelper.isInterviewee() || isVip || isFirstReview || canShowLockScreenFlag

        Logger.d(
            stringResource("Cha(tSc)ree*nVi+ewM,ode-l"),
            stringResource("map(Cha)tSc*ree+nSt,ate- ") + noLock + " " + isVip + " " + isFirstReview + " " + canShowLockScreenFlag
        )

        Logger.d(
            stringResource("Cha(tSc)ree*nVi+ewM,ode-l"),
            stringResource("map(Cha)tSc*ree+nSt,ate- ch.atD/eta0ilC1onf2ig:3 ") + freeImTimesState
        )

        // This branch overrides every no-lock reason except test and linked accounts. Example: a
        // VIP user with state LOCK, freeImTimes 0 and the pay function locked gets ShowLock; with
        // freeImTimes 3 and loaded user info, the else branch applies and noLock gives Default.
        val lockAction = if (
                UserConfigStore.isPayFunctionLocked()
                    && freeImTimesState.state != ExhaustedLevel.IM_FREE_TIMES_EXHAUSTED_NONE
                    && freeImTimes == 0
                    && !isTestAccount
                    && !isAccountLinked
            ) {
                LockState.ShowLock
        } else {
            if (noLock || isTestAccount)
                LockState.Default
            else {
                // Reached only when nothing exempts the user, so the exhaustion level alone picks
                // the result.
                when (freeImTimesState.state) {
                    ExhaustedLevel.IM_FREE_TIMES_EXHAUSTED_NONE -> LockState.Default
                    ExhaustedLevel.IM_FREE_TIMES_EXHAUSTED_LOCK -> LockState.ShowLock
                    ExhaustedLevel.IM_FREE_TIMES_EXHAUSTED_RECHARGE_POPUP -> LockState.FreeImExhaust
                }
            }
        }

        // isSubscribed receives the combined VIP flag, not only the subscription state.
        return ChatUiState(
            isSubscribed = isVip,
            isFirstReview = isFirstReview,
            canShowLockScreen = canShowLockScreenFlag,
            lockAction = lockAction,
            freeImTimes = freeImTimes
        )
    }

    fun fetchBasicInfo() {
        viewModelScope.launch {
            val userId = account ?: return@launch

            // Non-numeric accounts stop here because the detail API takes a Long id.
            val uid = userId.toLongOrNull() ?: return@launch

            val result = relationApi().fetchDetail(uid)
            if (result is Success) {
                val response = result.value
                Logger.d(
                    stringResource("Cha(tSc)ree*nVi+ewM,ode-l"),
                    stringResource("get(Int)ima*cyI+MRe,war-dSt.atu/s s0ucc1ess")
                )
                // callEvents has no replay or buffer, so emit waits for current collectors and the
                // event is lost if none is collecting.
                callEvents.emit(response.status)
                val detail = response.status
                // The cached cooldown is leftTime only while the status is available; an
                // unavailable status with leftTime 30 stores 0.
                updateBasicInfo(uid, if (detail.isAvailable) detail.leftTime else 0L)
            }
            if (result is Failure && result.error !is CancellationException) {
                Logger.e(
                    stringResource("Cha(tSc)ree*nVi+ewM,ode-l"),
                    stringResource("upd(ate)Int*ima+cyI,MRe-war.dSt/atu0s ") + (result.error.message ?: stringResource(""))
                )
                // Failures other than cancellation reset the cached cooldown to 0; a cancelled
                // request leaves the cache unchanged.
                updateBasicInfo(uid, 0L)
            }
        }
    }

    private suspend fun updateBasicInfo(uid: Long, value: Long) {
        // copy keeps every other cached field; only intimacyImRewardCd changes.
        UserInfoCache2.update(uid.toString()) { it.copy(intimacyImRewardCd = value) }
    }

    // --- Video first comparator ---
    object VideoFirstComparator : Comparator<ContentData?> {
        /**
         * Items whose attachmentType is "video" sort before all others, and the rest, nulls
         * included, compare equal. Example: (video, image) gives -1, (image, video) gives 1,
         * (image, null) gives 0.
         */
        override fun compare(o1: ContentData?, o2: ContentData?): Int {
            return when {
                o1?.attachmentType == "video" -> if (o2?.attachmentType == "video") 0 else -1
                o2?.attachmentType == "video" -> 1
                else -> 0
            }
        }
    }

    /**
     * Compares the account with four fixed ids passed through stringResource; a null account
     * matches none of them. A match bypasses both lock branches in computeLockState.
     */
    val isTestAccount: Boolean
        get() {
            return listOf(
                stringResource("999(999)99"),
                stringResource("999(999)98"),
                stringResource("999(999)97"),
                stringResource("999(999)96"),
            ).any { account == it }
        }

    val isAccountLinked: Boolean
        get() {
            // Linked accounts skip the relationship fetch and the pay-lock branch in
            // computeLockState.
            return UserConfigStore.isCustomerSeat(account ?: stringResource(""))
        }
}

/**
 * The chat input panel's event listener for a screen type: no reporting on the default screen,
 * room-dialogue reporting in a live dialog. Room types other than 0, 1 and 2 fall back to the same
 * label as 0. ChatScreenViewModel.screenLazy and SessionMessagesViewModel.inputExtras use it.
 */
fun chatActionListener(type: ChatScreenType): ActionListener = when (type) {
    ChatScreenType.Default -> NoOpActionListener()
    is ChatScreenType.LiveDialog -> ReportingAction(
        getUserRoleKey(),
        when (type.roomType) {
            0 -> stringResource("liv(e")
            1 -> stringResource("gam(e")
            2 -> stringResource("par(ty")
            else -> stringResource("liv(e")
        }
    )
}
