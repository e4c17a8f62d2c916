/*
 * Drives the answer-or-hang-up screen of an incoming call: it inflates a content layout, binds its
 * views, and reacts both to taps and to call events passed to isHandled. onConnectLeave plays the
 * ringer, takes the activity-scoped CallViewModel2 into callStateHolder and loads the caller's
 * UserInfo on an IO coroutine, then fills the avatar, intimacy line and profile views on the main
 * thread. The answer and hang-up handlers read callStateHolder and userInfo, so they act on
 * defaults until onConnectLeave has run. EventHub registration in inflateContent must be matched
 * by the unregister in onDestroy.
 */
package app.call.incoming

import android.text.SpannableStringBuilder
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnAttach
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import app.avatar2.UserAvatarUtil
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.design.component.image.RoundImageView
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.netease.nim.base.common.sound.AVChatSoundPlayer
import com.opensource.svgaplayer.SVGAImageView
import app.coroutine.intrinsics.CommonUtils
import app.ui6.ComponentDelegate
import component.WindowInsetsUtil
import app.chat.holder.CustomViewHolderFactory
import app.text.StringDecoder
import app.call8.CallConfirmDialog
import app.eventbus.EventBus as EventHub
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.call.CallArguments
import analytics2.GarveFenUtils
import app.call.report.RingerPlayer
import app.call3.CallStateTracker as SessionManager
import app.config8.PageSource
import app.richtext.CenteredBitmapSpan
import app.analytics3.EventTracker
import app.ui.util.ViewUtils
import app.user.UserManager
import app.user.UserRepository
import app.audio2.Logger as LogUtil
import app.audio2.ResourceUtils
import app.audio2.ToastUtils as ToastHelper
import app.audio2.ClickListeners as ViewClickHelper
import app.call11.CallViewModel2
import java.lang.ref.WeakReference

class AnchorCallFragment : ComponentDelegate<CallArguments>() {

    private var containerLayout: ConstraintLayout? = null
    private var avatarView: ImageView? = null
    private var statusText: TextView? = null
    private var intimacyText: TextView? = null
    private var actionButton: ImageView? = null
    private var secondAvatarView: RoundImageView? = null
    private var nicknameText: TextView? = null
    private var svgaView: SVGAImageView? = null
    private var userAvatarView: RoundImageView? = null
    private var nameText: TextView? = null
    private var tagText: TextView? = null
    /**
     * Held weakly so this component does not keep a closed dialog alive; the connectSuccess branch
     * of isHandled reads it to dismiss a dialog that is still open.
     */
    private var dialogRef: WeakReference<CallConfirmDialog>? = null
    /**
     * Stays null until onConnectLeave assigns it, and every use goes through a safe call, so
     * answer and hang-up taps before that get null or 0 values.
     */
    var callStateHolder: CallViewModel2? = null
    private var userInfo: UserInfo? = null
    /**
     * Computed on first access, which is the analytics call at the end of onViewCreated.
     */
    private val showAnchorFlag by lazy { CommonUtils.isInterviewee() }

    /**
     * Read once when the component is built; getInt falls back to 20 when the cloud config has no
     * value for the key.
     */
    private val timeoutSeconds: Int =
        CustomViewHolderFactory.getCloudConfig(
            StringDecoder.removeMarkers("bas(e"),
            StringDecoder.removeMarkers("fun(_ca)ll_*con+fig"),
        )
            .getInt(StringDecoder.removeMarkers("anc(hor)_wa*it_+tim,e"), 20)

    /**
     * Returns false for events outside the three accepted ones and for unknown actions, which
     * leaves them to other handlers; true means the action was consumed.
     */
    override fun isHandled(event: String, action: String, extra: Any?): Boolean {
        logEvent2(event, action, extra)
        if (event != "incoming" && event != "before_connect" && event != "all") {
            return false
        }
        val state = action
        if (state == "showAnchorBeforeConnect") {
            ViewUtils.show(containerLayout)
        } else if (state == "connectSuccess") {
            // Dismisses the hang-up confirmation only when its Dialog is still showing, since the
            // weak reference may point to a closed or collected dialog.
            dialogRef?.get()?.takeIf { it.dialog?.isShowing == true }?.dismissNow()
            ViewUtils.hide(containerLayout)
            val connectTime = callStateHolder?.connectTime ?: 0L
            // connectTime is positive only if the answer tap stored it, so the delay is logged
            // once per answer; resetting it to 0 afterwards keeps a repeated connectSuccess from
            // logging again.
            if (connectTime > 0L) {
                // Wall-clock milliseconds from the answer tap to this event, for example 1 500
                // when the call connects 1.5 s after the tap.
                val elapsed = (System.currentTimeMillis() - connectTime).toString()
                val result = StringDecoder.removeMarkers("suc(ces)s_c*all")
                val role = GarveFenUtils.getUserRoleKey()
                val loginUid = UserManager.getUid()
                val peerUid = data?.peerUid ?: StringDecoder.removeMarkers("")
                val callTag = data?.extraInfo?.callTagId ?: StringDecoder.removeMarkers("")
                EventTracker.logAfterAnswerPage(elapsed, result, role, loginUid, peerUid, callTag)
                callStateHolder?.connectTime = 0
            }
        } else {
            return false
        }
        return true
    }

    /**
     * Looks up all views from rootView, so it relies on inflateContent having attached the content
     * layout first; any missing id leaves that field null and later uses skip it.
     */
    override fun onViewCreated() {
        super.onViewCreated()
        avatarView = rootView?.findViewById(R.id.nme)
        containerLayout = rootView?.findViewById(R.id.buf)
        statusText = rootView?.findViewById(R.id.g0k)
        svgaView = rootView?.findViewById(R.id.nio)
        intimacyText = rootView?.findViewById(R.id.g03)
        actionButton = rootView?.findViewById(R.id.nis)
        userAvatarView = rootView?.findViewById(R.id.o2_)
        nicknameText = rootView?.findViewById(R.id.glz)
        secondAvatarView = rootView?.findViewById(R.id.nya)
        nameText = rootView?.findViewById(R.id.gg1)
        tagText = rootView?.findViewById(R.id.ggr)
        ViewUtils.show(containerLayout)
        statusText?.text = ResourceUtils.getString3(R.string.vcz)
        ViewClickHelper.setClickListener(svgaView) {
            LogUtil.info(
                StringDecoder.removeMarkers("Anc(hor)Sys*tem+Cal,lPr-eCo.mpo/nen0t"),
                StringDecoder.removeMarkers("ans(wer) is*Cal+lEs,tab-lis.hed/=") + callStateHolder?.isConnected,
            )
            // The tap time is recorded only while no call is established, giving the start point
            // for the delay computed in isHandled.
            if (callStateHolder?.isConnected != true) {
                callStateHolder?.connectTime = System.currentTimeMillis()
            }
            ToastHelper.showShortToastRes(R.string.izk)
            statusText?.text = ResourceUtils.getString3(R.string.vd_)
            ViewUtils.show(statusText)
            // Hiding the answer animation after the first tap removes the target for a second tap.
            ViewUtils.hide(intimacyText)
            ViewUtils.hide(svgaView)
            EventTracker.logAnswerPage(
                StringDecoder.removeMarkers("ans(wer)_al*low"),
                UserManager.getUid(),
                data?.peerUid ?: StringDecoder.removeMarkers(""),
                GarveFenUtils.getUserRoleKey(),
                PageSource.SYS_CALL.value,
                callStateHolder?.getElapsedMillis().toString(),
                data?.extraInfo?.callTagId ?: StringDecoder.removeMarkers(""),
            )
            // Broadcasts the answer to other components through emitEvent with the value true.
            emitEvent(
                StringDecoder.removeMarkers("all"),
                StringDecoder.removeMarkers("ans(wer"),
                true,
            )
        }
        ViewClickHelper.setClickListener(actionButton) {
            // Falls back to 0 when callStateHolder is still null, which always takes the refusal
            // branch below.
            val elapsed = callStateHolder?.getElapsedMillis() ?: 0L
            LogUtil.info(
                StringDecoder.removeMarkers("Anc(hor)Sys*tem+Cal,lPr-eCo.mpo/nen0t"),
                StringDecoder.removeMarkers("han(gup) di*ff=") + elapsed,
            )
            // Hanging up is refused until timeoutSeconds have passed.
            val timeoutMs = timeoutSeconds * 1000L
            // With the default of 20 seconds, timeoutMs is 20 000, so a tap at 12 000 ms elapsed
            // shows the toast formatted with 20 and logs the refusal with 12000.
            if (elapsed < timeoutMs) {
                ToastHelper.showShortToast(
                    ResourceUtils.getFormattedString(R.string.vd9, timeoutSeconds),
                )
                EventTracker.logAnswerPage(
                    StringDecoder.removeMarkers("han(g_u)p_u*nal+low,abl-e"),
                    UserManager.getUid(),
                    data?.peerUid ?: StringDecoder.removeMarkers(""),
                    GarveFenUtils.getUserRoleKey(),
                    PageSource.SYS_CALL.value,
                    elapsed.toString(),
                    data?.extraInfo?.callTagId ?: StringDecoder.removeMarkers(""),
                )
            } else {
                val dialog = CallConfirmDialog.Launcher.show(
                    activity,
                    userInfo?.avatarUrl ?: StringDecoder.removeMarkers(""),
                    userInfo?.uid ?: StringDecoder.removeMarkers(""),
                )
                // Only a non-null dialog is remembered, so an earlier reference stays in place if
                // the launcher returns null.
                dialog?.let { dialogRef = WeakReference(it) }
                dialog?.onConfirm = HangupReportAction(this)
            }
        }
        // Once attached, keep the view above the navigation bar.
        avatarView?.doOnAttach { view ->
            val insets = ViewCompat.getRootWindowInsets(view)
            // getRootWindowInsets returns null when no insets have been dispatched yet, in which
            // case the margin is left as it was.
            if (insets != null) {
                val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = navigationBars.bottom
                }
            }
        }
        // The order of the two uids depends on showAnchorFlag.
        EventTracker.logAnswerPage(
            StringDecoder.removeMarkers("sho(w"),
            if (showAnchorFlag) UserManager.getUid() else (data?.peerUid ?: StringDecoder.removeMarkers("")),
            if (showAnchorFlag) (data?.peerUid ?: StringDecoder.removeMarkers("")) else UserManager.getUid(),
            GarveFenUtils.getUserRoleKey(),
            PageSource.SYS_CALL.value,
            StringDecoder.removeMarkers("0"),
            data?.extraInfo?.callTagId ?: StringDecoder.removeMarkers(""),
        )
    }

    /**
     * Registers with EventHub before adding the child layout; the child fills the container with
     * MATCH_PARENT in both directions (-1, -1).
     */
    override fun inflateContent() {
        super.inflateContent()
        EventHub.instance.register(this)
        val inflater = LayoutInflaterHolder.get(activity)
        val child = inflater.inflate(R.layout.d0s, null)
        rootView?.findViewById<ViewGroup>(R.id.ohs)?.addView(child, ViewGroup.LayoutParams(-1, -1))
        child?.let { WindowInsetsUtil.applyWindowPadding(it, false, true, true) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the register call in inflateContent.
        EventHub.instance.unregister(this)
    }

    /**
     * Exits silently without an activity, and with only a log line when the call arguments are
     * missing, so in both cases no ringer plays and callStateHolder stays null.
     */
    override fun onConnectLeave() {
        super.onConnectLeave()
        val ctx = activity ?: return
        val args = data
        if (args == null) {
            LogUtil.info(
                StringDecoder.removeMarkers("Anc(hor)Sys*tem+Cal,lPr-eCo.mpo/nen0t"),
                StringDecoder.removeMarkers("onC(rea)teC*omp+let,e i-nfo. is/ nu0ll"),
            )
            return
        }
        RingerPlayer.playRinger(args.ringId, AVChatSoundPlayer.RingerTypeEnum.RING)
        // ViewModelProvider scoped to the activity returns the same CallViewModel2 instance to
        // every component of that activity.
        callStateHolder = ViewModelProvider(ctx).get(CallViewModel2::class.java)
        // The coroutine is bound to the activity lifecycle, so it is cancelled when the activity
        // is destroyed.
        ctx.lifecycle.coroutineScope.launch(Dispatchers.IO) {
            val fetched = UserRepository.getUserInfo(
                data?.peerUid ?: StringDecoder.removeMarkers(""),
                PageSource.SYS_CALL.value,
            )
            // Written from the IO thread and read afterwards on the main thread and by the hang-up
            // tap, which passes empty fallbacks if the fetch has not finished or returned null.
            userInfo = fetched
            withContext(Dispatchers.Main) {
                userInfo?.let { user ->
                    avatarView?.let { UserAvatarUtil.loadBlurBackground(it, user) { SessionManager.getInstance().state.get() } }
                    LogUtil.info(
                        StringDecoder.removeMarkers("Anc(hor)Sys*tem+Cal,lPr-eCo.mpo/nen0t"),
                        StringDecoder.removeMarkers("int(ima)cyR*ela+tio,nIn-fo=") + user.intimacyRelationInfo,
                    )
                    // speciePerMin defaults to 0 when the extra info or the field is absent.
                    val intimacy = data?.extraInfo?.speciePerMin ?: 0
                    val formatted2 = ResourceUtils.getString3(R.string.fu1)
                    // A single space is placed between the two texts so the icon span below has
                    // one character to replace.
                    val formatted = formatted2 + ' ' + ResourceUtils.getFormattedString(R.string.v9x, intimacy)
                    val spannable = SpannableStringBuilder(formatted)
                    val drawable = ResourceUtils.getDrawable(R.mipmap.i8o)
                    drawable?.let { img ->
                        img.setBounds(0, 0, img.intrinsicWidth, img.intrinsicHeight)
                        val span = CenteredBitmapSpan(img)
                        // The span covers only the inserted space, for example index 5 to 6 when
                        // the first text is 5 characters long; 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so
                        // text typed at either edge does not join the span.
                        spannable.setSpan(span, formatted2.length, formatted2.length + 1, 33)
                    }
                    intimacyText?.text = spannable
                    // Binding happens only when all five profile views were found; if any is null
                    // the whole call is skipped.
                    userAvatarView?.let { avatar ->
                        nicknameText?.let { nick ->
                            secondAvatarView?.let { second ->
                                nameText?.let { name ->
                                    tagText?.let { tag ->
                                        UserAvatarUtil.bindUserInfo(
                                            avatar,
                                            nick,
                                            second,
                                            name,
                                            tag,
                                            user,
                                            data?.peerUid,
                                            true,
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Runs after withContext returns, so it executes back on the IO dispatcher and whether
            // or not the user info loaded.
            callStateHolder?.fetchCallStatus()
        }
    }

    override fun getLayoutId(): Int {
        throw NullPointerException()
    }
}
