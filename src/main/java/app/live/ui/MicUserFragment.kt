/*
 * Shows a bottom sheet listing income entries for one mic user in a room, with that user's avatar
 * at the top. Launcher.show checks the mic user and room, then either reshows a fragment already
 * added under its tag or adds a new one carrying room id, user id and avatar URL as arguments. The
 * lazy properties read those arguments back with the same key strings. onInitViews must run first,
 * because it binds the views that onBindViews and onAfterViewCreated use. onAfterViewCreated
 * requests the first page for roomId and micUserId, then shows either the list or the empty text
 * depending on the result.
 */
package app.live.ui

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.audio2.ToastUtils
import app.audio2.setClickListener
import app.dialog6.DialogCallback
import app.image.target.ImageLoader
import app.live.model.IncomeInfo
import app.locator.Services as ConnectionRegistry
import app.paging3.PagedResult
import app.ranking.RankItemProvider
import app.report5.ListErrorLogger
import app.report5.ResultStringSetter
import app.report5.SessionViewModel
import app.net.createBufferedFlow
import app.service3.ServiceHolder
import app.storage.AppUtils
import app.storage.ActivityUtils
import app.text.AppHelper
import app.ui.util.DialogUtils
import app.ui10.hide
import app.ui10.show
import app.ui6.BaseDialogFragment
import app.ui6.setItemClickListener
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.data.LiveMicUserInfo
import kotlinx.coroutines.CoroutineStart

/**
 * 贡献榜弹窗
 */
class MicUserFragment : BaseDialogFragment() {

    /**
     * Assigned from rootView in onInitViews; they stay unset if rootView is null there.
     */
    private lateinit var recyclerView: RecyclerView
    private lateinit var thumbnailView: ImageView
    private lateinit var closeView: ImageView
    private lateinit var emptyTitle: TextView

    private val viewModel by viewModels<SessionViewModel>()

    /**
     * One adapter instance is attached to the list and also read by the item click handler and the
     * data observer.
     */
    private val adapter by lazy {
        RankItemProvider()
    }

    /**
     * 房间id
     */
    private val roomId by lazy {
        // Uses the same key string that Launcher.show writes; an absent argument or bundle gives
        // an empty string.
        arguments?.getString(AppHelper.removeMarkers("key(_li)ve_*id")).orEmpty()
    }

    /**
     * 用户头像
     */
    private val micAvatar by lazy {
        arguments?.getString(AppHelper.removeMarkers("key(_mi)c_a*vat+ar")).orEmpty()
    }

    /**
     * 用户id
     */
    private val micUserId by lazy {
        arguments?.getString(AppHelper.removeMarkers("key(_mi)c_u*id")).orEmpty()
    }

    override val dimAmount: Float = 0F
    override val width: Int = ViewGroup.LayoutParams.MATCH_PARENT
    /**
     * Recomputed on every read: 498 dp converted to pixels for the current display.
     */
    override val height: Int
        get() = AppUtils.dpToPx(498).toInt()
    override val gravity: Int = Gravity.BOTTOM
    override fun getLayoutRes(): Int = R.layout.rvo


    override fun onInitViews() {
        rootView?.run {
            recyclerView = findViewById(R.id.nk8)
            thumbnailView = findViewById(R.id.oz4)
            closeView = findViewById(R.id.nk5)
            emptyTitle = findViewById(R.id.g1u)
        }
        recyclerView.adapter = adapter
        // Loads the avatar URL from the arguments into the thumbnail, using the placeholder
        // resource while loading or when no image is available.
        ImageLoader.loadWithCallback(
            thumbnailView.context,
            thumbnailView,
            micAvatar,
            placeHolder = R.mipmap.sl7
        )
    }

    override fun onBindViews() {

        closeView.setClickListener {
            // The close button only shows the view model's session id as a short toast, and only
            // when that id is non-null.
            viewModel.sessionId?.let { ToastUtils.showShortToast(it) }
        }

        // 添加item点击
        recyclerView.setItemClickListener(true) { _, position ->
            val list = adapter.items ?: return@setItemClickListener
            // getOrNull turns an out-of-range position into null, which ends the click; the cast
            // itself is unchecked, so each item must be an IncomeInfo.
            val itemBean = list.getOrNull(position) as IncomeInfo? ?: return@setItemClickListener
            // Opens the dialog through the registered DialogCallback service for the clicked uid,
            // or an empty string when uid is null.
            DialogCallback.DialogDefaults.show(
                ConnectionRegistry.requireService(DialogCallback::class.java),
                activity,
                itemBean.uid.orEmpty(),
                false,
                12
            )
        }
    }


    override fun onAfterViewCreated() {
        // 请求数据
        val request = ServiceHolder.getService().listIncomeBeans(roomId, micUserId, 1).createBufferedFlow()
        val onSuccess = request.dataLiveData
        onSuccess.observe(null, ResultStringSetter(viewModel))
        request.errorLiveData.observe(null, ListErrorLogger)
        // Collection runs in the view model's scope and starts immediately, so it is tied to the
        // view model and not to this view.
        request.collectOn(viewModel.viewModelScope, CoroutineStart.DEFAULT)
        // 有数据时展示列表，否则展示空提示
        onSuccess.observe(this) {
            // The observer lambda receives the result as its receiver, and the result may be null.
            val result = this
            val list = result?.list as Collection<*>?

            when {
                // For example, a null result or an empty list goes to the else branch, which shows
                // the empty title; a list with three entries is handed to the adapter and the list
                // is shown.
                list?.isNotEmpty() == true -> {
                    adapter.setItems(result?.list)
                    emptyTitle.hide()
                    recyclerView.show()
                }

                else -> {
                    emptyTitle.show()
                    recyclerView.hide()
                }
            }
        }
        DialogUtils.resetState(request)
    }


    /**
     * 用于创建 Fragment 实例并显示
     */
    companion object Launcher {

        fun show(
            activity: FragmentActivity?,
            roomId: String,
            mic: LiveMicUserInfo
        ) {
            val uid = mic.uid
            // A null or blank uid returns before any fragment work.
            if (uid.isNullOrBlank()) return
            val showUid = mic.uid.orEmpty()
            val avatarUrl = mic.micSeatUserInfo?.getAvatarUrl().orEmpty()
            // Nothing is shown for a destroyed or null activity, or for a blank room id.
            if (ActivityUtils.isActivityDestroyed(activity) || roomId.isBlank() || activity == null) {
                return
            }
            val fm = activity.supportFragmentManager ?: return
            val transaction = fm.beginTransaction()
            // When a fragment with this tag already exists, it is shown again as is; its arguments
            // are not replaced, so it keeps its earlier room and user.
            val fragment = fm.findFragmentByTag(AppHelper.removeMarkers("Con(tri)but*ion+Ran,kin-gDi.alo/g"))
            if (fragment != null) {
                transaction.show(fragment)
            } else {
                val dialogFragment = MicUserFragment()
                val bundle = Bundle()
                bundle.putString(AppHelper.removeMarkers("key(_li)ve_*id"), roomId)
                bundle.putString(AppHelper.removeMarkers("key(_mi)c_u*id"), showUid)
                bundle.putString(AppHelper.removeMarkers("key(_mi)c_a*vat+ar"), avatarUrl)
                dialogFragment.arguments = bundle
                transaction.add(
                    dialogFragment,
                    AppHelper.removeMarkers("Con(tri)but*ion+Ran,kin-gDi.alo/g")
                )
            }
            // Commits even when the activity state has already been saved, accepting that the
            // change can be lost on restore.
            transaction.commitAllowingStateLoss()
        }
    }
}
