/*
 * Shows a bottom-anchored dialog with a paged list for a live room mic user. The companion show
 * checks the uid and activity, then either re-shows the dialog under a fixed tag or adds a new one
 * whose arguments carry the uid, live id and avatar URL. The fragment reads those arguments
 * lazily. It wires the adapter with a load-state listener that switches between the container and
 * a status text, loads the avatar, and runs one fetch coroutine on the view lifecycle.
 */
package app.obvoro

import kotlinx.coroutines.CoroutineScope
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.adapter.TimeLineAdapter
import app.audio2.ClickListeners
import bundles.BundleWriter as BundleHelper
import app.image.target.ImageLoader
import androidx.paging.LoadState as LoadStatus
import app.storage.ActivityUtils
import app.storage.AppUtils
import app.strings.StringUtils2
import app.text.AppHelper
import app.ui6.BaseDialogFragment
import app.viewmodel.GemBoxViewModel
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.data.LiveMicUserInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Bottom dialog showing a paged list for a mic user of a live room.
 */
@Suppress("OPT_IN_USAGE", "ContextualFlowConstructorCall")
class LiveStoryFragment : BaseDialogFragment() {
    lateinit var titleView: TextView
    lateinit var emptyContainer: FrameLayout
    lateinit var recyclerView: RecyclerView
    lateinit var avatarView: ImageView
    lateinit var backButton: ImageView
    /**
     * Keeps the running fetch so that a repeated setup can cancel it before launching another.
     */
    var loadJob: Job? = null

    val viewModel: GemBoxViewModel by viewModels()

    val adapter = lazy { TimeLineAdapter() }
    /**
     * Each lazy value is cached on first access, so reading it before arguments are set fixes the
     * fallback from AppHelper.removeMarkers permanently.
     */
    val userId = lazy {
        arguments?.getString(AppHelper.removeMarkers("key(_mi)c_u*id")) ?: AppHelper.removeMarkers("")
    }
    val liveId = lazy {
        arguments?.getString(AppHelper.removeMarkers("key(_li)ve_*id")) ?: AppHelper.removeMarkers("")
    }
    val avatarUrl = lazy {
        arguments?.getString(AppHelper.removeMarkers("key(_mi)c_a*vat+ar")) ?: AppHelper.removeMarkers("")
    }

    /**
     * Height is 498dp in pixels; width -1 matches the parent, gravity 80 is Gravity.BOTTOM, and
     * dimAmount 0 leaves the background undimmed.
     */
    override val height: Int get() = AppUtils.dpToPx(498).toInt()

    override val width: Int get() = -1

    override val gravity: Int get() = 80

    override fun getLayoutRes(): Int = R.layout.rvk

    override val dimAmount: Float get() = 0f

    override fun onBindViews() {
        // backButton is lateinit and assigned in onInitViews, so that method must run first or
        // this access throws.
        ClickListeners.setClickListener(backButton, FeedbackListener(this))
    }

    override fun onInitViews() {
        recyclerView = requireView().findViewById(R.id.ox3)
        titleView = requireView().findViewById(R.id.g1u)
        emptyContainer = requireView().findViewById(R.id.nw9)
        avatarView = requireView().findViewById(R.id.ivAvatar)
        backButton = requireView().findViewById(R.id.ny0)
        val nickText = requireView().findViewById<TextView>(R.id.go8)
        recyclerView.adapter = adapter.value.also { tabAdapter ->
            tabAdapter.addLoadStateListener { state ->
                val refresh = state.refresh
                // Nothing left to load and no items: show the status text instead of the list
                val showEmpty = refresh is LoadStatus.NotLoading &&
                    state.append.endOfPaginationReached && tabAdapter.itemCount == 0
                val isError = refresh is LoadStatus.Error
                val empty = isError || showEmpty
                // Example: refresh NotLoading, append at end of pagination and zero items make
                // empty true, so the status text shows vfs and the container hides. A refresh
                // Error shows the status text with ffi instead. While loading, both flags are
                // false and the container stays visible.
                AppUtils.setVisible(titleView, empty)
                AppUtils.setVisible(emptyContainer, !empty)
                titleView.setText(if (isError) R.string.ffi else R.string.vfs)
            }
        }
        ImageLoader.loadWithCallback(avatarView.context, avatarView, avatarUrl.value, placeHolder = R.mipmap.sl7)
    }

    override fun onSetupListeners() {
        // Cancelling first keeps a single fetch running; the view lifecycle scope cancels it when
        // the view is destroyed.
        loadJob?.cancel(null)
        loadJob = viewLifecycleOwner.lifecycleScope.launch(block = (RankFetchCoroutine(this, null) as suspend CoroutineScope.() -> Unit))
    }

    companion object {
        fun show(activity: FragmentActivity, liveId: String, info: LiveMicUserInfo) {
            val uid = info.uid
            // A null or blank uid shows nothing.
            if (uid != null && !StringUtils2.isBlank(uid)) {
                val micUid = info.uid ?: AppHelper.removeMarkers("")
                val avatar = info.micSeatUserInfo?.getAvatarUrl() ?: AppHelper.removeMarkers("")
                if (!ActivityUtils.isActivityDestroyed(activity)) {
                    val fragmentManager = activity.supportFragmentManager
                    val transaction = fragmentManager.beginTransaction()
                    var fragment: Fragment? =
                        fragmentManager.findFragmentByTag(AppHelper.removeMarkers("Gam(eHi)sto*ryD+ial,og"))
                    // An existing dialog is only shown again and keeps its original arguments, so
                    // a different liveId or user passed here does not reach it.
                    if (fragment != null) {
                        transaction.show(fragment)
                    } else {
                        fragment = LiveStoryFragment()
                        val bundle = Bundle()
                        BundleHelper.putStrings("key(_mi)c_u*id", bundle, micUid, "key(_li)ve_*id", liveId)
                        bundle.putString(AppHelper.removeMarkers("key(_mi)c_a*vat+ar"), avatar)
                        fragment.arguments = bundle
                        transaction.add(fragment, AppHelper.removeMarkers("Gam(eHi)sto*ryD+ial,og"))
                    }
                    // Commits even after state has been saved, but the transaction may then be
                    // lost on restore.
                    transaction.commitAllowingStateLoss()
                }
            }
        }
    }
}
