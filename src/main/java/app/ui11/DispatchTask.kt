/*
 * Packages one deferred step as a Runnable: the constructor stores a payload and an integer
 * selector, and run() casts the payload to the type that selector expects and performs one short
 * action on it. The actions include reloading a stats list, wiring search views and listeners,
 * running a queued runnable once, restoring a fragment's saved view state, cancelling a worker
 * future, sending a graph request, dismissing a dialog, rebuilding pager tabs, setting a tap flag,
 * uploading a log, and totalling a cache directory. Instances hold no state beyond the two
 * constructor values, so every effect lands on the payload object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui11

import androidx.fragment.app.Fragment
import androidx.work.multiprocess.RemoteCoroutineWorker
import app.search3.SearchActivity as SearchFragment
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.AnchorIncomeActivity as TabListFragment
import app.support.DiskCache
import app.ui10.setClickListener
import com.facebook.GraphRequest
import com.alnera.video.vibe.R
import com.netease.nimlib.apm.StrategyManager as d
import app.ui4.AnchorConfigHelper as AppState
import app.home.ReportCallJob as LoadContentTask
import com.facebook.appevents.cloudbridge.AppEventsConversionsAPITransformerWebRequests as GatewayRequests
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.chat2.VideoUploadController2 as DialogHost
import androidx.work.impl.utils.futures.AbstractFuture as ResultFuture
import app.ui10.setTopMargin
import app.ui6.setItemClickListener
import app.chat.history.ChatMainTabsFragment as TabPagerFragment
import tasks.TaskQueue
import androidx.lifecycle.viewModelScope
import app.liveroom.ui.RoomProfile as FlagHolder
import app.text.StringDecoder
import app.storage.ActivityUtils as ActivityGuard
import app.ui.util.ViewUtils as Dimensions
import androidx.lifecycle.Observer

/** Runs one of several deferred actions on [payload], chosen by [kind]. */
class DispatchTask(@JvmField val payload: Any?, @JvmField val kind: Int) : Runnable {
    private fun reportError() {
        // Builds a Result directly from the raw payload through its internal constructor, which
        // the file-level suppression permits, so throwOnFailure throws the wrapped exception when
        // payload is a failure value.
        Result<Any?>(payload).throwOnFailure()
        // Always ends in a NullPointerException after handing payload to throwOnFailure, so kind 4
        // never returns normally.
        throw NullPointerException()
    }

    override fun run() {
        // Each kind expects a specific payload type, and a mismatch fails with ClassCastException.
        // Any kind outside 0..10 is treated as a DiskCache.Storage.
        when (kind) {
            0 -> {
                val fragment = payload as TabListFragment
                val recyclerView = fragment.dailyList
                // Does nothing when the list view is null; otherwise jumps to the index held by
                // the stats model.
                recyclerView?.scrollToPosition(fragment.statsModel.selectedPosition)
                val currentQuery = fragment.hostIdParam
                if (currentQuery != null) {
                    val tabs = fragment.statsModel.dates
                    // The empty check keeps the indexed lookup below from running on an empty
                    // list; only the entry at the selected index is read.
                    if (tabs.size > 0) {
                        val currentTab = tabs[fragment.statsModel.selectedPosition] as Pair<*, *>
                        // Replaces every occurrence of the first decoded string with the second,
                        // ignoring case, and uses the result as the identifier passed to the
                        // loader.
                        val userId = (currentTab.second as String).replace(
                            StringDecoder.decode("/"),
                            StringDecoder.decode(""),
                            true
                        )
                        val viewModel = fragment.vm
                        // Launching on viewModelScope ties the load to the view model, so it is
                        // cancelled when the view model is cleared.
                        viewModel.viewModelScope.launch(
                            block = LoadContentTask(currentQuery, userId, viewModel, null) as suspend CoroutineScope.() -> Unit
                        )
                    }
                }
            }
            1 -> {
                val fragment = payload as SearchFragment
                val inputField = fragment.searchInput
                // The margin is the fragment's top inset plus the value Dimensions.dpToPx returns
                // for 17, truncated to Int.
                inputField.setTopMargin(fragment.topInset() + Dimensions.dpToPx(17).toInt())
                fragment.resultList.adapter = fragment.resultAdapter
                val searchResultLiveData = fragment.viewModel.users
                // Using the fragment as lifecycle owner means result updates reach the observer
                // only while the fragment is active.
                searchResultLiveData.observe(
                    fragment,
                    Observer(SearchFragment.SearchResultObserver(fragment))
                )
                setClickListener(fragment.backButton, SearchFragment.CloseClickListener(fragment))
                fragment.resultList.setItemClickListener(true, SearchFragment.UserItemClickListener(fragment))
                setClickListener(fragment.clearButton, SearchFragment.ClearInputListener(fragment))
                fragment.searchInput.setOnEditorActionListener(SearchFragment.SearchEditorActionListener(fragment))
            }
            2 -> {
                val runnableHolder = payload as TaskQueue.Entry
                val runnable = runnableHolder.runnable
                if (runnable != null) {
                    runnable.run()
                    // Clearing the slot after running means a second run of this task on the same
                    // entry does nothing; if the runnable throws, the slot keeps it.
                    runnableHolder.runnable = null
                }
            }
            3 -> {
                // androidx Fragment's own restore step (the Runnable performCreateView hands to its
                // FragmentViewLifecycleOwner): restore the view's saved state once, then drop it.
                val fragment = payload as Fragment
                fragment.mViewLifecycleOwner.performRestore(fragment.mSavedViewRegistryState)
                fragment.mSavedViewRegistryState = null
            }
            4 -> {
                reportError()
            }
            5 -> {
                val worker = payload as RemoteCoroutineWorker
                // Nothing happens unless the value is ResultFuture.Cancellation.
                if (worker.VW.value is ResultFuture.Cancellation) {
                    // Only the future in VU is cancelled, with a null argument, and only when VW
                    // already holds a cancellation value.
                    worker.VU.cancel(null)
                }
            }
            6 -> {
                // Facebook's own conversions-API gateway step (transform the app-event request and send it to the
                // CAPI gateway); the copy of it that stood here is kept in FacebookInternals.kt.
                GatewayRequests.transformGraphRequestAndSendToCAPIGEndPoint(payload as GraphRequest)
            }
            7 -> {
                (payload as DialogHost).loadingDialog?.dismiss()
            }
            8 -> {
                val fragment = payload as TabPagerFragment
                // Both conditions must hold: the merge flag from AppState and the fragment still
                // being attached.
                if (AppState.isImListMerge() && fragment.isAdded) {
                    val isInactive = ActivityGuard.isInactive(fragment.activity)
                    if (!isInactive) {
                        // tabResIds is reached through the class, so every instance sees this
                        // list; it is emptied and refilled with exactly two string ids before the
                        // pages are rebuilt from it.
                        with(TabPagerFragment.tabResIds) {
                            clear()
                            add(R.string.vde)
                            add(R.string.vdr)
                        }
                        fragment.rebuildPages()
                        // Notifying after rebuildPages makes the pager adapter re-read the new
                        // pages; a missing pager or adapter skips it.
                        fragment.viewPager?.adapter?.notifyDataSetChanged()
                    }
                }
            }
            9 -> {
                val holder = payload as FlagHolder
                holder.isSingleTap = true
            }
            10 -> {
                // NIM's StrategyManager.requestLogFetch step: upload the SDK log file on the misc handler.
                val tracker = payload as d
                tracker.uploadLogFile()
            }
            else -> {
                val iterator = payload as DiskCache.Storage
                // listFiles returns null when the directory is missing or cannot be read, in which
                // case the totals are left unchanged.
                val files = iterator.directory.listFiles()
                if (files != null) {
                    var sizeSum = 0L
                    var count = 0
                    for (file in files) {
                        // Each file's length is added in turn; for example, files of 100 and 250
                        // bytes give a sum of 350 and a count of 2.
                        sizeSum = file.length() + sizeSum
                        count++
                        iterator.entries.put(file, file.lastModified())
                    }
                    // The totals are stored once after the loop, replacing earlier values, while
                    // the entries map only gains or overwrites keys and keeps entries for files no
                    // longer listed.
                    iterator.usedSize.set(sizeSum)
                    iterator.fileCount.set(count)
                }
            }
        }
    }
}
