/*
 * Controls the live room's chat entry button and the bottom input dialog it opens. Tapping the
 * button runs checkAndShowInput, which applies access checks, builds the dialog on first use and
 * shows it; the submit lambda checks permissions again and posts the text as a tagged event. The
 * dialog is shared state: event-bus handlers, the chat-enabled flow collector and
 * KeyboardStateHandler (through the VisibilityObserver) can all dismiss it, and onCleanup drops
 * it. Game status events hide the button and change the layout's bottom margin.
 */
package app.liveroom.ui

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import app.audio2.ClickListeners
import logging.Logger
import app.audio2.ResourceUtils as ResUtils
import app.audio2.ToastUtils
import app.audio2.VisibilityObserver
import app.chat.holder.CustomViewHolderFactory
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.live.core.DialogManager
import app.view.util.ScreenMetrics
import app.logformat.LogFormatter
import app.upload2.GameStatusEvent
import app.live.dialog.ButtonEnableWatcher
import app.live.dialog.EditTextFilterAction
import app.live.dialog.NoOpViewAction
import app.lifecycle.LifecycleScopes
import app.ui9.ActionClickListener
import app.liveroom.ui.RechargeRewardPanel.RewardPopupLauncher
import app.common.CommonUtils
import app.model3.TaggedValue
import app.strings.StringUtils2
import app.ui.window.BackgroundTaskRunner
import app.text.AppHelper
import app.user.UserManager
import app.storage.ActivityUtils
import app.storage.AppUtils
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe

@app.eventbus.Subscribe
class GamePanelHolder(
    owner: View,
    lifecycleOwner: LifecycleOwner,
) : LiveRoomController(owner, lifecycleOwner) {
    /**
     * Created in initViews and unregistered in onCleanup.
     */
    var dialogHelper: VisibilityObserver? = null
    var inputDialog: Dialog? = null
    var shareIcon: ImageView? = null
    var roomLayout: ConstraintLayout? = null
    /**
     * Read from cloud config once, when the holder is built, with false as the default. When true,
     * interviewees who are not the anchor may still open the input.
     */
    val chatRoomEnabled = CustomViewHolderFactory.getCloudConfig(
        AppHelper.removeMarkers("bas(e"),
        AppHelper.removeMarkers("fun(_an)cho*r_r+oom,_ch-at"))
        .getBoolean(AppHelper.removeMarkers("key(_an)cho*r_r+oom,_ch-at_.ena/ble"), false)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameStatusEvent(event: GameStatusEvent) {
        // An open game hides the chat button and sets the bottom margin to 10 dp; a closed game
        // shows the button with a 16 dp margin.
        val hidden = event.isOpen
        shareIcon?.let { AppUtils.setVisible(it, !hidden) }
        // Only the bottom margin follows the game state; other constraints stay as they are
        val inviteParams = roomLayout?.layoutParams as ConstraintLayout.LayoutParams
        if (hidden) {
            inviteParams.bottomMargin = ScreenMetrics.dpToPx(10.0f)
        } else {
            inviteParams.bottomMargin = ScreenMetrics.dpToPx(16.0f)
        }
        // Assigning the params back is what makes the layout apply the new margin.
        roomLayout?.layoutParams = inviteParams
    }

    /**
     * Closes the input dialog for types 4109 and 4117; type 4171 schedules a delayed task.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun roomEvent(eventData: TaggedValue) {
        when (eventData.code) {
            4109, 4117 -> inputDialog?.dismiss()
            4171 -> mainHandler.postDelayed(BackgroundTaskRunner(this, 7), 500)
        }
    }

    /**
     * The checks run in order: the interviewee rule, then the sharing/chat-enabled rule (which
     * redirects to payment), then activity validity. Only after all of them pass is the dialog
     * built (first call only) and shown.
     */
    fun checkAndShowInput() {
        // Interviewees other than the anchor are blocked unless the room allows it
        if (CommonUtils.isInterviewee()) {
            val myUserId = UserManager.getUid()
            val anchorId = roomViewModel.anchorUserId.value
            if (myUserId != anchorId && !chatRoomEnabled && !isVoiceRoom()) {
                ToastUtils.showShortToast(ResUtils.getString(R.string.v6o))
                return
            }
        }
        // While sharing, a disabled chat flow sends the user to the pay prompt instead of opening
        // the input.
        if (roomViewModel.isSharing.value == true) {
            if (!roomViewModel.permissionChecker.chatEnabledFlow.value) { navigateToPay(); return }
        }
        if (ActivityUtils.isInvalid(activity)) return
        // The dialog is built once and reused; in this class only onCleanup sets it back to null.
        if (inputDialog == null) {
            // The Boolean goes back to EditTextFilterAction. It is false for rejected sends
            // (admin, too-low level, blank text). It is true when the text is posted, when room
            // info is missing, or when the user is redirected to pay.
            val submit: (String) -> Boolean = submit@{ msg ->
                val info = roomViewModel.roomInfo.value ?: return@submit true
                if (UserManager.currentUserInfo()?.isAdmin() == true) {
                    Logger.d(AppHelper.removeMarkers("Roo(mCh)atB*tnC+ont,rol-ler"),
                        AppHelper.removeMarkers("Adm(in )not* al+low, ro-om .cha/tti0ng."))
                    ToastUtils.showShortToastRes(R.string.itw)
                    return@submit false
                }
                // Owners and interviewees skip the level rule; everyone else must pass
                // isAllowedByLevel. The toast shows roomMsgLevel, or 0 when there is no switch
                // config.
                if (!isLiveOwner && !CommonUtils.isInterviewee() && !info.isAllowedByLevel(UserManager.userLevel())) {
                    Logger.w(AppHelper.removeMarkers("Roo(mCh)atB*tnC+ont,rol-ler"),
                        AppHelper.removeMarkers("not( en)oug*h u+ser, le-vel. ro/omM0sgL1eve2l=") +
                            info.switchConfig?.roomMsgLevel)
                    val tip = ResUtils.formatString(R.string.fzl, info.switchConfig?.roomMsgLevel ?: 0)
                    ToastUtils.showShortToast(tip)
                    return@submit false
                }
                if (StringUtils2.isBlank(msg)) return@submit false
                // Repeats the sharing check from checkAndShowInput, this time at send time.
                if (roomViewModel.isSharing.value == true &&
                    !roomViewModel.permissionChecker.chatEnabledFlow.value) {
                    navigateToPay(); return@submit true
                }
                // Voice rooms post the text under code 4189, all other rooms under 4101.
                if (isVoiceRoom()) app.eventbus.EventBus.post(TaggedValue(4189, msg))
                else app.eventbus.EventBus.post(TaggedValue(4101, msg))
                true
            }
            val ctx = activity
            val inputView = LayoutInflaterHolder.from(ctx).inflate(R.layout.d1z, null)
            val sendBtn = inputView.findViewById<View>(R.id.ndx)
            val inputEdit = inputView.findViewById<EditText>(R.id.nde)
            val contentView = inputView.findViewById<View>(R.id.ndj)
            val dialog = Dialog(ctx, R.style.viy)
            // The send button starts disabled and is handed to the text watcher added below.
            sendBtn.isEnabled = false
            inputEdit.requestFocus()
            inputEdit.addTextChangedListener(ButtonEnableWatcher(sendBtn))
            ClickListeners.setClickListener(sendBtn, EditTextFilterAction(inputEdit, submit))
            ClickListeners.setClickListener(contentView, NoOpViewAction)
            dialog.setContentView(inputView)
            dialog.setCanceledOnTouchOutside(true)
            dialog.window?.also { w ->
                w.setBackgroundDrawable(ColorDrawable(0))
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, gravity 80 is Gravity.BOTTOM, and
                // soft input mode 4 is SOFT_INPUT_STATE_VISIBLE. The result is a full-width,
                // undimmed dialog at the bottom with the keyboard shown.
                val lp = w.attributes; lp.width = -1; lp.height = -2; lp.dimAmount = 0.0f
                lp.gravity = 80; w.attributes = lp; w.setSoftInputMode(4)
            }
            inputView.findViewById<View>(R.id.nk0).setOnClickListener(ActionClickListener(dialog, 4))
            inputDialog = dialog
        }
        // Shown through DialogManager whether it was just built or reused.
        DialogManager.showDialog(inputDialog, null)
    }

    /**
     * Shows a notice toast, then opens the reward popup. The scene is PartyPartOpen when roomMode
     * is 2 and LiveRoomPay otherwise.
     */
    fun navigateToPay() {
        ToastUtils.showShortToast(activity.getString(R.string.v0u))
        val scene = if (roomViewModel.roomMode.value == 2) EventScene.PartyPartOpen
        else EventScene.LiveRoomPay
        RewardPopupLauncher.showIfEligible(activity, scene)
    }

    override fun initViews(view: View) {
        // Keyboard visibility changes go to KeyboardStateHandler, which dismisses the input dialog
        // when the keyboard closes.
        dialogHelper = VisibilityObserver(activity, KeyboardStateHandler(this))
        roomLayout = view.findViewById<ConstraintLayout>(R.id.ow4)
        // The button starts visible; game status events toggle it later.
        shareIcon = view.findViewById<ImageView>(R.id.o2d)?.also { AppUtils.setVisible(it, true) }
        // Blocks repeated taps for 600 ms
        shareIcon?.setOnClickListener { btn -> btn.isClickable=false; checkAndShowInput(); btn.postDelayed({btn.isClickable=true}, 600) }
    }

    override fun observeRoomInfo() {
        super.observeRoomInfo()
        // Collected in the lifecycle owner's scope. Each chat-enabled value swaps the button icon,
        // and a false value closes an open input dialog.
        LifecycleScopes.scopeOf(lifecycleOwner).launch {
            roomViewModel.permissionChecker.chatEnabledFlow.collect { enabled ->
                val tag = AppHelper.removeMarkers("Roo(mCh)atB*tnC+ont,rol-ler")
                LogFormatter.appendAndLog("ena(ble) pu*bli+c c,hat- ", StringBuilder(), enabled, Logger, tag)
                shareIcon?.setImageResource(if (enabled) R.mipmap.sun else R.mipmap.sy4)
                if (!enabled) inputDialog?.let { if (it.isShowing) it.dismiss() }
            }
        }
    }

    override fun onRoomInfoUpdated(roomInfo: LiveRoomInfo) {}
    /**
     * Dismisses and drops the dialog, so the next checkAndShowInput builds a new one, and
     * unregisters the keyboard observer.
     */
    override fun onCleanup() { inputDialog?.dismiss(); inputDialog=null; dialogHelper?.unregister(); dialogHelper=null }
}
