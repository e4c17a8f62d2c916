/*
 * Shows a full-screen dialog with a paged list of invitation entries, opened through Launcher.show
 * with a source string passed as an argument. initViews binds the views, reads that source, logs a
 * show event and builds the adapter. It also wires pull-to-refresh and a load-state listener that
 * switches between the list and a message view. initData feeds a Pager backed by the paging source
 * into the adapter, and InvitationPagingSource pages through the repository by carrying a server
 * offset from one load to the next. adapter and closeButton are lateinit and assigned in
 * initViews, so initData and initListeners rely on initViews having run first.
 */
package app.obvoro

import kotlinx.coroutines.CoroutineScope
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter.UserListAdapter
import app.analytics3.Analytics
import app.audio2.setClickListener
import app.model2.IntimacyDetail
import app.model2.RelationType as ListType
import app.result.Failure
import app.result.PageQuery as PageHeader
import app.result.Success
import app.text.removeMarkers as removeTagsXOR
import app.ui.util.ViewUtils.setSize
import app.ui6.BaseFragment2
import app.view.util.ScreenMetrics
import app.call.repo.CallApi
import app.call.repo.sendMessage
import app.call.ui2.MultiCallback
import com.alnera.video.vibe.R
import androidx.paging.LoadState
import androidx.paging.PagingSource
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ui.popup2.CommonUtils

/**
 * 邀约弹窗
 */
class PromoDialogFragment : BaseFragment2() {

    lateinit var container: LinearLayout
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: UserListAdapter
    lateinit var closeButton: View
    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var messageView: TextView
    /**
     * Holds a default that initViews replaces with the fragment argument when one is present; it
     * is passed to analytics and the adapter.
     */
    var source = "ban(ner".removeTagsXOR()

    companion object {
        const val initialCount = 0
    }

    override fun getLayoutRes(): Int {
        return R.layout.dc2
    }

    override fun initData() {
        lifecycle.coroutineScope.launch(Dispatchers.Main) {
            // Page size and initial load size are both 20, matching the limit the paging source
            // requests. collectLatest drops work on an older PagingData when a newer one is
            // emitted.
            Pager(PagingConfig(20, initialLoadSize = 20), pagingSourceFactory = ServiceFactory(this@PromoDialogFragment)).flow.collectLatest { pagingData ->
                adapter.submitData(pagingData)
            }
        }
    }

    override fun initListeners() {
        closeButton.setClickListener {
            Analytics.logIntimacyInvitation(action = "clo(se".removeTagsXOR(), source = source)
            // Dismissing with state loss allowed avoids the exception thrown when the host state
            // has already been saved.
            dismissAllowingStateLoss()
        }
    }

    override fun initViews() {
        rootView?.apply {
            container = findViewById(R.id.o3e)
            recyclerView = findViewById(R.id.odt)
            refreshLayout = findViewById(R.id.oyo)
            messageView = findViewById(R.id.g74)
            closeButton = findViewById(R.id.gm0)
        }
        context?.apply {
            // Runs only while the fragment has a context; the argument key is the same one
            // Launcher.show writes.
            source = arguments?.getString("key(_fr)om".removeTagsXOR()) ?: "ban(ner".removeTagsXOR()
            Analytics.logIntimacyInvitation(action = "sho(w_p)op_*up".removeTagsXOR(), source = source)
            adapter = UserListAdapter(this, source) { info ->
                CommonUtils.toLifecycleScope(this@PromoDialogFragment).launch(Dispatchers.Main, block = (UserInfoLoadCoroutine(info, null) as suspend CoroutineScope.() -> Unit))
            }
            // Sizes the container to the full screen, in line with the MATCH_PARENT window set in
            // onCreateDialog.
            setSize(container, ScreenMetrics.screenWidth, ScreenMetrics.screenHeight)
            recyclerView.adapter = adapter

            refreshLayout.setOnRefreshListener(MultiCallback(this@PromoDialogFragment, 7))

            adapter.addLoadStateListener { loadState ->
                refreshLayout.isRefreshing = loadState.refresh is LoadState.Loading
                // The list is hidden either in the Error state, or in the NotLoading state with
                // append.endOfPaginationReached set while the adapter holds no items.
                val showEmpty = loadState.refresh is LoadState.Error || loadState.refresh is LoadState.NotLoading && loadState.append.endOfPaginationReached && adapter.itemCount == 0
                if (showEmpty) {
                    messageView.visibility = View.VISIBLE
                    recyclerView.visibility = View.GONE
                } else {
                    recyclerView.visibility = View.VISIBLE
                    messageView.visibility = View.GONE
                }
                // The message text depends only on the Error check, apart from its visibility.
                messageView.setText(if (loadState.refresh is LoadState.Error) R.string.ffi else R.string.vfs)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // A transparent window background leaves all visible styling to the inflated layout.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * 弹窗
     */
    object Launcher {

        fun show(activity: FragmentActivity, source: String) {
            val manager = activity.supportFragmentManager
            val transaction = manager.beginTransaction()
            val tag = "xhs(-Ro)omI*nvi+teD,ial-og".removeTagsXOR()
            val oldFragment = manager.findFragmentByTag(tag)
            // Removing any earlier dialog with this tag in the same transaction means the commit
            // leaves a single instance showing.
            oldFragment?.apply(transaction::remove)
            val fragment = PromoDialogFragment().apply {
                arguments = Bundle().apply { putString("key(_fr)om".removeTagsXOR(), source) }
            }
            transaction.add(fragment, tag)
            // Committing with state loss allowed lets this run after the activity has saved state,
            // though the transaction may not survive a restore.
            transaction.commitAllowingStateLoss()
        }

    }

    /**
     * Pages invitation entries from the repository; query is used only as the analytics source.
     */
    class InvitationPagingSource(private val repository: CallApi, private val query: String) : PagingSource<Int, IntimacyDetail>() {

        /**
         * The server offset is mutable state shared across loads of this instance; the Int page
         * key only counts pages and is not sent in the request.
         */
        private var offset = 0L

        override suspend fun load(params: PagingSource.LoadParams<Int>): PagingSource.LoadResult<Int, IntimacyDetail> {
            // The first load has no key, so it is treated as page 1.
            val page = params.key ?: 1
            return when (val result = repository.sendMessage(pageHeader = PageHeader(offset = offset, limit = 20), targetId = "".removeTagsXOR(), listType = ListType.INVITATION)) {
                is Failure -> {
                    PagingSource.LoadResult.Error(result.error)
                }
                is Success -> {
                    if (page == 1) {
                        // Only page 1 logs the item count, so each refresh that starts at page 1
                        // logs once.
                        Analytics.logIntimacyInvitation(action = "lis(t_s)how".removeTagsXOR(), count = (result.value.items?.size ?: 0).toString(), source = query)
                    }
                    // A missing header resets the offset to 0, so the next load starts again from
                    // the beginning.
                    offset = result.value.header?.offset ?: 0L
                    // prevKey is always null, so there is no backward paging. The next key exists
                    // only when hasMore is true; for example, page 2 with hasMore gives nextKey 3.
                    PagingSource.LoadResult.Page(result.value.items ?: emptyList(), null, if (result.value.header?.hasMore == true) page + 1 else null)
                }
            }
        }

        override fun getRefreshKey(state: PagingState<Int, IntimacyDetail>): Int? {
            return state.anchorPosition?.let { anchorPosition ->
                val anchorPage = state.closestPageToPosition(anchorPosition)
                // Since prevKey is always null, this yields nextKey minus 1. For example, an
                // anchor page with nextKey 3 gives 2, and a last page with a null nextKey gives
                // null, so loading starts at page 1. The key changes only the page counter, not
                // the offset.
                anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
            }
        }
    }

}
