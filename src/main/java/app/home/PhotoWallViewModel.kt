/*
 * Holds the data and load state behind a photo wall of users, fetched a page at a time from the
 * recommendation API. There are two delivery paths. fetchPhotos and loadWall push results into
 * four per-source LiveData lists plus errorMsg. startLoad drives a StateFlow of loading flags and
 * a one-shot event flow. onAction is the entry point for the flow-based path: it keeps the current
 * PhotoParams and a page counter that startLoad advances. The first Refresh also starts a cached
 * first-page load alongside the real fetch.
 */
package app.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api3.RecoApi
import app.api3.UserApi
import app.audio2.Logger
import app.audio2.PageId
import app.coroutine.intrinsics.CommonUtils
import app.coroutine2.PayReporter
import app.lobby.MainTabsComponent
import app.log.LogFormatter
import app.logging.ServiceFactory
import app.net4.EmptyFormBody
import app.text.StringDecoder
import app.time.MonotonicClock
import app.ui6.MainThreadViewModel
import app.user.ApiCacheSaver
import app.user.UserManager
import app.user.UserRepository
import com.alnera.video.vibe.lib_commons.model.AnchorPunishTip
import com.alnera.video.vibe.lib_commons.model.RefreshInfo
import com.alnera.video.vibe.lib_commons.model.UserInfo
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PhotoWallViewModel : MainThreadViewModel<Boolean>() {
    /**
     * User intents fed to onAction; UpdateParams swaps the request parameters and starts a refresh
     * only when its flag is true.
     */
    sealed interface PhotoAction {
        data object Refresh : PhotoAction
        data object LoadMore : PhotoAction
        data class UpdateParams(val params: PhotoParams, val refreshing: Boolean) : PhotoAction
    }

    /**
     * Request filters passed unchanged into every fetchPhotos call that startLoad and its cached
     * path make.
     */
    data class PhotoParams(
        val from: String,
        val option: Int,
        val couCode: String,
        val lanCode: String,
        val anchorTag: String
    )

    /**
     * UI State for Photo Wall
     */
    data class LoadState(val isRefreshing: Boolean = false, val isLoadingMore: Boolean = false)

    /**
     * One-shot results for the flow-based path; ShowCacheList is not emitted by the code in this
     * class.
     */
    sealed interface PhotoEvent {
        data class ShowRefreshList(val list: List<UserInfo>) : PhotoEvent
        data class ShowLoadMore(val list: List<UserInfo>) : PhotoEvent
        data class ShowError(val msg: String) : PhotoEvent
        data class ShowCacheList(val list: List<UserInfo>) : PhotoEvent
    }

    /**
     * One LiveData per source key, selected by the when blocks in loadWall and dispatchResult; a
     * source key matching none of the four updates no list.
     */
    val allList = MutableLiveData<RefreshInfo<UserInfo>>()
    val nearbyList = MutableLiveData<RefreshInfo<UserInfo>>()
    val topList = MutableLiveData<RefreshInfo<UserInfo>>()
    val newList = MutableLiveData<RefreshInfo<UserInfo>>()

    val errorMsg = MutableLiveData<String>()

    /**
     * Replaced only when the violations request succeeds, so a failed or throwing request leaves
     * the previous tips in place.
     */
    val anchorTips = MutableLiveData<ArrayList<AnchorPunishTip>?>()

    private val _state = MutableStateFlow(LoadState(isRefreshing = false, isLoadingMore = false))
    val state: StateFlow<LoadState> = _state.asStateFlow()
    /**
     * With no replay, an event emitted while nothing collects is dropped, so a collector must be
     * active before startLoad finishes.
     */
    @JvmField
    val _events = MutableSharedFlow<PhotoEvent>(extraBufferCapacity = 1)
    val events: SharedFlow<PhotoEvent> = _events.asSharedFlow()

    /**
     * Last page that loaded successfully; reset to 0 by a refresh.
     */
    private var page = 0

    private var params = PhotoParams(
        StringDecoder.decode(""),
        1,
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode("")
    )

    /**
     * Set true only when a cached first-page load starts, and cleared as soon as the main fetch in
     * startLoad returns, whatever its outcome.
     */
    @JvmField
    val loading = AtomicBoolean(false)
    /**
     * Runs the cached first-page dispatchResult; startLoad cancels it once the main fetch returns,
     * so it can fill a LiveData only if it finishes first.
     */
    private var syncJob: Job? = null
    /**
     * The main fetch job of startLoad; it is cancelled at the start of each startLoad call, so an
     * older request never updates state or events.
     */
    private var cacheJob: Job? = null

    /**
     * Makes only the first Refresh use the cached path; later refreshes go straight to the
     * network.
     */
    private var hasLoaded = false
    /**
     * Fetches one page and wraps the outcome instead of throwing. On success, non-empty data is
     * cached, each item is stamped with this call's reqId and saved to UserRepository, and a
     * RefreshInfo whose second argument is true only for a non-empty page is returned. Network or
     * parse exceptions become Failure after being logged and reported.
     */
    private suspend fun fetchPhotos(
        page: Int,
        pageSize: Int,
        from: String,
        isRefresh: Boolean,
        option: Int,
        couCode: String,
        lanCode: String,
        anchorTag: String
    ): PhotoResult {
        val userInfo = UserManager.currentUserInfo()
        val purpose = userInfo?.purpose ?: StringDecoder.decode("")
        val interests = userInfo?.interests ?: StringDecoder.decode("")

        // Request type depends on whether the current user is an interviewee, per CommonUtils.
        val type = if (CommonUtils.isInterviewee()) StringDecoder.decode("use(r") else StringDecoder.decode("")

        // One timestamp per call, sent with the request and written onto every returned item, so
        // saved users can be matched to the request that produced them.
        val reqId = MonotonicClock.INSTANCE.nextTimestamp()
        try {
            Logger.info(
                StringDecoder.decode("Ima(ge"),
                StringDecoder.decode("req(ues)tCh*oos+ePh,oto-Wal.l p/age0=") + page +
                    StringDecoder.decode(" fr(om:") + from +
                    StringDecoder.decode(" re(fre)sh:") + isRefresh +
                    StringDecoder.decode(" op(tio)n:") + option +
                    StringDecoder.decode(" co(uCo)de:") + couCode +
                    StringDecoder.decode(" la(nCo)de:") + lanCode +
                    StringDecoder.decode(" an(cho)rTa*g")
            )
            val res =
                ServiceFactory.getService(RecoApi::class.java, true, true).getPhotoWallWwReal(
                    page,
                    pageSize,
                    from,
                    purpose,
                    interests,
                    type,
                    option,
                    couCode,
                    lanCode,
                    anchorTag,
                    reqId
                )
            if (res.isSuccess) {
                // Cache non-empty result lists
                if (res.data.isNotEmpty()) {
                    // Bridges the continuation-taking cache saver into this suspend function, so
                    // the cache write finishes before the result is built.
                    suspendCoroutineUninterceptedOrReturn<Unit> { ApiCacheSaver.saveApiCache(StringDecoder.decode("pho(to_)wal*l_c+hoo,se"), res.data, it) }
                }
                val newUserInfo =
                    RefreshInfo(res.data, res.data.isNotEmpty(), isRefresh)
                // Items are saved even when the page is empty; the loop then simply does nothing.
                res.data.forEach { item -> item.reqId = reqId; UserRepository.instance.saveUserInfo(item) }
                return PhotoResult.Success(newUserInfo)
            }
            return PhotoResult.Failure(res.msg)
        } catch (e: Exception) {
            // Cancellation must propagate: startLoad cancels cacheJob and syncJob, and treating
            // that as an error would log and report it as an API failure.
            if (e is CancellationException) throw e
            LogFormatter.logError(
                "req(ues)tPh*oto+Wal,l e-rro.r: ",
                StringBuilder(),
                e,
                Logger,
                StringDecoder.decode("Ima(ge")
            )
            PayReporter.reportApiError(StringDecoder.decode("pho(to_)wal*l_m+ix"), e.toString())
            return PhotoResult.Failure(StringDecoder.decode(""))
        }
    }

    /**
     * Older single-call loader that writes straight into the per-source LiveData or errorMsg and
     * returns nothing. It sets LiveData.value, so it must run on the main thread. Unlike
     * fetchPhotos, it does not cache the result or take the filter parameters.
     */
    suspend fun loadWall(
            page: Int,
            pageSize: Int,
            from: String,
            isRefresh: Boolean
    ) {
        val userInfo = UserManager.currentUserInfo()
        val purpose = userInfo?.purpose ?: StringDecoder.decode("")
        val interests = userInfo?.interests ?: StringDecoder.decode("")

        val type = if (CommonUtils.isInterviewee()) StringDecoder.decode("use(r") else StringDecoder.decode("")

        val reqId = MonotonicClock.INSTANCE.nextTimestamp()
        try {
            // The endpoint depends on whether the live wall tab is present
            val res = if (MainTabsComponent.StoreAccess.tabIndexOf(PageId.LiveWall) != -1) {
                // The live-mix endpoint is used only when the tab list contains the live wall
                // page; otherwise the plain mix endpoint is used.
                ServiceFactory.getService(RecoApi::class.java, true, true)
                    .getPhotoWallLiveMix(page, pageSize, from, purpose, interests, type, reqId)
            } else {
                ServiceFactory.getService(RecoApi::class.java, true, true)
                    .getPhotoWallMix(page, pageSize, from, purpose, interests, type, reqId)
            }
            // Failure sets errorMsg and returns before any item is saved.
            if (!res.isSuccess) {
                errorMsg.value = res.msg
                return
            }
            when (from) {
                StringDecoder.decode("nea(rby") ->
                    nearbyList.value = RefreshInfo(res.data, res.data.isNotEmpty(), isRefresh)
                StringDecoder.decode("top(_up") ->
                    topList.value = RefreshInfo(res.data, res.data.isNotEmpty(), isRefresh)
                StringDecoder.decode("all") ->
                    allList.value = RefreshInfo(res.data, res.data.isNotEmpty(), isRefresh)
                StringDecoder.decode("new") ->
                    newList.value = RefreshInfo(res.data, res.data.isNotEmpty(), isRefresh)
            }
            // Saving happens after the LiveData update, so observers may see the list before
            // UserRepository holds its items.
            for (item in res.data) {
                item.reqId = reqId
                UserRepository.instance.saveUserInfo(item)
            }
        } catch (e: Exception) {
            // Exceptions here are only logged and reported; errorMsg is not set, so observers see
            // no change.
            LogFormatter.logError(
                "req(ues)tPh*oto+Wal,l e-rro.r: ",
                StringBuilder(),
                e,
                Logger,
                StringDecoder.decode("Ima(ge")
            )
            PayReporter.reportApiError(StringDecoder.decode("pho(to_)wal*l_m+ix"), e.toString())
        }
    }

    /**
     * Runs fetchPhotos and routes the result by source key into LiveData, or the message into
     * errorMsg. It sets LiveData.value, so it relies on being launched in viewModelScope rather
     * than on an IO dispatcher.
     */
    suspend fun dispatchResult(
            pageNum: Int,
            pageSize: Int,
            from: String,
            isRefresh: Boolean,
            option: Int,
            couCode: String,
            lanCode: String,
            anchorTag: String
    ) {
        val result = fetchPhotos(pageNum, pageSize, from, isRefresh, option, couCode, lanCode, anchorTag)
        if (result is PhotoResult.Success) {
            when (from) {
                StringDecoder.decode("nea(rby") -> nearbyList.value = result.info
                StringDecoder.decode("top(_up") -> topList.value = result.info
                StringDecoder.decode("all") -> allList.value = result.info
                StringDecoder.decode("new") -> newList.value = result.info
            }
        } else if (result is PhotoResult.Failure) {
            errorMsg.value = result.msg
        }
    }

    /**
     * The non-suspending form of [dispatchResult] that UserListFragment calls (same eight
     * arguments, in the same order): the page is fetched on the view model scope and lands in the
     * LiveData of [from] ("all" gives allList, which the fragment observes) or in errorMsg.
     * TaskExecutor is that launch's body (the eight arguments captured, dispatchResult called).
     */
    fun loadUserList(
            pageNum: Int,
            pageSize: Int,
            from: String,
            isRefresh: Boolean,
            option: Int,
            couCode: String,
            lanCode: String,
            anchorTag: String
    ) {
        viewModelScope.launch(block = TaskExecutor(this, pageNum, pageSize, from, isRefresh, option, couCode, lanCode, anchorTag, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
    }

    /**
     * Only Refresh, LoadMore and a refreshing UpdateParams start a load. A non-refreshing
     * UpdateParams just changes what the next load will request.
     */
    fun onAction(action: PhotoAction) {
        when (action) {
            PhotoAction.Refresh -> {
                if (!hasLoaded) {
                    hasLoaded = true
                    startLoad(isRefresh = true, withCache = true)
                } else {
                    startLoad(isRefresh = true, withCache = false)
                }
            }
            PhotoAction.LoadMore -> startLoad(isRefresh = false, withCache = false)
            is PhotoAction.UpdateParams -> {
                // Params are read when a load's coroutine runs, so changing them mid-flight can
                // affect a job that has not yet started its fetch.
                this.params = action.params
                if (action.refreshing) {
                    startLoad(isRefresh = true, withCache = false)
                }
            }
        }
    }
    /**
     * Cancels any in-flight page fetch first, so only the latest request reaches state and events.
     * The page counter is reset to 0 on refresh and advanced only when a fetch succeeds, so a
     * refresh always asks for page 1.
     * For example, after a refresh page is 1, and each LoadMore asks for 2, 3 and so on.
     */
    fun startLoad(isRefresh: Boolean, withCache: Boolean) {
        // Only the main fetch is cancelled here; syncJob is replaced further down only when the
        // cached path runs again.
        cacheJob?.cancel()
        if (isRefresh) {
            page = 0
        }
        // Computed before launching so the page only advances on success; a failed LoadMore leaves
        // page unchanged and the next attempt asks for the same page.
        val nextPage = page + 1
        // Exactly one flag is true while loading: refresh gives (true, false), LoadMore gives
        // (false, true).
        _state.value = LoadState(isRefreshing = isRefresh, isLoadingMore = !isRefresh)
        if (withCache) {
            loading.set(true)
            syncJob?.cancel()
            // This cached path always asks for page 1 with refresh semantics, whatever isRefresh
            // is, and delivers through the LiveData lists rather than events.
            syncJob = viewModelScope.launch { dispatchResult(pageNum = 1, pageSize = 20, from = params.from, isRefresh = true, option = params.option, couCode = params.couCode, lanCode = params.lanCode, anchorTag = params.anchorTag) }
            // PhotoSyncTask shows the first page cached through ApiCacheSaver when this load is still running after 2 s.
            viewModelScope.launch(block = PhotoSyncTask(this@PhotoWallViewModel, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
        }
        // The main fetch runs on the IO dispatcher; it only writes the StateFlow and emits events,
        // both of which can be done from any thread.
        cacheJob = viewModelScope.launch(Dispatchers.IO) {
            val result = fetchPhotos(page = nextPage, pageSize = 20, from = params.from, isRefresh = isRefresh, option = params.option, couCode = params.couCode, lanCode = params.lanCode, anchorTag = params.anchorTag)
            loading.set(false)
            // Once the real result is in, the still-running cached first-page request is no longer
            // needed.
            syncJob?.cancel()
            if (result is PhotoResult.Success) {
                page = nextPage
                _state.value = LoadState(isRefreshing = false, isLoadingMore = false)
                // A null list ends the coroutine without an event, though the state has already
                // been set back to idle.
                if (isRefresh) { _events.emit(PhotoEvent.ShowRefreshList(result.info.list ?: return@launch)) } else { _events.emit(PhotoEvent.ShowLoadMore(result.info.list ?: return@launch)) }
            } else if (result is PhotoResult.Failure) {
                // On failure the flags are cleared and the page counter is kept, so a retry
                // repeats the same page.
                _state.value = LoadState(isRefreshing = false, isLoadingMore = false)
                _events.emit(PhotoEvent.ShowError(result.msg))
            }
        }
    }

    /**
     * Fire-and-forget request for the user's recent violations, posted with an empty form body;
     * the result lands in anchorTips.
     */
    fun fetchAnchorTips() {
        viewModelScope.launch {
            try {
                val result =
                    ServiceFactory.getService(UserApi::class.java, true, true)
                        .getRecentViolations(EmptyFormBody.getEmptyFormBody())

                if (result.isSuccess) {
                    anchorTips.value = result.data
                }
            } catch (e: Exception) {
                // Any exception, including cancellation when the scope ends, is only logged and
                // not rethrown.
                Logger.info(StringDecoder.decode("que(ryP)uni*shT+ip"), e.toString())
            }
        }
    }
    
    /**
     * Outcome of fetchPhotos: Success carries the page as RefreshInfo, Failure the server message
     * or, on an exception, a fixed message.
     */
    sealed class PhotoResult {
        data class Success(val info: RefreshInfo<UserInfo>) : PhotoResult()
        data class Failure(val msg: String) : PhotoResult()
    }
}
