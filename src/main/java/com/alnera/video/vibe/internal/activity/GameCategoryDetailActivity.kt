/*
 * Shows one game category as a two-column grid of game cards, paged from the user service.
 * Launcher puts the category id and title into the intent under the same marked keys that the lazy
 * fields read back. loadPage fetches a page on the IO dispatcher. On the main thread it then
 * either replaces the adapter data, when the requested offset was DEFAULT_VALUE, or appends to it.
 * It also stores the returned offset in pageOffset for the next call. The title is shown in the
 * header and reported to EventTracker on every resume.
 */
package com.alnera.video.vibe.internal.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics3.EventTracker
import app.audio2.ClickListeners
import app.audio2.ResourceUtils
import app.audio2.ToastUtils
import app.dataservice.UserServiceHolder
import app.dispatch.ItemClickListener
import app.result.Failure
import app.result.Success
import app.text.AppHelper
import app.ui.adapter.GameCardBinder2
import app.ui11.MultiCaseCallback
import app.ui6.BaseActivity
import app.viewmodel.GameRankViewModel as PageArgs
import com.alnera.lib.scommon.Page
import com.alnera.video.vibe.R
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class GameCategoryDetailActivity : BaseActivity() {

    /**
     * Read from the intent once, on first access. It is null when the extra is absent, and
     * loadPage then uses a fixed fallback category instead.
     */
    private val groupId: String? by lazy(LazyThreadSafetyMode.NONE) {
        intent.getStringExtra(AppHelper.removeMarkers("gro(up_)id"))
    }

    private val groupTitle: String? by lazy(LazyThreadSafetyMode.NONE) {
        intent.getStringExtra(AppHelper.removeMarkers("gro(up_)tit*le"))
    }

    /**
     * LazyThreadSafetyMode.NONE holds up for the adapter because every access to it, including
     * those in loadPage, runs on the main thread.
     */
    private val adapter: GameCardBinder2 by lazy(LazyThreadSafetyMode.NONE) {
        GameCardBinder2()
    }

    private lateinit var recyclerView: RecyclerView
    private lateinit var titleView: TextView
    private lateinit var backButton: ImageView

    private lateinit var viewModel: PageArgs

    /**
     * The offset sent with the next request. DEFAULT_VALUE marks a first page, whose result
     * replaces the list instead of being appended. It is written only on the main thread inside
     * loadPage.
     */
    private var pageOffset: Long = DEFAULT_VALUE.toLong()

    override fun onPreCreate() {
        loadPage()
    }

    override fun initViews() {
        viewModel = ViewModelProvider(this).get(PageArgs::class.java)
    }

    override fun onPostInit() {
        titleView = findViewById(R.id.g4g)
        backButton = findViewById(R.id.nra)
        titleView.text = groupTitle
        recyclerView = findViewById(R.id.ox1)
        recyclerView.setLayoutManager(GridLayoutManager(this, 2))
        recyclerView.setAdapter(adapter)
        adapter.setOnLoadMoreListener(MultiCaseCallback(this, 5), recyclerView)
        ClickListeners.setClickListener(backButton) { finish() }
        adapter.onItemClickListener = ItemClickListener(this)
    }

    override fun isTabletLayout(): Boolean {
        return true
    }

    override fun getLayoutRes(): Int =
        R.layout.guz

    /**
     * Each call requests the page at pageOffset. Example: the first call sends offset 0, so its
     * games replace the list. If the response carries offset 20, the next call sends 20 and its
     * games are appended; if that page has no game list, loadMoreEnd(false) is called instead.
     */
    fun loadPage() {
        val page = Page(offset = pageOffset)
        lifecycleScope.launch(Dispatchers.IO) {
            val cate = groupId ?: AppHelper.removeMarkers("")
            val retFv = UserServiceHolder.userService.fetchLobbyPage(cate, page)
            if (retFv is Success) {
                withContext(Dispatchers.Main) {
                    // Captured before pageOffset is overwritten, because the replace-or-append
                    // choice depends on the offset that was requested, not the one returned.
                    val requestedOffset = pageOffset
                    // Set on the main thread before loadMoreComplete, so the next load-more reads
                    // it. A missing page offset gives 0, which equals DEFAULT_VALUE, so the next
                    // load replaces the list.
                    pageOffset = retFv.value.page?.offset ?: 0L
                    if (requestedOffset != DEFAULT_VALUE.toLong()) {
                        val gameInfo = retFv.value.list?.gameInfo
                        if (gameInfo != null) {
                            adapter.addData(ArrayList(gameInfo))
                            adapter.loadMoreComplete()
                        } else {
                            adapter.loadMoreEnd(false)
                        }
                    } else {
                        // A missing game list passes null to setNewData, not an empty list.
                        adapter.setNewData(retFv.value.list?.gameInfo?.let { ArrayList(it) })
                        adapter.loadMoreComplete()
                    }
                }
            }
            // A cancellation, such as lifecycleScope being cancelled when the activity is
            // destroyed, is not reported. Any other failure shows a short toast and leaves
            // pageOffset and the list unchanged.
            if (retFv is Failure && retFv.error !is CancellationException) {
                ToastUtils.showShortToast(ResourceUtils.getString3(R.string.ffi))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // groupTitle.toString() sends the text "null" when no title extra was passed.
        EventTracker.logGameLobbyAll(AppHelper.removeMarkers("sho(w"), groupTitle.toString())
    }

    object Launcher {

        /**
         * Either argument may be null. The extra is then stored as null and read back as null by
         * the lazy fields.
         */
        fun start(context: Context, groupId: String?, groupTitle: String?) {
            context.startActivity(
                Intent(context, GameCategoryDetailActivity::class.java)
                    .putExtra(AppHelper.removeMarkers("gro(up_)id"), groupId)
                    .putExtra(AppHelper.removeMarkers("gro(up_)tit*le"), groupTitle)
            )
        }
    }

    companion object {
        internal const val DEFAULT_VALUE = 0
    }
}
