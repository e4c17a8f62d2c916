/*
 * Drives a paged live list. UI events reach onEvent, which decides whether to reset, append or
 * postpone a load. load then either gives the work to the shared RefreshableUserRepository, for
 * three special page types, or launches LiveListLoader for any other page. Requests that arrive
 * while the page is hidden are kept in flags and replayed on the next visible event, and a return
 * after more than a minute hidden forces a reset. Loading and pull-refresh status go out through
 * the state flow, and reportLoadResult reports the outcome and the time since loadStartTime.
 */
package app.home

import androidx.lifecycle.viewModelScope
import app.analytics2.ReportEvents
import app.home.BannerUiState as FetchResult
import app.home.LiveFilterOption as PageFilter
import app.audio2.Logger
import app.locator.Services
import app.result2.EventChannel
import app.session2.AppUtils
import app.session3.RefreshableUserRepository
import app.text.AppHelper
import app.ui6.MainThreadViewModel
import com.alnera.video.vibe.lib_commons.model.RefreshInfo
import com.alnera.video.vibe.lib_commons.model.UserInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LiveWallViewModel : MainThreadViewModel<Boolean>() {
    @JvmField
    internal val pageSize = 8
    /**
     * Looked up from the service locator when the view model is built; it serves the three special
     * page types in load.
     */
    val repository =
        Services.ResourceHelper.requireService(RefreshableUserRepository::class.java)
    @JvmField
    internal val refreshInfoFlow = EventChannel<RefreshInfo<UserInfo>>()
    @JvmField
    internal val errorFlow = EventChannel<String>()
    @JvmField
    internal val _state = MutableStateFlow(PageState())
    val state: StateFlow<PageState> = _state.asStateFlow()

    @JvmField
    internal val _events = MutableStateFlow<FetchResult?>(null)
    val events: StateFlow<FetchResult?> = _events.asStateFlow()

    /**
     * Page arguments: its liveTag picks a repository path and its liveType feeds the default
     * loader; while it is null, load starts no fetch.
     */
    internal var pageConfig: PageArgs? = null
    /**
     * Set once LiveWallFragment has picked this page's refresh and load flows and started
     * collecting them; the view model outlives the fragment's view, so they are collected once.
     */
    internal var refreshed = false
    /**
     * Page number handed to LiveListLoader on the default path.
     */
    @JvmField
    internal var pageIndex = 0
    internal var pageSource: Job? = null
    private var visible = false
    /**
     * -1 stands for never hidden, so the first visible event sees an interval of now + 1 ms, far
     * above the 60 s limit, and does a reset load.
     */
    private var lastHideTime = -1L
    private val refreshIntervalMs = 60_000L
    internal var loadStartTime = 0L
    private var wasRefreshing = false
    /**
     * Requests made while hidden, replayed by the next visible event; a pending refresh outranks a
     * pending load-more and clears it.
     */
    private var pendingRefresh = false
    private var pendingLoadMore = false
    private var scrolledIdle = false
    private var currentFilter = PageFilter()
    /**
     * Bumped on every pull so that only the newest pull's delayed task turns the refreshing
     * indicator off.
     */
    private var refreshToken = 0L

    fun onEvent(event: LoadEvent) {
        when (event) {
            is LoadEvent.VisibilityEvent -> {
                event.filter?.let { f -> currentFilter = f }
                if (event.visible) {
                    visible = true
                    val now = System.currentTimeMillis()
                    val interval = now - lastHideTime
                    val builder = StringBuilder()
                    builder.append("onV(isi)ble* in+ter,val-=").append(interval).append(" la(stV)isi*ble+=")
                    builder.append(lastHideTime).append(" re(fre)shI*nte+rva,l=")
                    Logger.d(AppHelper.removeMarkers("Liv(eWa)llM*viV+M"), builder.append(refreshIntervalMs).toString())
                    // A reset wins over a pending load-more and clears all three flags; for
                    // example, hidden for 90 s gives 90000 > 60000, so a reset runs even with no
                    // flag set.
                    if (pendingRefresh || scrolledIdle || interval > refreshIntervalMs) {
                        pendingRefresh = false
                        pendingLoadMore = false
                        scrolledIdle = false
                        load(true, false)
                    } else if (pendingLoadMore) {
                        pendingLoadMore = false
                        load(false, true)
                    }
                } else {
                    visible = false
                    lastHideTime = System.currentTimeMillis()
                }
            }
            is LoadEvent.RefreshEvent -> {
                event.filter?.let { f -> currentFilter = f }
                // While hidden only the request is recorded; the event's refresh value is not
                // kept, so the replay is a reset without the pull indicator.
                if (!visible) {
                    pendingRefresh = true
                } else {
                    load(true, event.refresh)
                }
            }
            is LoadEvent.PrefetchEvent -> {
                event.filter?.let { f -> currentFilter = f }
                // Skipped while a load is marked in progress, so repeated prefetches do not start
                // overlapping loads.
                if (!_state.value.loading) {
                    load(true, false)
                }
            }
            is LoadEvent.LoadMoreEvent -> {
                event.filter?.let { f -> currentFilter = f }
                if (!visible) {
                    pendingLoadMore = true
                } else {
                    load(false, true)
                }
            }
            is LoadEvent.IdleEvent -> {
                // Only records that scrolling went idle; the next visible event then forces a
                // reset.
                scrolledIdle = true
            }
        }
    }

    private fun load(reset: Boolean, fromPull: Boolean) {
        // Example: pulls at 0 s and 1 s get tokens 1 and 2; the first delayed task at 2 s sees
        // token 2 and leaves the indicator on, and the second clears it at 3 s.
        if (fromPull) {
            refreshToken += 1
            val token = refreshToken
            _state.update { it.copy(loading = true, refreshing = true, error = null) }
            viewModelScope.launch {
                delay(2000)
                if (refreshToken == token) {
                    _state.update { it.copy(refreshing = false) }
                }
            }
        } else {
            _state.update { it.copy(loading = true, refreshing = false, error = null) }
        }
        // The state has already been updated at this point; with no config, no fetch starts.
        val config = pageConfig ?: return
        val liveConfig = config.liveTag
        if (liveConfig != null) {
            val repo = repository
            // Unmatched page types fall through to the default loader below
            when (liveConfig) {
                // The three page types are compared against marker-stripped strings; a match hands
                // paging to the repository and returns.
                AppHelper.removeMarkers("liv(e_t)ag_*pag+e") -> {
                    repo.loadUsers(AppUtils.getViewModelScope(this@LiveWallViewModel), reset, config.firstAnchorUid, config.subTag)
                    return
                }
                AppHelper.removeMarkers("liv(e_p)art*y_p+age") -> {
                    repo.startObserving(AppUtils.getViewModelScope(this@LiveWallViewModel), reset)
                    return
                }
                AppHelper.removeMarkers("fol(low)_pa*ge") -> {
                    // This page type acts only on a reset, by calling stopObserving; a load-more
                    // returns without any call.
                    if (reset) {
                        repo.stopObserving(AppUtils.getViewModelScope(this@LiveWallViewModel))
                    }
                    return
                }
            }
        }
        // Default path: the page type, current page index and the country and language codes from
        // the last filter supplied by an event go to LiveListLoader.
        val liveType = config.liveType
        val filter = currentFilter
        val countryCode = filter.couCode
        val lang = filter.lanCode
        val name = filter.option
        AppUtils.getViewModelScope(this@LiveWallViewModel)
            .launch(block = LiveListLoader(reset, this@LiveWallViewModel, liveType, pageIndex, countryCode, lang, null) as suspend CoroutineScope.() -> Unit)
    }

    companion object {
        /**
         * Builds the result string as success, a dedicated label for the message "no data", the
         * message after a failure prefix, or an unknown-failure label for a null or empty message,
         * and reports it with the milliseconds since loadStartTime.
         */
        @JvmStatic
        fun reportLoadResult(viewModel: LiveWallViewModel, success: Boolean, errorMsg: String?) {
            val result = when {
                success -> AppHelper.removeMarkers("suc(ces)s")
                errorMsg != null && errorMsg.isNotEmpty() -> {
                    if (errorMsg == "no data") {
                        AppHelper.removeMarkers("fai(l:n)o d*ata")
                    } else {
                        "${AppHelper.removeMarkers("fai(l:")}$errorMsg"
                    }
                }
                else -> AppHelper.removeMarkers("fai(l:u)nkn*own")
            }
            ReportEvents.reportBanner(
                AppHelper.removeMarkers("loa(d"),
                AppHelper.removeMarkers("liv(e_w)all"),
                (System.currentTimeMillis() - viewModel.loadStartTime).toString(),
                result
            )
        }
    }
}
