package com.alnera.video.vibe.internal.fragment.game

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.dispatch.CallbackDispatcher
import app.home.LiveWallViewModel
import app.home.LoadEvent
import app.im.filter.BaseFragment
import app.login.ForwardingListener
import app.viewmodel.GameRankViewModel
import com.alnera.video.vibe.R
import kotlinx.coroutines.launch

/**
 * Wall of users in live game rooms, shown under the game tabs, on the main anchor tab or on its
 * own page ([From]).
 */
class GameWallFragment : BaseFragment() {

    /** Where the wall is shown. */
    enum class From { GameGroup, MainAnchor, NewPage }

    /** The wall's rows, one UserInfo each. */
    val adapter = GameWallFragmentFactory()

    lateinit var viewModel: GameRankViewModel

    lateinit var liveWallViewModel: LiveWallViewModel

    var refreshLayout: SwipeRefreshLayout? = null
    var wallRecycler: RecyclerView? = null

    /** The entry point given to [newInstance]; NewPage when the arguments carry none. */
    val from: From by lazy {
        arguments?.getString(KEY_FROM)?.let { From.valueOf(it) } ?: From.NewPage
    }

    override fun getLayoutId(): Int = R.layout.fragment_game_wall

    override fun initView() {
        rootView?.let {
            refreshLayout = it.findViewById(R.id.game_wall_refresh)
            wallRecycler = it.findViewById(R.id.game_wall_list)
        }
        viewModel = ViewModelProvider(this).get(GameRankViewModel::class.java)
        liveWallViewModel = ViewModelProvider(this).get(LiveWallViewModel::class.java)
        wallRecycler?.layoutManager = GridLayoutManager(requireContext(), 2)
        wallRecycler?.adapter = adapter
    }

    override fun onInitListeners() {
        // The first commit's pull-to-refresh listener for this page (its type is read only by onResult).
        refreshLayout?.setOnRefreshListener(ForwardingListener(this, 0))
        // A row click is CallbackDispatcher's kind 5, which reads the clicked row from this adapter.
        adapter.setOnItemClickListener { _, view, position ->
            CallbackDispatcher(this, 5).onItemClick(null, view, position)
        }
    }

    override fun initData() {
        // Each page state shows its refreshing flag and, when it carries a list, the new rows.
        viewLifecycleOwner.lifecycleScope.launch {
            liveWallViewModel.state.collect { state ->
                refreshLayout?.isRefreshing = state.refreshing
                state.refreshInfo?.list?.let { adapter.setNewData(it.toMutableList()) }
            }
        }
        refresh()
    }

    override fun onVisible() {
        super.onVisible()
        // Visibility can change before initView has made the view model.
        if (::liveWallViewModel.isInitialized) liveWallViewModel.onEvent(LoadEvent.VisibilityEvent(null, true))
    }

    override fun onInvisible() {
        super.onInvisible()
        if (::liveWallViewModel.isInitialized) liveWallViewModel.onEvent(LoadEvent.VisibilityEvent(null, false))
    }

    /** Reloads the wall from its first page. */
    fun refresh() {
        liveWallViewModel.onEvent(LoadEvent.RefreshEvent())
    }

    companion object {
        private const val KEY_FROM = "from"

        fun newInstance(from: From): GameWallFragment {
            val fragment = GameWallFragment()
            val bundle = Bundle()
            bundle.putString(KEY_FROM, from.name)
            fragment.arguments = bundle
            return fragment
        }
    }
}
