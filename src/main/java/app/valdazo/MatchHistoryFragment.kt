package app.valdazo

import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audio2.ToastUtils
import app.home.MeetMatchViewModel
import app.home.NearbyRefreshTask
import app.im.filter.BaseFragment
import app.text.AppHelper
import app.ui.adapter.MeetMatchTipAdapter
import app.upload3.FragmentSwitcher
import app.user.SessionHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.dialog.PermissionDialogs
import com.alnera.video.vibe.lib_commons.model.MeetMatchTipData
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import com.bumptech.glide.Glide
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import permissions.PermissionRequester

/**
 * The meet-match tab (TabHostFragment's tab_match for view kinds 3, 9, 22, 20 and 39). The user
 * picks one of the server's meet-match tags (meet_match/info through
 * MeetMatchViewModel.requestMatchData, shown with MeetMatchTipAdapter) and taps the match
 * animation (MeetMatchClickListener). Once the call permissions are there (awaitReady; skipped on
 * a first review, as CallLauncherKt skips its permission checks) setPlayable(true) shows the
 * MatchCallFragment overlay in contentView, which asks for an anchor with the picked tag.
 * MatchCallFragment.dismiss hides the overlay again through setContentVisible(false).
 *
 * Worked out from its callers (MatchCallFragment.dismiss, MeetMatchClickListener,
 * SvgaPlayCoroutine, SvgaViewCallback, ImageLoadListener, TabHostFragment) and from the two
 * fragments that host the same overlay: PhotoWallFragment2 (FragmentSwitcher.showFragment in
 * initData, updateFragmentVisibility) and ImageMainFragment (setImageMainPageVisible).
 */
class MatchHistoryFragment : BaseFragment() {

    /**
     * The tag the user picked: sent to MatchCallFragment as its anchor tag and logged as the
     * match page's tag (Analytics.logMatchPage). Until the tags arrive it is the default tag that
     * PhotoWallFragment2 sends.
     */
    var pageSource: String = AppHelper.decode("def(aul)t")

    /** The avatars the match animation shows, by image key (img1, img2, …; ImageLoadListener). */
    @JvmField
    val matchAvatars = SVGADynamicEntity()

    /** The frame the MatchCallFragment overlay lives in (FragmentSwitcher adds it to R.id.ntf). */
    var contentView: FrameLayout? = null
    var matchButton: SVGAImageView? = null
    var tagList: RecyclerView? = null
    val tipAdapter: MeetMatchTipAdapter = createMeetMatchTipAdapter()
    lateinit var meetMatchViewModel: MeetMatchViewModel

    companion object {
        /**
         * Milliseconds between two permission checks while awaitReady waits for the permission
         * dialog. No caller fixes the value; half a second keeps the wait short without busy
         * polling.
         */
        @JvmField
        var pollInterval = 500
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_meet_match
    }

    override fun initView() {
        contentView = rootView?.findViewById(R.id.ntf)
        matchButton = rootView?.findViewById(R.id.svga_meet_match)
        tagList = rootView?.findViewById(R.id.rv_meet_match_tags)
        meetMatchViewModel = ViewModelProvider(this).get(MeetMatchViewModel::class.java)
        tagList?.layoutManager = GridLayoutManager(context, 3)
        tagList?.adapter = tipAdapter
    }

    override fun initData() {
        meetMatchViewModel.matchData.observe(this) { data ->
            val tips = data.list ?: emptyList()
            tipAdapter.setNewData(tips)
            // The server's checked tag is the starting choice.
            tips.firstOrNull { it.isCheck }?.display?.let { pageSource = it }
        }
        meetMatchViewModel.anchorErrorMsg.observe(this) {
            if (it.isNotEmpty()) {
                ToastUtils.showLongToast(it)
            }
        }
        // NearbyRefreshTask is this fetch's body (requestMatchData on the view model).
        lifecycle.coroutineScope.launch(block = NearbyRefreshTask(meetMatchViewModel, null) as suspend CoroutineScope.() -> Unit)
        // Added hidden now, so its views exist before the first show() reads them.
        FragmentSwitcher.showFragment(this, pageSource, EventScene.RandomMatch)
        loadAvatars()
    }

    override fun onInitListeners() {
        tipAdapter.setOnItemChildClickListener { adapter, _, position ->
            val picked = adapter.getItem(position) as MeetMatchTipData? ?: return@setOnItemChildClickListener
            for (item in adapter.data) {
                (item as MeetMatchTipData?)?.setCheck(item === picked)
            }
            pageSource = picked.display ?: pageSource
            adapter.notifyDataSetChanged()
        }
        matchButton?.let {
            it.setOnClickListener(MeetMatchClickListener(it, this))
        }
    }

    /**
     * Loads the user's own avatar as the animation's img1 (as CallPreviewFragment does for its
     * match animation), then the animation itself, which SvgaViewCallback draws with matchAvatars.
     */
    private fun loadAvatars() {
        val urls = listOfNotNull(SessionHolder.getUserProperties()?.avatarUrl)
        urls.forEachIndexed { index, url ->
            Glide.with(this).asBitmap().load(url).listener(ImageLoadListener(urls, index, this)).submit()
        }
        matchButton?.let {
            SVGAParser(context).decodeFromAssets(
                AppHelper.decode("ani(m/a)nim*_me+et_,mat-ch_.sca/n_t0op.1svg2a"),
                SvgaViewCallback(it, this),
            )
        }
    }

    /**
     * Shows or hides the MatchCallFragment overlay, as PhotoWallFragment2.updateFragmentVisibility
     * does: it is shown only while this tab is visible to the user.
     */
    fun setContentVisible(visible: Boolean) {
        val matchCallFragment =
            childFragmentManager.findFragmentByTag(FragmentSwitcher.fragmentTag) as? MatchCallFragment
        if (visible && isVisibleToUser) {
            contentView?.visibility = View.VISIBLE
            matchCallFragment?.show()
        } else {
            contentView?.visibility = View.GONE
            matchCallFragment?.hide()
        }
    }

    /**
     * true starts the match with the picked tag: the overlay gets pageSource as its anchor tag
     * and is shown. false hides it.
     */
    fun setPlayable(playable: Boolean) {
        if (playable) {
            FragmentSwitcher.showFragment(this, pageSource, EventScene.RandomMatch)
        }
        setContentVisible(playable)
    }

    /**
     * The call permissions check before a match (CallLauncherKt's check for video calls): true at
     * once when camera and audio are granted. Otherwise the permission dialog is shown and the
     * grant is checked every pollInterval ms while the dialog is up; the result is whether both
     * permissions were granted by the time it closed.
     */
    suspend fun awaitReady(): Boolean {
        if (PermissionDialogs.hasCameraAndAudio()) {
            return true
        }
        val act = activity ?: return false
        val dialog = PermissionDialogs.showSettingsDialog(act)
        PermissionRequester.requestPermissions(AppHelper.decode("mee(t_m)atc*h"))
        while (dialog.isShowing) {
            if (PermissionDialogs.hasCameraAndAudio()) {
                dialog.dismiss()
                return true
            }
            delay(pollInterval.toLong())
        }
        return PermissionDialogs.hasCameraAndAudio()
    }
}
