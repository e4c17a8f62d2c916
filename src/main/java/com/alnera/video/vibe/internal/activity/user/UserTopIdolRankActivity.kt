/*
 * Shows a four-column grid of idol rank entries for the user whose id comes from the launching
 * intent. The avatar control is shown only when that id is the signed-in user's. The lifecycle
 * hooks split the work: onPreCreate starts a rank request, initViews reads the target id,
 * onPostInit binds views and the adapter, onViewReady attaches click handlers, and onDestroy
 * cancels any pending call. loadRankList sends the request through the RankRequester view model
 * and passes results to an IdolRankDataHandler.
 */
package com.alnera.video.vibe.internal.activity.user

import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audio2.ClickListeners
import app.audio2.ResourceUtils
import app.gift.wall.IdolRankCloseHandler
import app.gift.wall.IdolRankDataHandler
import app.gift.wall.IdolRankPopupShower
import app.gift.wall.IdolRankTabSwitcher
import app.storage.AppUtils
import app.text.AppHelper
import app.ui.adapter.TopIdolRankAdapter
import app.ui.util.DialogUtils
import app.ui6.BaseActivity
import app.user.SessionHolder
import app.viewmodel.RankRequester
import com.alnera.video.vibe.R
import job.NetCall
import clicks.ItemClickHandler as ReportPlatform

class UserTopIdolRankActivity : BaseActivity() {
    /**
     * When non-null, onDestroy cancels this call so that it does not outlive the activity.
     */
    var pendingRequest: NetCall? = null
    
    /**
     * Both start at 0, and onPreCreate passes their current values, so the first request asks for
     * page 0 with page size 0.
     */
    var page = 0
    var pageSize = 0
    var isRefreshing = false
    
    var titleView: TextView? = null
    var avatarView: ImageView? = null
    var backButton: ImageView? = null
    var rankButton: TextView? = null
    var subtitleView: TextView? = null
    var countView: TextView? = null
    var rankList: RecyclerView? = null
    
    /**
     * The adapter is built on the first getAdapter call. NONE skips locking, so it must only be
     * reached from one thread.
     */
    private val adapterLazy = lazy(LazyThreadSafetyMode.NONE) {
        TopIdolRankAdapter(this@UserTopIdolRankActivity)
    }
    
    val viewModel: RankRequester by viewModels()

    var targetUid = AppHelper.removeMarkers("")

    override fun onPreCreate() {
        loadRankList(page, pageSize)
    }

    override fun initViews() {
        val intent = this.intent
        // When the extra is absent, getStringExtra returns null and toString turns that into the
        // text "null", so targetUid never holds null.
        targetUid = intent?.getStringExtra(AppHelper.removeMarkers("tar(get)Uid")).toString()
    }

    override fun onPostInit() {
        val view = this.rootView

        titleView = view.findViewById<TextView>(R.id.go8)
        avatarView = view.findViewById<ImageView>(R.id.nz3)
        backButton = view.findViewById<ImageView>(R.id.nm5)
        rankButton = view.findViewById<TextView>(R.id.g_g)
        subtitleView = view.findViewById<TextView>(R.id.g4e)
        rankList = view.findViewById<RecyclerView>(R.id.oxm)
        countView = view.findViewById<TextView>(R.id.g1i)
        view.findViewById<ConstraintLayout>(R.id.ou7)
        view.findViewById<ImageView>(R.id.n__)
        
        val titleText = ResourceUtils.getString3(R.string.vo5)
        titleView?.text = titleText
        
        // The target id is compared with the session user's id, and the avatar view stays visible
        // only for the user's own ranking.
        val isMyRank = targetUid == SessionHolder.UserManager.uid
        AppUtils.setVisible(avatarView, isMyRank)
        
        val layoutManager = GridLayoutManager(this, 4)
        rankList?.layoutManager = layoutManager
        rankList?.adapter = getAdapter()
        
        val clickListener = ReportPlatform(this, 2)
        getAdapter().onItemClickListener = clickListener
    }

    override fun getBackgroundRes() = R.drawable.jmj

    override fun getLayoutRes() = R.layout.d00

    override fun onViewReady() {
        ClickListeners.setClickListener(backButton, IdolRankCloseHandler(this))
        
        ClickListeners.setClickListener(avatarView, IdolRankPopupShower(this))
        
        ClickListeners.setClickListener(rankButton, IdolRankTabSwitcher(this))
    }

    fun loadRankList(page: Int, pageSize: Int) {
        val rankType = AppHelper.removeMarkers("top(_id)ol")
        // The field is read at call time, so the request uses whatever initViews has stored by
        // then.
        val targetUid = this.targetUid
        
        val stateHolder = RankRequester.requestRank(viewModel, rankType, targetUid, null, page, 0, pageSize, 20)
        
        // A new handler is built for each call and is bound to this activity and to this request's
        // pageSize.
        val dataHandler = IdolRankDataHandler(this, pageSize)
        stateHolder.dataLiveData.observe(null, dataHandler)
        
        // This runs after the observer is attached, on the same holder that the request returned.
        DialogUtils.resetState(stateHolder)
    }

    fun getAdapter(): TopIdolRankAdapter {
        return adapterLazy.value
    }

    /**
     * super runs first, and then any call still pending is cancelled.
     */
    override fun onDestroy() {
        super.onDestroy()
        pendingRequest?.cancel(null)
    }
}
