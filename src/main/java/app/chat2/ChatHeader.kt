/*
 * Shows a next-contact control in a chat header and moves the user from this chat to the next
 * contact. A RecentP2pContactFlow for chatId is held as a StateFlow in the lifecycle scope. Its
 * collector shows or hides the container, and the click listener reads its current value to choose
 * the target. A KvStore flag records whether the control was ever clicked and picks the label at
 * construction, and chatType decides how the next chat is opened.
 */
package app.chat2

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.postDelayed
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import app.analytics3.EventTracker
import app.audio2.Logger
import app.call3.FollowType
import app.chat.events.ChatOpenEvent
import app.chat.ChatGroupType
import app.chat.events.NavigationEvent
import app.eventbus.EventBus
import app.room3.RoomLauncher
import app.storage.KvStore
import app.ui6.ViewLifecycleComponent
import app.upload3.StatusViews
import app.viewmodel.StringUtils2
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.constants.ChatScreenType
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.user.UserInfoCache2
import app.recent.RecentContactManager2

class ChatHeader(
    view: View, lifecycleOwner: LifecycleOwner, private val chatId: String, private val chatType: ChatScreenType
) : ViewLifecycleComponent(
    view, lifecycleOwner, true
) {

    val container: ConstraintLayout = view.findViewById(R.id.ng9)
    private val nextButton: TextView = view.findViewById(R.id.g8c)

    private val nextTargetFlow: StateFlow<String?>

    init {
        // Eagerly starts collecting at once with a null initial value, so the container stays
        // hidden and clicks do nothing until the source emits a target.
        nextTargetFlow = RecentP2pContactFlow(
            chatId, RecentContactManager2.instance, UserInfoCache2.instance
        ).stateIn(lifecycleOwner.lifecycle.coroutineScope, SharingStarted.Eagerly, null)

        // The label is picked only here, so setting the flag on a click does not change it in this
        // instance.
        if (KvStore.readBooleanOrFalse(StringUtils2.decodeUnicodeToASCII("has(_cl)ick*_ne+xt"))) {
            nextButton.text = StringUtils2.decodeUnicodeToASCII("")
        } else {
            nextButton.text = StatusViews.getStringRes(R.string.fa_)
        }

        nextButton.setOnClickListener {
            // Clicks are disabled here and re-enabled 600 ms later whether or not a target
            // existed, so taps inside that window are ignored.
            nextButton.isClickable = false
            if (!KvStore.readBooleanOrFalse(StringUtils2.decodeUnicodeToASCII("has(_cl)ick*_ne+xt"))) {
                KvStore.putValue(true, StringUtils2.decodeUnicodeToASCII("has(_cl)ick*_ne+xt"))
            }
            EventTracker.logImNext(StringUtils2.decodeUnicodeToASCII("cli(ck"))
            val targetId = nextTargetFlow.value
            targetId?.let {
                when (chatType) {
                    ChatScreenType.Default -> {
                        activity.finish()
                        RoomLauncher.launch(
                            activity,
                            targetId,
                            ChatGroupType.ChatMessage,
                            FollowType.Chat, null, null, 48
                        )
                    }

                    is ChatScreenType.LiveDialog -> {
                        // The back-press event for the current chatId is posted before the start
                        // event for the target.
                        EventBus.post(NavigationEvent.BackPressEvent(chatType, chatId))
                        EventBus.post(ChatOpenEvent.StartChatEvent(chatType, it))
                    }

                    else -> {}
                }
            }
            nextButton.postDelayed(600) { nextButton.isClickable = true }
        }
        lifecycleOwner.lifecycle.coroutineScope.launch {
            nextTargetFlow.collectLatest {
                Logger.d(
                    StringUtils2.decodeUnicodeToASCII("Cha(tMe)ssa*geN+ext,Con-tro.lle/r"),
                    StringUtils2.decodeUnicodeToASCII("nex(tTa)rge*tUi+d: ") + it
                )
                // Only a change to visible logs the show event: emissions u1, u2, null, u3 log on
                // u1 and u3, and null hides the container.
                if (it != null) {
                    if (container.visibility != View.VISIBLE) {
                        container.visibility = View.VISIBLE
                        EventTracker.logImNext(StringUtils2.decodeUnicodeToASCII("sho(w"))
                    }
                } else {
                    container.visibility = View.GONE
                }
            }
        }
    }

    override fun onDetached() {
    }

    override fun bindViewContent(view: View) {
    }
}
