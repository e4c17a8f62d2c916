/*
 * Shows one live room's profile card and its weekly income report. The room data is taken from the
 * parent RoomProfileDialog's roomSession when there is one. Otherwise it is requested by liveId
 * and delivered through LiveData. bindRoomInfo is the only place that copies roomInfo into the
 * views. Factory.newInstance writes the liveId and isOwner arguments under the keys the lazy
 * properties read.
 */
package app.results

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.audio2.setClickListener
import app.audio2.ResourceUtils
import app.audio2.ToastUtils
import app.chat.feedback.ChannelViewModel
import app.eventbus.EventBus as EventBusHelper
import app.lorderio.RoomProfileDialog
import app.image.target.ImageLoader
import app.live.model.RoomProfileInfo
import app.live3.LiveRoomController
import app.locator.ResourceHelper
import app.lazy.MediaUtils
import app.model3.TaggedValue
import app.service3.ServiceHolder
import app.views.setVisible as setShown
import app.text.AppHelper
import app.ui.util.DialogUtils
import app.ui.util.ViewUtils
import app.ui6.BaseFragment
import com.alnera.video.vibe.R
import kotlinx.coroutines.CoroutineStart

class RoomInfoFragment : BaseFragment() {
    companion object {
        val defaultCode = 0
    }
    // 房间信息
    private var roomInfo: RoomProfileInfo? = null;
    /**
     * Read once on first access; it is false when there are no arguments or the flag was never
     * stored.
     */
    private val isOwner by lazy { arguments?.getBoolean(AppHelper.removeMarkers("key(_is)_ow*ner"), false) ?: false }
    /**
     * Falls back to the AppHelper.removeMarkers result when there are no arguments or the stored
     * id is null, which newInstance allows.
     */
    private val liveId by lazy { arguments?.getString(AppHelper.removeMarkers("key(_li)ve_*id")) ?: AppHelper.removeMarkers("") }
    private lateinit var avatarView: ImageView
    // 复制
    private lateinit var copyText: TextView
    // 封面
    private lateinit var coverView: ImageView
    // 名称
    private lateinit var nameView: TextView
    private lateinit var subtitleView: TextView
    private lateinit var statusView: TextView
    // 信息布局
    private lateinit var infoLayout: ConstraintLayout
    private lateinit var memberCountView: TextView
    private lateinit var fansView: TextView
    private lateinit var followView: TextView
    private lateinit var giftView: TextView
    private lateinit var descView: TextView
    private lateinit var tagView: TextView

    override fun getLayoutId(): Int {
        return R.layout.rqb;
    }

    override fun initViews() {
    }

    override fun initData() {
        avatarView = rootView.findViewById(R.id.nu3)
        copyText = rootView.findViewById(R.id.gs7)
        coverView = rootView.findViewById(R.id.o_4)
        nameView = rootView.findViewById(R.id.gsu)
        subtitleView = rootView.findViewById(R.id.gan)
        statusView = rootView.findViewById(R.id.gjg)
        infoLayout = rootView.findViewById(R.id.nnl)
        memberCountView = rootView.findViewById(R.id.g5g)
        fansView = rootView.findViewById(R.id.g53)
        followView = rootView.findViewById(R.id.ghj)
        giftView = rootView.findViewById(R.id.gpf)
        descView = rootView.findViewById(R.id.g58)
        tagView = rootView.findViewById(R.id.gf6)
        val incomeWeekRange = rootView.findViewById<TextView>(R.id.g6m)
        val updateUserLike = rootView.findViewById<TextView>(R.id.gfq)
        // Hidden for owners, so only non-owners can reach the avatar's recharge click set in
        // initToolbar.
        avatarView.setShown(!isOwner)
    }

    override fun initListeners() {
        // 判断父级是否有
        val roomProfileDialog = parentFragment as? RoomProfileDialog
        // Reusing the parent's session avoids a request. A parent of another type, or a null
        // session, falls through to the network path.
        roomInfo = roomProfileDialog?.roomSession
        if (roomInfo != null) {
            // 绑定信息
            bindRoomInfo()
        } else {
            // 请求房间信息
            val channelViewModel: ChannelViewModel = ViewModelProvider(this).get(ChannelViewModel::class.java)
            // ViewModelProvider(this) scopes the ChannelViewModel to this fragment, and the
            // profile-card request for liveId is wrapped in a buffered flow.
            val getRoomInfo = MediaUtils.createBufferedFlow(ServiceHolder.getService().getLiveProfileCard(liveId))
            // Collection starts at once in the view model's viewModelScope, so it lasts until that
            // view model is cleared rather than until the view is destroyed.
            getRoomInfo.collectOn(channelViewModel.viewModelScope, CoroutineStart.DEFAULT)
            // Observed with the fragment as lifecycle owner; each delivery sets roomInfo and
            // rebinds the views.
            getRoomInfo.dataLiveData.observe(this) {
                roomInfo = this as RoomProfileInfo?
                // 绑定信息
                bindRoomInfo()
            }
            // Failures go to ErrorReporter instead of changing the views.
            getRoomInfo.errorLiveData.observe(this, ErrorReporter)
            DialogUtils.resetState(getRoomInfo)
        }
    }

    override fun initToolbar() {
        copyText.setClickListener {
            // 复制文本内容
            val label = copyText.text
            // Nothing is copied and no toast appears while the text is null or empty.
            if (label.isNullOrEmpty()) {
                return@setClickListener
            }
            val clipboardManager = hostContext.getSystemService(AppHelper.removeMarkers("cli(pbo)ard")) as ClipboardManager
            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, label))
            ToastUtils.showShortToast(ResourceUtils.getString(R.string.iyq))
        }
        avatarView.setClickListener {
            // activity is null once the fragment is detached, and in that case the click does
            // nothing.
            activity?.let {
                ResourceHelper.requireService(LiveRoomController::class.java).showRechargeDialog(it, liveId)
            }
        }
        coverView.setClickListener {
            // Posts code 4110 with the profile owner's uid, or the removeMarkers fallback when
            // roomInfo or its profile is missing. Subscribers tell events apart by code, as
            // RoomListFragment.onRoomEvent does.
            EventBusHelper.post(TaggedValue(4110, roomInfo?.profile?.uid ?: AppHelper.removeMarkers("")))
        }
    }

    /**
     * 绑定房间信息
     */
    private fun bindRoomInfo() {
        // Stops a call made before initData has assigned the lateinit views; coverView stands for
        // all of them because they are assigned together. roomInfo stays stored but is not shown.
        if (!::coverView.isInitialized) {
            return
        }
        roomInfo?.let {
            val roomInfo = it
            val profileInfo = roomInfo.profile
            // Text fields change only when a profile exists; a null profile leaves whatever the
            // views already show.
            if (profileInfo != null) {
                ImageLoader.loadWithTransforms(hostContext, coverView, profileInfo.cover, 12.0f, R.mipmap.sll)
                nameView.text = profileInfo.title
                subtitleView.text = profileInfo.announcement
                copyText.text = profileInfo.liveRoomId
                statusView.text = profileInfo.themeName
            }
        }
        val incomeReport = roomInfo?.incomeReport
        // The report block is hidden whenever there is no report, including when roomInfo itself
        // is null.
        if (incomeReport == null) {
            ViewUtils.hide(infoLayout)
        } else {
            ViewUtils.show(infoLayout)
            // A null weekDate is formatted into R.string.v90 as the removeMarkers fallback.
            memberCountView.text = ResourceUtils.getFormattedString(R.string.v90, incomeReport.weekDate ?: AppHelper.removeMarkers(""));
            fansView.text = incomeReport.partyBeans.toString()
            followView.text = incomeReport.myCommission.toString()
            giftView.text = incomeReport.validDays.toString()
            descView.text = incomeReport.formatPartyTime()
            tagView.text = incomeReport.weeklyCommissionRate ?: AppHelper.removeMarkers("")
        }
    }

    object Factory {
        fun newInstance(
            roomId: String?, isOwner: Boolean,
        ): RoomInfoFragment {
            val args = Bundle()
            // These keys must match the ones read by the liveId and isOwner lazies; otherwise the
            // fragment falls back to the default id and false.
            args.putString(AppHelper.removeMarkers("key(_li)ve_*id"), roomId)
            args.putBoolean(AppHelper.removeMarkers("key(_is)_ow*ner"), isOwner)
            val fragment = RoomInfoFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
