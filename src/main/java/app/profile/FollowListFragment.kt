/*
 * Shows one list of follow relationships inside a dialog-style fragment, choosing the list kind
 * from an integer argument: 1 gives Following, 2 gives Follower, and anything else gives Friend.
 * initView creates the view model, registers the view model's listeners on the shared FollowCache
 * lists and sets followType. initData builds the adapter. Both must run before any code that reads
 * those lateinit fields. The view model pushes results through LiveData, and the observers update
 * the refresh spinner, the adapter rows and the load-more footer. Event-bus handlers reload the
 * list, or drop a user's rows and then reload.
 */
package app.profile

import android.app.Dialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.audio2.Logger
import app.call.ui2.DelayedRunnable as DelayedTask
import app.call2.CallEndEvent
import app.call2.ProfileEvent
import app.call3.FollowType
import app.call3.PageTracker
import app.dialog5.CommonDialogUtils
import app.home.FollowListViewModel
import app.im.filter.BaseFragment
import app.log3.FlagDefaults
import app.session2.FollowCache
import app.text.StringDecoder.fromHtmlText
import app.ui.adapter.FollowInfoBinder
import app.widget.layout.SimpleLayoutItem
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.FollowInfo
import com.alnera.video.vibe.lib_commons.model.RefreshInfo
import com.alnera.video.vibe.lib_commons.model.RequestFailInfo
import kotlin.jvm.internal.FunctionAdapter
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe

/**
 * 关注/粉丝/朋友列表fragment
 * 当前以fragment dialog弹出显示
 */
@app.eventbus.Subscribe
class FollowListFragment : BaseFragment() {

    //data view
    private var refreshLayout: SwipeRefreshLayout? = null
    private var recyclerView: RecyclerView? = null

    //data
    lateinit var adapter: FollowInfoBinder
    /**
     * Assigned in initView; every observer and event handler reads it, so touching it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: FollowListViewModel
    lateinit var followType: FollowType//关注 follower 朋友列表 friend
    /**
     * Stays null when the fragment has no arguments; followType then falls to Friend, and
     * onVisible and onResume send no page records.
     */
    private var initialType: Int? = null
    /**
     * Makes the delayed task and the show records in onResume happen on one resume only.
     */
    private var hasLoaded2 = false
    @JvmField
    var fromMain = false

    /**
     * Kotlin lazy caches whatever the first access returns, so if activity is null at that moment
     * the null is kept for the fragment's lifetime.
     */
    val loadingDialog: Dialog? by lazy {
        activity?.let {
            CommonDialogUtils.showLoadingDialog(it, false)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_follow_list
    }

    /**
     * Example: Following gives 12, while Follower and Friend both give 13; followType must already
     * be set by initView.
     */
    override fun getDefaultPageId(): Int {
        return if (followType == FollowType.Following) {
            12
        } else {
            13
        }
    }

    override fun initView() {
        recyclerView = rootView?.findViewById(R.id.follow_list_recycler)
        refreshLayout = rootView?.findViewById(R.id.follow_list_refresh)

        // Scoped to this fragment, so the same instance and its listeners come back if initView
        // runs again.
        viewModel = ViewModelProvider(this).get(FollowListViewModel::class.java)
        arguments?.let {
            // A missing key gives 1; with no arguments at all, page keeps whatever value the view
            // model already has.
            viewModel.page = it.getInt(fromHtmlText("fol(low)_ty*pe"), 1)
        }

        // The contains check stops the same listener from being added twice to these shared lists
        // when initView runs again with the retained view model.
        FollowCache.errorListeners.run {
            if (!contains(viewModel.errorListener))
                add(viewModel.errorListener)
        }
        FollowCache.loadListeners.run {
            if (!contains(viewModel.errorListener))
                add(viewModel.errorListener)
        }

        // Only one of the three cache lists gets the refresh listener, chosen by the page value
        // read above.
        when (viewModel.page) {
            1 -> FollowCache.followerView.run {
                if (!contains(viewModel.refreshListener)) {
                    add(viewModel.refreshListener)
                }
            }
            2 -> FollowCache.followingView.run {
                if (!contains(viewModel.refreshListener)) {
                    add(viewModel.refreshListener)
                }
            }
            else -> FollowCache.mutualView.run {
                if (!contains(viewModel.refreshListener)) {
                    add(viewModel.refreshListener)
                }
            }
        }

        initialType = arguments?.getInt(fromHtmlText("fol(low)_ty*pe"), 1)
        fromMain = arguments?.getBoolean(fromHtmlText("is_(fro)m_m*ain"), false) ?: false

        // Example: argument 2 gives Follower; no arguments gives a null initialType, which falls
        // to Friend.
        followType = when (initialType) {
            1 -> {
                FollowType.Following
            }
            2 -> {
                FollowType.Follower
            }
            else -> {
                FollowType.Friend
            }
        }
    }

    /**
     * Uses adapter, so initData must already have created it.
     */
    override fun onFirstVisible() {
        refreshLayout?.setOnRefreshListener(app.refresh.ChronometerTickListener(this))
        adapter.setOnLoadMoreListener(app.ui11.TypedListenerAdapter(this, 4), recyclerView)
        adapter.setOnItemChildClickListener(app.ui11.CallbackDispatcher(this))
    }

    override fun initData() {
        // Uses the same type argument as initView, defaulting to 1 when arguments are missing.
        adapter = FollowInfoBinder(arguments?.getInt(fromHtmlText("fol(low)_ty*pe"), 1) ?: 1).apply {
            setLayoutItem(SimpleLayoutItem())
        }
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        recyclerView?.adapter = adapter
        activity?.apply {
            // Inflated with no parent, so layout params on the empty view's XML root are not
            // applied.
            adapter.setEmptyView(layoutInflater.inflate(R.layout.view_follow_list_empty, null))
        }
    }

    override fun isDialogFragment(): Boolean {
        return true
    }

    override fun onInitListeners() {
        // Each callback casts the value to its expected type; a value of any other type throws
        // ClassCastException.
        viewModel.liveData.observe(this, ObserverWrapper {
            it as RefreshInfo
            refreshLayout?.isRefreshing = it.isRefreshing
            adapter.setNewData(it.list)
            // hasMore keeps the footer ready for the next page; otherwise the footer shows its end
            // state.
            if (it.hasMore) {
                adapter.loadMoreComplete()
            } else {
                adapter.loadMoreEnd(false)
            }
        })

        viewModel.failLiveData.observe(this, ObserverWrapper {
            it as RequestFailInfo
            // A refresh failure only stops the spinner. A paging failure changes the footer only
            // when one exists, so notifyItemChanged targets a real row.
            if (it.isRefresh) {
                refreshLayout?.isRefreshing = false
            } else {
                adapter.apply {
                    if (loadMoreViewCount != 0) {
                        loading = false
                        loadMoreView.loadMoreStatus = 3
                        notifyItemChanged(loadMoreViewPosition())
                    }
                }
            }
        })

        viewModel.toastLiveData.observe(this, ObserverWrapper {
            it as String
            // Any toast event closes the loading dialog.
            loadingDialog?.dismiss()
        })

        viewModel.followsLiveData.observe(this, ObserverWrapper {
            it as List<FollowInfo>
            loadingDialog?.dismiss()
            // Replaces the whole adapter data set, as the refresh observer does.
            adapter.setNewData(it)
        })
    }

    /**
     * Example: fromMain with Follower gives LIKE_ME. When fromMain is false, followType is
     * returned unchanged.
     */
    fun resolveFollowType() :FollowType{
        return if (fromMain) {
            when (followType) {
                FollowType.Following -> {
                    FollowType.I_LIKE
                }
                FollowType.Follower -> {
                    FollowType.LIKE_ME
                }
                else -> {
                    FollowType.Friend
                }
            }
        } else {
            followType
        }
    }

    override fun onVisible() {
        super.onVisible()
        // Only types 1 and 2 send a record; other values and null send nothing.
        when (initialType) {
            1 -> {
                FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(app.analytics2.EventRecord(fromHtmlText("pag(e_m)e_i*_li+ke")), false, 3)
            }
            2 -> {
                FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(app.analytics2.EventRecord(fromHtmlText("pag(e_m)e_l*ike+_me")), false, 3)
            }
        }
    }

    /**
     * ThreadMode.MAIN makes the event bus deliver this on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallEndEvent(event: CallEndEvent) {
        // Passes true then false, while onProfileEvent passes true for both.
        viewModel.loadFollows(true, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileEvent(event: ProfileEvent) {
        when (event.code) {
            // events that drop the given user from the list
            12290, 12291 -> {
                // Matches are collected first and removed afterwards, because removing inside
                // forEach would throw ConcurrentModificationException.
                adapter.data.run {
                    val deleteItems = ArrayList<FollowInfo>()
                    forEach { d ->
                        if (d.uid == event.payload) {
                            deleteItems.add(d)
                        }
                    }
                    // Example: two rows with the payload uid are both removed and one full redraw
                    // follows; with no match the list is left untouched.
                    if (deleteItems.isNotEmpty()) {
                        removeAll(deleteItems)
                        adapter.notifyDataSetChanged()

                        Logger.d(fromHtmlText("dq-(blo)ck"), fromHtmlText("fol(low) li*st +rem,ove- ") + event.payload)
                    }
                }
                // Runs for both codes whether or not any row was removed.
                viewModel.loadFollows(true, true)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (!hasLoaded2 && view != null) {
            // If refreshLayout is null the whole block is skipped and hasLoaded2 stays false, so a
            // later resume tries again.
            refreshLayout?.apply {
                // Set before posting, so a second resume cannot post the task again.
                hasLoaded2 = true
                postDelayed(DelayedTask(this@FollowListFragment, 7), 200)

                if (fromMain) {
                    // I_LIKE, LIKE_ME and other values reach the empty branch and send nothing.
                    when (followType) {
                        FollowType.Following -> {
                            FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(app.analytics2.EventRecord(fromHtmlText("frm(_i_)lik*e_s+how")), false, 3)
                        }
                        FollowType.Follower -> {
                            FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(app.analytics2.EventRecord(fromHtmlText("frm(_li)ke_*me_+sho,w")), false, 3)
                        }
                        FollowType.Friend -> {
                            FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(app.analytics2.EventRecord(fromHtmlText("frm(_fr)ien*ds_+sho,w")), false, 3)
                        }
                        else -> {
                        }
                    }
                }
            }
        }

        // Runs on every resume, unlike the one-time block above.
        when (initialType) {
            1 -> {
                PageTracker.updatePages(fromHtmlText("ili(ke"))
            }
            2 -> {
                PageTracker.updatePages(fromHtmlText("lik(eme"))
            }
        }
    }

    // Observer that compares equal by its wrapped callback
    class ObserverWrapper<T>(private val callback: (T) -> Unit) :
        Observer<T>, FunctionAdapter {
        override fun onChanged(value: T) {
            callback.invoke(value)
        }

        /**
         * Compares by the wrapped callback, so LiveData.removeObserver can match a different
         * wrapper instance that holds the same lambda. Any Observer that also implements
         * FunctionAdapter with an equal delegate counts as equal.
         */
        override fun equals(other: Any?): Boolean {
            if (other is Observer<*> && other is FunctionAdapter)
                return callback == other.functionDelegate
            return false;
        }

        /**
         * Matches equals: wrappers that compare equal share a callback and so share a hash.
         */
        override fun hashCode(): Int {
            return callback.hashCode()
        }

        override fun getFunctionDelegate(): Function<*> {
            return callback
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
