/*
 * Lists gift-rank users in a RecyclerView fed by a PagedQueryViewModel. initData creates the view
 * model, finds the list and empty views and attaches the lazily built adapter. It must run before
 * initListeners and initToolbar, because their lateinit fields are read there. Each page the view
 * model emits replaces the adapter's data rather than appending to it. An error ends load-more.
 */
package app.audience

import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.adapter.UserInfoAdapter
import app.chat2.ChatListEventHandler
import app.device2.PrivateRoomBaseFragment
import app.result2.EventChannel
import app.text.AppHelper
import app.viewmodel.PagedQueryViewModel

import com.alnera.video.vibe.R

class GiftRankFragment : PrivateRoomBaseFragment() {
  lateinit var viewModel3: PagedQueryViewModel

  var rankType = AppHelper.removeMarkers("")

  lateinit var recyclerView: RecyclerView

  lateinit var emptyView: TextView

  var sortKey = AppHelper.removeMarkers("")

  val adapterLazy = lazy(AdapterFactory)

  val adapter: UserInfoAdapter
    get() = adapterLazy.value

  var currentPage = 1

  override fun getLayoutId(): Int = R.layout.ry3

  override fun initViews() {
    // 空实现
  }

  override fun initData() {
    viewModel3 = ViewModelProvider(this).get(PagedQueryViewModel::class.java)
    recyclerView = rootView.findViewById(R.id.oxi)
    emptyView = rootView.findViewById(R.id.g1i)
    recyclerView.setLayoutManager(LinearLayoutManager(requireActivity()))
    recyclerView.setAdapter(adapter)
  }

  override fun initListeners() {
    val pages = viewModel3.pages
    // A null rankInfo is ignored. A null list ends paging, and an empty list is set and then ends
    // paging too.
    pages.observe(viewLifecycleOwner, { rankInfo ->
      if (rankInfo != null) {
        val list = rankInfo.getRankList()
        if (list != null) {
          adapter.setNewData(list)
          adapter.loadMoreComplete()
          if (list.isEmpty()) {
            adapter.loadMoreEnd(true)
          }
        } else {
          adapter.loadMoreEnd(true)
        }
      }
    })

    // Errors end load-more with false, unlike the true passed for a null or empty list.
    EventChannel.onError(pages, {
      adapter.loadMoreEnd(false)
    })
  }

  override fun initToolbar() {
    adapter.setOnLoadMoreListener(ChatListEventHandler(this), recyclerView)
    adapter.onUidSelected = ShowMessageAction(this)
  }

  object AdapterFactory : () -> UserInfoAdapter {
    override fun invoke(): UserInfoAdapter = UserInfoAdapter()
  }
}
