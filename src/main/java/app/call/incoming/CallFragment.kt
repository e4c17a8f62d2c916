/*
 * Builds and drives the waiting screen for an outgoing call. Once the view exists, it reads an A/B
 * flag, inflates one of two layouts into a container, loads the callee's profile off the main
 * thread, and fills in either a user card with a preview holder or an animated call layout. Later
 * host actions stop or hide that screen, or ask for a video preview switch. Analytics events go
 * out when the screen shows, when onHangupLoading runs and when the connect phase is left. Views
 * live in nullable fields shared by the creation coroutine, isHandled and onDestroy, so every use
 * goes through safe calls.
 */
package app.call.incoming

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.widget.CallAnimLayout
import com.alnera.video.vibe.thirdlib.agora_ui.widget.CallUserInfoCardView
import com.netease.nim.base.common.sound.AVChatSoundPlayer
import app.text.AppHelper
import logging.Logger
import app.analytics2.EventRecord
import app.live.ui3.BottomInsetListener as EventParams
import app.report.EventDispatcher
import app.eventkeys.RecordTime as EventKeys
import app.user.UserManager
import app.user.UserRepository
import app.session2.AbTestFlags
import app.call11.CallViewModel2
import app.image.target.ImageLoader
import app.avatar2.UserAvatarUtil
import app.preview.PreviewViewHolder
import app.config8.PageRecord
import app.call.report.RingerPlayer
import app.ui11.ActionClickDispatcher
import app.ui6.ComponentDelegate
import app.ui6.WindowInsetsHelper
import app.upload3.StatusViews
import app.call.CallArguments
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A component whose data is CallArguments. Every view field starts null and is filled by
 * onViewCreated, and which fields get set depends on the flag branch taken there.
 */
class CallFragment : ComponentDelegate<CallArguments>() {

    /**
     * Taken from the activity's ViewModelProvider, so it is shared with other components of the
     * same activity. onConnectLeave reads its ringId.
     */
    var callViewModel: CallViewModel2? = null
    var userInfoCard: CallUserInfoCardView? = null
    /**
     * Created at most once, and only in the flag-on branch. onDestroy resets it and sets it back
     * to null.
     */
    var loadingAnim: PreviewViewHolder? = null
    /**
     * Kept after inflation because a ViewStub can be inflated only once.
     */
    var stubView: View? = null
    var cancelButton: View? = null
    var avatarView: ImageView? = null
    var infoContainer: View? = null
    var rebateContainer: ViewGroup? = null
    var rebateText: TextView? = null
    var contentContainer: ViewGroup? = null
    /**
     * Set only in the flag-off branch, so it stays null when the card layout is used.
     */
    internal var callAnimLayout: CallAnimLayout? = null

    /**
     * Used as the tag for this component's Logger.d calls.
     */
    val logTag5 = AppHelper.removeMarkers("Use(rOu)tgo*ing+Cal,lCo-mpo.nen/t")

    /**
     * Logs every call, then accepts only three module names. It returns true for the three actions
     * it handles, and false for anything else, including a known action from another module.
     */
    override fun isHandled(module: String, action: String, data: Any?): Boolean {
        logEvent2(module, action, data)
        if (module != "outgoing" && module != "before_connect" && module != "all") return false
        when (action) {
            AppHelper.removeMarkers("con(nec)tSu*cce+ss") -> {
                // This stops the preview and the call animation before hiding the container. The
                // next action only hides.
                loadingAnim?.resetPreview()
                callAnimLayout?.cancelAnimations()
                contentContainer?.visibility = View.GONE
                return true
            }
            // Hides the container but leaves the preview and the animation running until onDestroy
            // or the first action.
            AppHelper.removeMarkers("hid(eBe)for*eCo+nne,ct") -> {
                contentContainer?.visibility = View.GONE
                return true
            }
            // Returns true at once, before the flag is read. The event is emitted later from the
            // coroutine, and only when the flag group is off. If there is no lifecycle scope,
            // nothing is launched, but true is still returned.
            AppHelper.removeMarkers("bef(ore)Con*nec+tSw,itc-hVi.deo/Pre0vie1wVi2ew") -> {
                getLifecycleScope()?.launch {
                    val flagGroup = AbTestFlags.userOutgoingGalleryFlag.value.loadCachedGroup()
                    if (!flagGroup) {
                        emitEvent(AppHelper.removeMarkers("vid(eo"), AppHelper.removeMarkers("swi(tch)Vid*eoP+rev,iew-Vie.w"), true)
                    }
                }
                return true
            }
        }
        return false
    }

    /**
     * Only an exact match with PageRecord.VIDEO gives the video tag. A null data, extraInfo or
     * callType falls through to the audio tag.
     */
    fun getCallTypeTag(): String {
        val type = data?.extraInfo?.callType
        return if (type == PageRecord.VIDEO) AppHelper.removeMarkers("vid(eo") else AppHelper.removeMarkers("aud(io")
    }

    /**
     * Builds the same parameter set as reportLoadingShown under a different event name and
     * dispatches it, then emits the hangup action. Nothing here touches the views, so any teardown
     * depends on the components receiving that action.
     */
    fun onHangupLoading() {
        Logger.d(logTag5, AppHelper.removeMarkers("cal(l l)oad*ing+ ha,ngu-p c.lic/k"))
        val userInfo = UserManager.instance.currentUserInfo()
        val callTypeTag = getCallTypeTag()
        val eventBuilder = EventRecord(AppHelper.removeMarkers("cal(l_l)oad*ing+_ha,ngu-p_c.lic/k"))
        eventBuilder.putParam(AppHelper.removeMarkers("cha(t_i)d"), data?.chatId)
        eventBuilder.putParam(AppHelper.removeMarkers("cal(l_t)ag_*id"), data?.extraInfo?.callTagId)
        eventBuilder.putParam(AppHelper.removeMarkers("uid"), userInfo?.uid)
        EventParams.putTwoEntries(eventBuilder, AppHelper.removeMarkers("tar(get)Uid"), data?.targetUid, "typ(e", callTypeTag)
        EventDispatcher.dispatchWithDefaults(eventBuilder, false, 3)
        emitEvent(AppHelper.removeMarkers("all"), AppHelper.removeMarkers("han(gup"), true)
    }

    /**
     * Called once at the end of each layout branch, after the views are bound, so the event
     * reflects a filled screen.
     */
    fun reportLoadingShown() {
        val userInfo = UserManager.instance.currentUserInfo()
        val callTypeTag = getCallTypeTag()
        val eventBuilder = EventRecord(AppHelper.removeMarkers("cal(l_l)oad*ing+_sh,ow"))
        eventBuilder.putParam(AppHelper.removeMarkers("cha(t_i)d"), data?.chatId)
        eventBuilder.putParam(AppHelper.removeMarkers("cal(l_t)ag_*id"), data?.extraInfo?.callTagId)
        eventBuilder.putParam(AppHelper.removeMarkers("uid"), userInfo?.uid)
        EventParams.putTwoEntries(eventBuilder, AppHelper.removeMarkers("tar(get)Uid"), data?.targetUid, "typ(e", callTypeTag)
        EventDispatcher.dispatchWithDefaults(eventBuilder, false, 3)
    }

    /**
     * Requires an attached activity, because the !! throws otherwise.
     */
    override fun onViewCreated() {
        super.onViewCreated()
        // Scoped to the activity, so this returns the same instance other components of that
        // activity use.
        callViewModel = ViewModelProvider(activity!!).get(CallViewModel2::class.java)

        // isHandled later hides this same container, so it must be found before any action
        // arrives.
        contentContainer = rootView?.findViewById(R.id.ohs)

        val scope = activity
        if (scope != null) {
            // The coroutine is tied to the activity lifecycle. If the activity is destroyed during
            // the IO load, the binding below never runs.
            scope.lifecycle.coroutineScope.launch {
                val flagGroup = AbTestFlags.userOutgoingGalleryFlag.value.loadCachedGroup()
                val layoutRes = if (flagGroup) R.layout.d0m else R.layout.s4x
                val layout = LayoutInflaterHolder.from(activity).inflate(layoutRes, null)

                // Clearing first keeps the container holding exactly one layout if this runs
                // again.
                contentContainer?.removeAllViews()
                // -1 is MATCH_PARENT for both width and height.
                contentContainer?.addView(layout, ViewGroup.LayoutParams(-1, -1))
                contentContainer?.let { WindowInsetsHelper.applyWindowPadding(it, false, true, true) }

                if (flagGroup) {
                    userInfoCard = layout.findViewById(R.id.gxt)
                    infoContainer = layout.findViewById(R.id.ngu)
                    rebateContainer = layout.findViewById(R.id.o6_)
                    rebateText = layout.findViewById(R.id.g8i)
                    cancelButton = layout.findViewById(R.id.o9a)
                    avatarView = layout.findViewById(R.id.nmq)
                    cancelButton?.setOnClickListener(ActionClickDispatcher(this@CallFragment, 3))
                } else {
                    callAnimLayout = layout.findViewById(R.id.n6w)
                }

                // data!! throws when the arguments are missing. A null profile is allowed and
                // skips the avatar and text binding below.
                val userInfo = withContext(Dispatchers.IO) {
                    UserRepository.instance.loadUserInfo(data!!.targetUid)
                }

                // The flag is read again after the suspension, and this second value picks which
                // set of fields is bound.
                val flagGroup2 = AbTestFlags.userOutgoingGalleryFlag.value.loadCachedGroup()
                if (flagGroup2) {
                    userInfoCard?.bindUser(data?.targetUid ?: AppHelper.removeMarkers(""), false, userInfo)
                    val rebateMin = data?.extraInfo?.callRebateMinute ?: 0
                    // A rebate of zero or less, or a missing one, hides the rebate row.
                    rebateContainer?.visibility = if (rebateMin > 0) View.VISIBLE else View.GONE
                    if (rebateMin > 0) {
                        activity?.let { act ->
                            val fullText = act.getString(R.string.iit, rebateMin)
                            val spannable = SpannableStringBuilder(fullText)
                            val numberStr = rebateMin.toString()
                            // indexOf takes the first occurrence of the number. For example,
                            // rebateMin 5 found at index 8 gives start 8 and end 8 + 1 + 4 = 13.
                            val start = fullText.indexOf(numberStr)
                            // Colours the minute count together with the four characters after it
                            val end = start + numberStr.length + 4
                            // The span is set only when the number appears in the text and the
                            // range fits within the text; otherwise the text is shown
                            // uncoloured. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
                            if (start >= 0 && end >= 0 && end <= fullText.length) {
                                spannable.setSpan(ForegroundColorSpan(Color.parseColor(AppHelper.removeMarkers("#FF(E40)C"))), start, end, 33)
                            }
                            rebateText?.text = spannable
                        }
                    }
                    avatarView?.let {
                        // The blurred background is loaded only when the profile arrived.
                        // Otherwise the view keeps whatever the layout gives it.
                        if (userInfo != null) UserAvatarUtil.loadBlurBackground(it, userInfo, DrawableCacheReader)
                    }

                    // The holder needs the root view, a target uid and a host. The fragment is
                    // preferred over the activity as host. If any of these is missing, no holder
                    // is made, and the later resetPreview calls simply skip.
                    if (loadingAnim == null) {
                        val view = rootView
                        if (view != null) {
                            val targetUid = data?.targetUid
                            if (targetUid != null) {
                                val host = fragment ?: activity
                                if (host != null) {
                                    if (stubView == null) {
                                        // Inflated only the first time. The holder is then built
                                        // on the root view that contains it.
                                        stubView = view.findViewById<ViewStub>(R.id.gmu)?.inflate()
                                    }
                                    val holder = PreviewViewHolder(targetUid, view, host)
                                    loadingAnim = holder
                                    holder.closeButton?.visibility = View.VISIBLE
                                    holder.closeButton?.setImageResource(R.mipmap.ioo)
                                }
                            }
                        }
                    }

                    infoContainer?.visibility = View.VISIBLE
                    reportLoadingShown()
                } else {
                    callAnimLayout?.let { animLayout ->
                        val rebateMin = data?.extraInfo?.callRebateMinute ?: 0
                        // The accept and reject callbacks hold a reference to this component.
                        // onVisible is given a no-op.
                        animLayout.onAccept = LoadingFinishedAction(this@CallFragment)
                        animLayout.onReject = HostRefreshAction(this@CallFragment)
                        animLayout.onVisible = EmptyAction
                        // The row is hidden for a zero rebate, yet the label text below is still
                        // built and set.
                        animLayout.buttonRow?.visibility = if (rebateMin > 0) View.VISIBLE else View.GONE
                        val ctx = animLayout.context
                        val fullText2 = ctx.getString(R.string.iit, rebateMin)
                        val spannable2 = SpannableStringBuilder(fullText2)
                        val numberStr2 = rebateMin.toString()
                        val start2 = fullText2.indexOf(numberStr2)
                        // The same colouring rule as the card branch: the minute count plus four
                        // characters, applied only if it fits in the text.
                        val end2 = start2 + numberStr2.length + 4
                        if (start2 >= 0 && end2 >= 0 && end2 <= fullText2.length) {
                            spannable2.setSpan(ForegroundColorSpan(Color.parseColor(AppHelper.removeMarkers("#FF(E40)C"))), start2, end2, 33)
                        }
                        animLayout.labelText?.text = spannable2
                        if (userInfo != null) {
                            animLayout.pulseView?.let { pulse ->
                                Logger.d(AppHelper.removeMarkers("Cal(lAn)imL*ayo+ut"), AppHelper.removeMarkers(" us(erA)vat*arI+v l,oad-ing"))
                                // callAvatar is preferred, and avatarUrl is used only when it is
                                // null.
                                ImageLoader.loadPlaceholder(animLayout.context, pulse, userInfo.callAvatar ?: userInfo.avatarUrl)
                            }
                            animLayout.titleText?.let {
                                Logger.d(AppHelper.removeMarkers("Cal(lAn)imL*ayo+ut"), AppHelper.removeMarkers(" us(erN)ame* : ") + userInfo.nickName + " ")
                                it.text = userInfo.nickName
                            }
                            animLayout.subtitleText?.let {
                                Logger.d(AppHelper.removeMarkers("Cal(lAn)imL*ayo+ut"), AppHelper.removeMarkers(" us(erA)ge *: ") + userInfo.age + " ")
                                // An age of zero or less shows a fixed default in place of the
                                // real value.
                                it.text = if (userInfo.age > 0) userInfo.age.toString() else AppHelper.removeMarkers("18")
                                StatusViews.setGenderBackground(it, userInfo)
                            }
                            animLayout.nameText?.let {
                                Logger.d(AppHelper.removeMarkers("Cal(lAn)imL*ayo+ut"), AppHelper.removeMarkers(" us(erA)ddr*ess+ : ") + userInfo.getAddress() + " ")
                                val shortAddr = userInfo.addressNew
                                // An empty address hides the view rather than showing blank text.
                                if (shortAddr.length > 0) it.text = shortAddr else it.visibility = View.GONE
                            }
                        }
                    }
                    callAnimLayout?.visibility = View.VISIBLE
                    reportLoadingShown()
                    // The status text is replaced only when a label provider exists and returns a
                    // non-null label. Otherwise the layout's own text stays.
                    val callType = data?.let { arguments ->
                        arguments.labelProvider?.getLabel(arguments.extraInfo?.callType, false)
                    }
                    if (callType != null) {
                        callAnimLayout?.statusText?.text = callType
                    }
                }
            }
        }
    }

    /**
     * Stops the preview and the animations when the component is destroyed. Clearing loadingAnim
     * makes any later preview call a no-op.
     */
    override fun onDestroy() {
        super.onDestroy()
        loadingAnim?.resetPreview()
        loadingAnim = null
        callAnimLayout?.cancelAnimations()
    }

    override fun onConnectLeave() {
        super.onConnectLeave()
        val ringId = callViewModel?.ringId
        // The connecting ringer plays only for these two ring ids. Any other value, or a null view
        // model, plays nothing.
        if (ringId == 4130 || ringId == 4132) {
            RingerPlayer.playRinger(data?.chatId, AVChatSoundPlayer.RingerTypeEnum.CONNECTING)
        }
        // Sent each time the connect phase is left, whatever the ring id.
        val eventBuilder = EventRecord(AppHelper.removeMarkers("bef(ore)_co*nne+ct_,cal-l_c.omp/one0nt"))
        eventBuilder.putParam(AppHelper.removeMarkers("cha(t_i)d"), data?.chatId)
        val callTagId = data?.extraInfo?.callTagId
        eventBuilder.putParam(AppHelper.removeMarkers("cal(l_t)ag_*id"), callTagId)
        // The key comes from EventKeys.recordTime, and the value is a fixed string.
        eventBuilder.putParam(
            EventKeys.recordTime("fal(se", eventBuilder, AppHelper.removeMarkers("is_(inc)omi*ng"), "is_(anc)hor"),
            AppHelper.removeMarkers("fal(se")
        )
        EventDispatcher.dispatchWithDefaults(eventBuilder, false, 3)
    }

    override fun getLayoutId(): Int {
        throw NullPointerException()
    }
}
