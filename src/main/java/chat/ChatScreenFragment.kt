/*
 * Hosts a chat screen: it binds a title bar, embeds a ChatFragment and a GiftEffectFragment as
 * children, and turns title-bar taps into event-bus posts, analytics records and the report flow.
 * initData looks up the views and adds the children. onInitListeners launches coroutines that push
 * view-model flows and the cached online state into the title view. EventBus subscribers react to
 * heartbeats, status codes, intimacy updates and profile events, each matched against
 * viewModel.account. The title, effect and child-fragment references are only read through safe
 * calls, so calls made while they are null are skipped.
 */
package chat

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.Layout
import android.text.TextPaint
import android.view.View
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import app.analytics2.EventRecord
import app.analytics3.EventTracker
import app.audio2.DensityUtils
import app.audio2.Logger
import app.audio2.ToastUtils
import app.cache5.CacheManager
import app.call2.HeartBeatEvent
import app.call2.ProfileEvent
import app.chat.events.NavigationEvent
import app.chat.tab.CallReporter
import app.chat4.ChatScreenViewModel
import app.coroutine.intrinsics.CommonUtils
import app.eventbus.BindEventBus
import app.eventbus.EventBus
import app.ext.isSelf
import app.im.filter.BaseFragment
import app.live.command.IntimacyUpdateCmd
import app.model3.TaggedValue
import app.session.LinkType as PointType
import org.greenrobot.eventbus.Subscribe
import app.common.CommonUtils as RoleUtils
import app.text.StringDecoder
import app.upload3.ClickHandler
import app.user.UserManager
import app.user.UserRepository
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.dialog.ReportDialogs
import com.alnera.video.vibe.lib_commons.constants.ChatScreenType
import com.alnera.video.vibe.lib_commons.widget.AnimEffectView
import com.alnera.video.vibe.thirdlib.nimsdk.ui.ChatTitleIntimacyView
import com.alnera.video.vibe.thirdlib.nimsdk.ui.ChatTitleView
import com.alnera.video.vibe.thirdlib.nimsdk.ui.TitleIntimacyListener
import app.session.MessageLink
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode

@BindEventBus
class ChatScreenFragment : BaseFragment() {

    companion object {
        // Collects the peer's cached online state for the title view; the flow never completes.
        @JvmStatic suspend fun ChatScreenFragment.collectMessages() {
            // A null account falls back to an empty key, so a loader is still fetched and
            // collected instead of the coroutine returning.
            val resolvedUid = viewModel.account ?: ""
            val loader = CacheManager.getLoader(resolvedUid)
            loader.onlineStatus.collect {
                titleView?.setOnlineStatus(it)
            }
        }
    }
    /**
     * Assigned in initData; isBackHandled and the user-info click both reach into it.
     */
    var chatListFragment: ChatFragment? = null
    val viewModel by viewModels<ChatScreenViewModel>()
    var titleView: ChatTitleView? = null
    var contentView: View? = null
    var effectView: AnimEffectView? = null

    override fun getLayoutId(): Int {
       return R.layout.rv4
    }


    override fun initView() {
        viewModel.screenLazy.value.show()
    }

    /**
     * The checks short-circuit: the message panel's onBackPressed runs only when the input panel
     * does not report shown, and a null child fragment or panel yields false.
     */
    fun isBackHandled(): Boolean {
        if (chatListFragment?.inputPanel?.isShown(true) == true || chatListFragment?.messagePanel?.onBackPressed() == true) {
            return true
        }
        return false
    }
    override fun initData() {
        titleView = rootView?.findViewById(R.id.gid)
        contentView = rootView?.findViewById(R.id.n9m)
        effectView = rootView?.findViewById(R.id.n2_)

        context?.let {
            rootView?.setBackgroundColor(it.getColor(R.color.cmr))
        }
        rootView?.setOnClickListener(ClickHandler(2))
        titleView?.run {
            // The when is an expression with no else branch, so it must cover every ChatScreenType
            // subtype. Default screens pad by the inherited currentCount, while live dialogs use
            // 0.
            val size = when (viewModel.screenType) {
                is ChatScreenType.Default -> this@ChatScreenFragment.currentCount
                is ChatScreenType.LiveDialog -> 0
            }
            setDefaultTitlePaddingTop(size)
        }
        titleView?.setTipsListener(IntimacyListener())

        titleView?.run {
            // No account means the tap is ignored. A cached user that is deleted gets a toast, and
            // a user missing from the cache is treated as not deleted and navigates. Otherwise it
            // first calls setCallFrom on the child, then posts the event with the uid in two
            // argument positions.
            onUserInfoClick = onUserInfoClick@{
                val resolvedUid = viewModel.account ?: return@onUserInfoClick
                val user = UserRepository.instance.getCachedUser(resolvedUid)
                if (user != null && user.isDeleted()) {
                    ToastUtils.showLongToast(getString(R.string.iua))
                } else {
                    chatListFragment?.setCallFrom()
                    EventBus.post(
                        NavigationEvent.ShowUserInfoEvent(resolvedUid, viewModel.screenType, resolvedUid),
                    )
                }

            }
            // A null account is sent as an empty string rather than skipping the post.
            onBackClick = {
                EventBus.post(NavigationEvent.BackPressEvent(viewModel.screenType, viewModel.account ?:""))
            }
            // Needs both a host activity and an account. The cached value, defaulting to empty, is
            // sent with the analytics record and also passed to the listener for the report flow.
            onReportClick = onReportClick@{
                val activity = this@ChatScreenFragment.activity ?: return@onReportClick
                val account = viewModel.account ?: return@onReportClick
                val cachedValue = CallReporter.getCache(StringDecoder.decode("use(r_c)hat*tin+g_e,ntr-anc.e")) ?: ""
                EventRecord(StringDecoder.decode("inb(ox_)rep*ort+_cl,ick")).apply {
                    putParam(StringDecoder.decode("fro(m"), cachedValue)
                }.send(false, false)
                ReportDialogs.launchReportFlow(activity, account, ReportBlockListener(this@ChatScreenFragment, cachedValue))
            }
        }
        chatListFragment = ChatFragment().apply {
            // The child gets its own Bundle built from this fragment's arguments rather than the
            // same instance; it stays null when there are no arguments.
            arguments = this@ChatScreenFragment.arguments?.let { Bundle(it) }
        }
        childFragmentManager.commit {
            // The !! cannot fail here because the field was assigned just above on the same
            // thread.
            add(R.id.o8u, chatListFragment!!, null)
        }

        GiftEffectFragment().apply {
            arguments = this@ChatScreenFragment.arguments?.let { Bundle(it) }
        }.run {
            this@ChatScreenFragment.childFragmentManager.commit {
                add(R.id.njj, this@run, StringDecoder.decode("cha(t_g)ift*_fr+agm,ent"))
            }
        }
    }

    override fun onInitListeners() {
        // The coroutines are tied to the view lifecycle, so they stop with the view. collectLatest
        // cancels an unfinished handler when a newer value arrives.
        CommonUtils.toLifecycleScope(viewLifecycleOwner).launch {
            launch {
                viewModel.userInfoFlow.filterNotNull().collectLatest {
                    titleView?.setUserInfo(it.uid, it.nickName, it.avatarUrl)
                }
            }
            launch {
                collectMessages()
            }
            launch {
                // BannerLoader is cast to the suspend function type that collectLatest expects and
                // receives each emitted list.
                viewModel.contentItemsFlow.collectLatest(BannerLoader(this@ChatScreenFragment, null) as suspend (List<MessageLink>) -> Unit)
            }
            launch {
                // Read once when this coroutine starts and reused for every call result that
                // follows.
                val selfAvatar = UserManager.instance.currentUserInfo()?.avatarUrl
                viewModel.callResultFlow.filterNotNull().collectLatest {
                    titleView?.showCallIntimacyCelebration(
                        selfAvatar = selfAvatar,
                        peerAvatar = it.peerUserImgUrl,
                        addScore = it.addScore,
                        finished = it.finished
                    )
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun heartBeatEvent(event: HeartBeatEvent) {
        // Skipped while the fragment is not resumed or when the chat account is the current user;
        // otherwise it toggles status on and reloads it.
        if (isResumed) {
            if (!UserManager.instance.isSelf(viewModel.account)) {
                viewModel.toggleStatus(true)
                viewModel.loadUserStatus()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun liveRoom(event: TaggedValue) {
        when(event.code) {
            // Only these two codes trigger a reload; all other codes fall through the when with no
            // effect.
            4109, 4142 -> {
                viewModel.loadUserStatus()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // super runs first. With no account it returns without touching the repository; otherwise
        // it removes the loader's listener for that account from UserRepository.
        val resolvedUid = viewModel.account ?: return
        CacheManager.getLoader(resolvedUid).apply {
            UserRepository.instance.listeners.remove(this.listener)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIntimacyUpdate(ev: IntimacyUpdateCmd) {
        Logger.debug(StringDecoder.decode("Cha(tSc)ree*nFr+agm,ent"), StringDecoder.decode("onI(nti)mac*yUp+dat,e"))
        // Updates for other users are ignored, so only the open chat's peer refreshes relationship
        // and intimacy data.
        if (ev.targetUid != viewModel.account) {
            return
        }
        viewModel.loadRelationshipInfo()
        viewModel.refreshIntimacy()
        // The score text is drawn at 10sp converted to pixels. requireActivity throws if the
        // fragment is not attached when the event arrives.
        val text = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor(StringDecoder.decode("#ff(FE5)F9E"))
            textSize = DensityUtils.spToPx(requireActivity(), 10f).toFloat()
        }
        // The same key serves as the playback key and, through toAssetUrl, as the asset location.
        // It plays once, with a fixed left label and "+score" on the right.
        effectView?.startPlayback(
            loopCount = 1,
            bizKey = StringDecoder.decode("ani(m/a)nim*_in+tim,acy-_sc.ore/_im0.sv1ga"),
            assetUrl = AnimEffectView.toAssetUrl(StringDecoder.decode("ani(m/a)nim*_in+tim,acy-_sc.ore/_im0.sv1ga")),
            ignoreFrameEvents = true,
            textSource = *arrayOf(
                AnimEffectView.TextSource(
                    leftText = StringDecoder.decode("shu(zhi"),
                    rightText = "+${ev.getAddScore()}",
                    paint = text,
                    alignment = Layout.Alignment.ALIGN_CENTER,
                    rgbMaxChannel = 1
                )
            ),
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileEvent(event: ProfileEvent) {
        // Only codes 12290 and 12291 are handled, and only when the payload equals the chat's
        // account. 12290 posts a report event and 12291 posts a block event.
        if ((event.code != 12290 && event.code != 12291)) {
            return
        }
        if (viewModel.account == event.payload) {
            val actionsEvent = if (event.code == 12290) {
                NavigationEvent.ReportUserEvent(viewModel.screenType, viewModel.account ?: "")
            } else {
                NavigationEvent.BlockUserEvent(viewModel.screenType, viewModel.account ?: "")
            }
            EventBus.post(actionsEvent)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first.
        viewModel.startOnline()
    }

    /**
     * Logs analytics only for IntimacyDetail banners and ignores other link types. Bound and
     * unbound pass different action strings, and the role string depends on
     * RoleUtils.isInterviewee().
     */
    class IntimacyListener : TitleIntimacyListener {
        override fun onIntimacyBound(bannerInfo: ChatTitleIntimacyView.BannerInfo) {
            when (bannerInfo.point) {
                PointType.IntimacyDetail -> {
                    EventTracker.logIntimacyInstructions(
                        StringDecoder.decode("sho(w"),
                        StringDecoder.decode(if (RoleUtils.isInterviewee()) "anc(hor" else "use(r")
                    )
                }
                else -> {}
            }
        }

        override fun onIntimacyUnbound(bannerInfo: ChatTitleIntimacyView.BannerInfo) {
            when (bannerInfo.point) {
                PointType.IntimacyDetail -> {
                    EventTracker.logIntimacyInstructions(
                        StringDecoder.decode("cli(ck"),
                        StringDecoder.decode(if (RoleUtils.isInterviewee()) "anc(hor" else "use(r")
                    )
                }
                else -> {}
            }
        }

    }

}
