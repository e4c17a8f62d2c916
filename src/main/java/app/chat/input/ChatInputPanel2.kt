/*
 * Runs the chat screen's bottom input bar: it finds the input, send, emoji and more views under
 * rootView, wires their listeners in init, and routes taps through onClick. Sending checks the
 * peer's cached profile, canSend and permissionCheck, and for interviewees a cap on consecutive
 * own messages. It then records analytics, builds a text message whose remote extension is filled
 * by extensionWriter, and clears the input once the proxy accepts it. Delayed panel and keyboard
 * tasks share mainHandler, and onDestroy saves the current text as a session draft.
 */
package app.chat.input

import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner

import kotlinx.coroutines.CoroutineScope as AsyncScope
import app.analytics2.EventRecord
import app.audio2.ClickListeners
import app.audio2.ToastUtils
import app.call3.ChatMessage
import app.chat.media.MediaItemViewHolder
import app.chat.media.MediaPicker
import app.chat.tab.CallReporter
import app.chat4.ChatUiState
import app.coroutine.intrinsics.CommonUtils
import app.eventbus.EventBus
import app.log3.FlagDefaults
import app.shim.ServiceLoaderUtils
import app.storage.KvStore
import app.text.AppHelper
import app.ui.window.BackgroundTaskRunner
import app.ui6.ResultHolder as EventMessage
import app.user.UserManager
import app.user.UserRepository
import analytics2.GarveFenUtils

import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.netease.nim.base.common.util.StringUtil
import com.netease.nim.uikit.business.session.emoji.EmoticonPickerView
import com.netease.nim.uikit.business.session.emoji.IEmoticonSelectedListener
import com.netease.nim.uikit.business.session.module.Container
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * 聊天页底部输入区域：输入框、表情面板切换、发送前校验与草稿保存。
 */
abstract class ChatInputPanel2(
    val rootView: View,
    lifecycle: LifecycleCoroutineScope,
    val container: Container,
    val userInfoProvider: () -> UserInfo?,
    val permissionCheck: (ChatMessage, Boolean) -> Boolean,
    val extensionWriter: (MutableMap<String, Any?>) -> Unit,
    val onAction: () -> Unit,
    val clickTracker: ActionListener,
    val helper: MediaItemViewHolder,
    val messageListPanel: MessageListPanelEx?,
    val inputState: StateFlow<ChatUiState>,
) : IEmoticonSelectedListener, View.OnClickListener, ChatScreen {

    /**
     * Gates the consecutive-message cap in onClick: the cap is checked only while this is above
     * zero and the user is an interviewee; the cap size itself comes from KvStore.
     */
    var anchorLimit: Long = 0L
    var scope: AsyncScope? = null
    /**
     * Every delayed task is posted here, so the hide methods can cancel pending runnables with
     * removeCallbacks.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Each view lookup may return null, and every use below is null-safe, so a layout without one
     * of these views just skips that behaviour.
     */
    val editText: EditText? = rootView.findViewById(R.id.n7l)
    val inputLayout: View? = rootView.findViewById(R.id.n53)
    val voiceButton: View? = rootView.findViewById(R.id.nna)
    val sendButton: View? = rootView.findViewById(R.id.n1s)
    val moreButton: View? = rootView.findViewById(R.id.n17)
    val emojiButton: View? = rootView.findViewById(R.id.n1o)
    val emoticonPicker: EmoticonPickerView? = rootView.findViewById(R.id.ocp)
    val pluginView: View? = rootView.findViewById(R.id.ock)
    val recordView: View? = rootView.findViewById(R.id.gn5)
    val touchView: View? = rootView.findViewById(R.id.nrg)
    val titleText: TextView? = rootView.findViewById(R.id.ggj)

    /**
     * Starts true and is only set false by hideKeyboard in this class.
     */
    var keyboardVisible: Boolean = true
    val sessionDraft = MediaPicker(container, extensionWriter)
    /**
     * hidePanelRunnable is posted by showEmoticonPanel and cancelled by hideEmoticonPanel;
     * hideKeyboardRunnable is cancelled by hideKeyboard.
     */
    val hidePanelRunnable = BackgroundTaskRunner(this, 10)
    val hideKeyboardRunnable = BackgroundTaskRunner(this, 9)

    /**
     * While false, checkPermission shows a toast and refuses every send or emoji action before
     * permissionCheck is consulted.
     */
    var canSend: Boolean = true

    override fun setLoading(loading: Boolean) {
    }

    abstract fun openMoreMenu()

    abstract fun onInputReady()

    abstract fun getShowKeyboardTask(): Runnable

    init {
        editText?.let {
            it.setInputType(131073)
            it.setOnTouchListener(TouchDownListener(this))
            it.setOnFocusChangeListener(FocusChangeListener(this))
            it.addTextChangedListener(EmojiTextWatcher(this))
        }
        // Sets the initial enabled state from whatever text the field already holds, before any
        // text-change callback has fired.
        updateSendButton()
        touchView?.let {
            ClickListeners.setClickListener(it, UnlockClickHandler(this))
        }
        // Both collectors run on the lifecycle scope passed to the constructor, so they stop when
        // that scope is cancelled.
        lifecycle.launch(block = ShowLockCollector(this, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
        lifecycle.launch { GemCountCollectJob(this@ChatInputPanel2).collectGemCount() }
    }

    /**
     * Order matters: the keyboard task runs immediately and the field takes focus before the
     * picker becomes visible, and the proxy is told the panel expanded only after the views are
     * shown.
     */
    open fun showEmoticonPanel() {
        FlagDefaults.dispatchWithDefaults(EventRecord(AppHelper.removeMarkers("inb(ox_)emo*ji")), false, 3)
        scheduleKeyboardShow(true)
        editText?.requestFocus()
        // If hideEmoticonPanel runs within these 200 ms, the post is removed and this task never
        // runs.
        mainHandler.postDelayed(hidePanelRunnable, 200)
        sendButton?.visibility = View.VISIBLE
        emoticonPicker?.run {
            visibility = View.VISIBLE
            show(this@ChatInputPanel2)
        }
        container.proxy.onInputPanelExpand()
    }

    fun resetInput() {
        editText?.setText(AppHelper.removeMarkers(""))
        updateSendButton()
    }

    fun hideEmoticonPanel() {
        // Removes the pending task first so it cannot fire after the picker has been hidden.
        mainHandler.removeCallbacks(hidePanelRunnable)
        emoticonPicker?.visibility = View.GONE
    }

    fun hideKeyboard() {
        keyboardVisible = false
        mainHandler.removeCallbacks(hideKeyboardRunnable)
        // The window token is read from the input field; if editText is null the token is null.
        val imm = container.activity.getSystemService(AppHelper.removeMarkers("inp(ut_)met*hod")) as InputMethodManager
        imm.hideSoftInputFromWindow(editText?.windowToken, 0)
        editText?.clearFocus()
    }

    /**
     * With immediate false the task waits one double-tap timeout, which lets a quick second tap
     * land before the keyboard appears.
     */
    fun scheduleKeyboardShow(immediate: Boolean) {
        if (immediate) {
            getShowKeyboardTask().run()
        } else {
            mainHandler.postDelayed(getShowKeyboardTask(), ViewConfiguration.getDoubleTapTimeout().toLong())
        }
    }

    fun checkPermission(message: ChatMessage): Boolean {
        if (!canSend) {
            ToastUtils.showShortToastRes(R.string.ff4)
            return false
        }
        return permissionCheck(message, false)
    }

    fun updateSendButton() {
        val input = editText ?: return
        // Blanks are stripped only for this check, so text made only of spaces leaves the send
        // button disabled while the field keeps the spaces.
        val text = StringUtil.removeBlanks(input.getText().toString())
        val enabled = !text.isNullOrEmpty()
        sendButton?.isEnabled = enabled
    }

    final override fun onVisible() {
    }

    final override fun onStickerSelected(category: String, name: String) {
    }

    final override fun onStart() {
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Empty text gives a null draft, which is still passed to saveMessageDraft; the extension
        // map is then built but attached to nothing.
        val draftText = editText?.getText()?.toString()
        val draftMessage = if (draftText.isNullOrEmpty()) {
            null
        } else {
            MessageBuilder.createTextMessage(container.sessionId, container.sessionType, draftText)
        }
        val draftExt: MutableMap<String, Any?> = draftMessage?.getRemoteExtension() ?: HashMap()
        extensionWriter(draftExt)
        if (draftMessage != null) {
            draftMessage.setRemoteExtension(draftExt)
        }
        container.proxy.saveMessageDraft(draftMessage)
    }

    final override fun onStop() {
    }

    override fun onClick(view: View?) {
        val id = view?.getId()
        when (id) {
            R.id.n1s -> {
                // A deleted peer blocks sending with a long toast before the permission check or
                // any analytics run.
                val latestProfile = UserRepository.getCachedUser(container.sessionId)
                if (latestProfile != null && latestProfile.isDeleted()) {
                    ToastUtils.showLongToast(container.activity.getString(R.string.iua))
                    return
                }

                if (!checkPermission(ChatMessage.Text)) return

                // Example with a cap of 2 and the newest three messages all own text: indexes 0
                // and 1 pass, and at index 2 the cap is reached, so the send is refused.
                if (CommonUtils.isInterviewee() && anchorLimit > 0L) {
                    var limit = KvStore.getInt(AppHelper.removeMarkers("anc(hor)_li*mit+_se,nd_-msg"))
                    val msgList = messageListPanel?.getMsgList()
                    if (msgList != null) {
                        // 从最新一条往前数自己连续发出的消息，超过上限则提示；非文本/图片/语音消息不占名额。
                        var index = 0
                        // The cap is tested before the sender, so reaching the cap refuses the
                        // send even when the next older message is from the other party; an own
                        // custom message raises the cap by one and so does not count.
                        for (item in msgList.asReversed()) {
                            if (index >= limit) {
                                ToastUtils.showShortToast(container.activity.getString(R.string.vlf))
                                return
                            }
                            if (!ServiceLoaderUtils.matchesName(UserManager.instance, item.getFromAccount())) {
                                break
                            }
                            if (item.getMsgType() != MsgTypeEnum.text &&
                                item.getMsgType() != MsgTypeEnum.image &&
                                item.getMsgType() != MsgTypeEnum.audio
                            ) {
                                limit++
                            }
                            index++
                        }
                        // This catches a list that runs out at exactly the cap; with a cap of 0,
                        // even an empty list refuses the send here.
                        if (index >= limit) {
                            ToastUtils.showShortToast(container.activity.getString(R.string.vlf))
                            return
                        }
                    }
                }

                // These analytics events fire before the message is built, so they are recorded
                // even when sendMessage later returns false.
                clickTracker.report(ActivityStateTracker.CLICK_SEND)
                FlagDefaults.dispatchWithDefaults(
                    EventRecord(AppHelper.removeMarkers("mb_(sen)d_m*sg")),
                    false,
                    2,
                )
                val event = EventRecord(AppHelper.removeMarkers("inb(ox_)sen*d_t+ext"))
                event.putParam(
                    AppHelper.removeMarkers("fro(m"),
                    CallReporter.getCache(AppHelper.removeMarkers("use(r_c)hat*tin+g_e,ntr-anc.e"))
                        ?: AppHelper.removeMarkers(""),
                )
                FlagDefaults.dispatchWithDefaults(event, false, 3)

                // The raw field text is sent, including leading and trailing blanks that
                // updateSendButton ignored.
                val message = MessageBuilder.createTextMessage(
                    container.sessionId,
                    container.sessionType,
                    editText?.getText().toString(),
                )
                val ext: MutableMap<String, Any?> = message.getRemoteExtension() ?: HashMap()
                extensionWriter(ext)
                message.setRemoteExtension(ext)
                // Only an accepted send clears the field; a rejected one keeps the text so the
                // user can retry.
                if (container.proxy.sendMessage(message, GarveFenUtils.isTranslationImSwitchOn())) {
                    resetInput()
                }
            }

            R.id.n1o -> {
                if (!checkPermission(ChatMessage.Emoji)) return
                clickTracker.report(ActivityStateTracker.CLICK_EXPRESSION)
                // Only GONE counts as hidden, so a picker that is INVISIBLE is treated as open and
                // gets hidden.
                if (emoticonPicker?.visibility == View.GONE) {
                    showEmoticonPanel()
                } else {
                    hideEmoticonPanel()
                }
                // Posted on every toggle, whether the picker was just opened or closed.
                EventBus.postEvent(EventMessage(32771, null))
            }

            R.id.n17 -> {
                openMoreMenu()
            }
        }
    }

    final override fun onEmojiSelected(key: String) {
        val editable = editText?.getText()
        // The delete key from the picker is turned into a real backspace, so the field handles
        // selection and multi-character emoji itself.
        if (key == "/DEL") {
            editText?.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
            return
        }
        val start = editText?.getSelectionStart() ?: 0
        val end = editText?.getSelectionEnd() ?: 0
        // A field with no selection reports -1, so both ends are clamped to 0 and the emoji goes
        // at the start; a real selection is replaced by the emoji.
        val safeStart = if (start < 0) 0 else start
        val safeEnd = if (end < 0) 0 else end
        editable?.replace(safeStart, safeEnd, key)
    }
}
