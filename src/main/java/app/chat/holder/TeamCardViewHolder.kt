/*
 * Shows a group-invite card in a chat and opens the invited group's chat when its action text is
 * tapped. inflateContentView caches three text views, fixes the card width, and picks a background
 * from the message direction and the FunctionEntrance flags. bindContentView fills the title and
 * member line from the GroupInviteMessage and wires up the click. A click reports an analytics
 * event, parses the group id and passes it to openTeamChat. openTeamChat either starts
 * GroupChatActivity or shows the holder's lazily built loading dialog and launches
 * AnchorChangeAvatarNotifyType.
 */
package app.chat.holder

import app.analytics2.EventRecord
import app.audio2.ClickListeners
import app.audio2.FunctionEntrance
import app.coroutines.AppScopes
import app.dialog5.CommonDialogUtils
import app.message2.GroupInviteMessage
import app.storage.AppUtils
import app.text.AppHelper
import app.ui.util.ViewUtils
import app.upload3.StatusViews
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.chat.ChatGroupType
import com.alnera.video.vibe.R
import com.alnera.video.vibe.thirdlib.nimsdk.activity.GroupChatActivity
import com.netease.nim.base.common.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase
import app.report.EventReporter
import parse.IntParser
import team.cache.TeamCache
import android.app.Dialog
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

internal class TeamCardViewHolder(adapter: BaseMultiItemFetchLoadAdapter<*, *>?) :
    MsgViewHolderBase(adapter) {
    /**
     * These are assigned in inflateContentView and read without checks in bindContentView, so
     * binding before inflation throws UninitializedPropertyAccessException.
     */
    private lateinit var titleText: TextView
    private lateinit var subtitleText: TextView
    private lateinit var actionText: TextView

    /**
     * Built on first access from openTeamChat and cached for the holder's lifetime. If context is
     * null at that moment, lazy caches null and this holder never shows a dialog.
     */
    val dialogLazy: Lazy<Dialog?> = lazy {
        val ctx = context
        if (ctx != null) CommonDialogUtils.showLoadingDialog(ctx, false, 54) else null
    }
    override fun getContentResId(): Int {
        return R.layout.sch
    }

    override fun inflateContentView() {
        this.titleText = findViewById<TextView>(R.id.g6k)
        this.subtitleText = findViewById<TextView>(R.id.ggu)
        this.actionText = findViewById<TextView>(R.id.n4i)
        // The card width is fixed at 238 dp, converted to pixels.
        val card = this.view.findViewById<View>(R.id.o5h)
        if (card != null) {
            val params = card.layoutParams
            params.width = AppUtils.intDpToPx(238).toInt()

            card.setLayoutParams(params)
        }
        val container = this.view.findViewById<LinearLayout>(R.id.ocs)
        val labelView = this.view.findViewById<View>(R.id.o5g)

        // The whole background choice is skipped when R.id.o5g is not found.
        if (labelView != null) {
            // Received invites use k3q when the debug flag or matchesKind(0) holds, and k5g
            // otherwise.
            if (this.isReceivedMessage) {
                if (FunctionEntrance.INSTANCE.isDebug() || FunctionEntrance.matchesKind(0)) {
                    if (container != null) {
                        container.setBackgroundResource(R.drawable.k3q)
                    }
                } else if (container != null) {
                    container.setBackgroundResource(R.drawable.k5g)
                }
            } else {
                // Sent invites hide the action text, which is the only view given a click
                // listener, so only received cards open a chat.
                ViewUtils.hide(this.actionText)
                // The debug flag is checked before matchesKind(0), so it decides the background
                // when both are true.
                if (FunctionEntrance.INSTANCE.isDebug()) {
                    if (container != null) {
                        container.setBackgroundResource(R.drawable.k3y)
                    }
                } else if (FunctionEntrance.matchesKind(0)) {
                    if (container != null) {
                        container.setBackgroundResource(R.drawable.k53)
                    }
                } else if (container != null) {
                    container.setBackgroundResource(R.drawable.k5h)
                }
            }
        }

        // Under the debug flag the title and subtitle are looked up again by the same ids as
        // titleText and subtitleText and recolored, along with a third label.
        if (FunctionEntrance.INSTANCE.isDebug()) {
            val title = this.view.findViewById<TextView>(R.id.g6k)
            if (title != null) {
                title.setTextColor(StatusViews.getColorValue(R.color.cut))
            }
            val subtitle = this.view.findViewById<TextView>(R.id.ggu)
            if (subtitle != null) {
                subtitle.setTextColor(StatusViews.getColorValue(R.color.cut))
            }
            val label = this.view.findViewById<TextView>(R.id.g37)
            if (label != null) {
                label.setTextColor(StatusViews.getColorValue(R.color.atj))
            }
        }
    }

    override fun bindContentView() {
        val attachment = this.message.getAttachment()
        // Any other attachment leaves the texts and the click listener untouched.
        val invite = (if (attachment is GroupInviteMessage) attachment else null)
        if (invite != null) {
            val titleView = this.titleText
            val groupName = invite.groupName
            titleView.setText(
                StatusViews.getFormattedString(
                    R.string.v29,
                    groupName ?: AppHelper.removeMarkers("")
                )
            )
            val memberLabel = this.subtitleText
            val memberCount = invite.memberCount
            memberLabel.setText(
                StatusViews.getFormattedString(
                    R.string.v03,
                    memberCount ?: AppHelper.removeMarkers("")
                )
            )

            ClickListeners.setClickListener(this.actionText) {
                val event = EventRecord(AppHelper.removeMarkers("act(ion)_te*am"))

                event.putParam(
                    AppHelper.removeMarkers("sub(_ac)tio*n"),
                    AppHelper.removeMarkers("inv(ite)_cl*ick")
                )
                EventReporter.dispatchWithDefaults(event, false, 3)
                val groupId = invite.groupId
                // For example, "12345" becomes 12345L, while a non-numeric or null groupId gives
                // null.
                val parsedGroupId = if (groupId != null) IntParser.parseLongOrNull(
                    groupId
                ) else null
                val sessionId = this.message.sessionId
                // With no parsable id the event has still been reported, but nothing opens.
                if (parsedGroupId != null) {
                    openTeamChat(this, parsedGroupId, sessionId, invite.inviteScene)
                }
            }
        }
    }

    companion object {
        private fun openTeamChat(
            viewHolder: TeamCardViewHolder,
            groupId: Long,
            sessionId: String?,
            scene: String?
        ) {
            // A group already in TeamCache opens its chat directly. Otherwise the loading dialog
            // is shown first and AnchorChangeAvatarNotifyType is then launched on the IO scope.
            if (TeamCache.isJoined(groupId)) {
                // The Long id is turned back into a string for the starter, so 12345L is passed as
                // "12345".
                GroupChatActivity.Starter.start(
                    viewHolder.context,
                    groupId.toString(),
                    ChatGroupType.ChatList
                )
            } else {
                // Repeated clicks reuse the one dialog cached in dialogLazy.
                val dialog = viewHolder.dialogLazy.value
                if (dialog != null) {
                    dialog.show()
                }

                // The group id, session id, scene and the holder itself are handed to
                // AnchorChangeAvatarNotifyType, which is cast to a suspend block. launch returns
                // at once without waiting for that block to finish.
                AppScopes.ioScope.launch(
                    block = AnchorChangeAvatarNotifyType(groupId, sessionId, scene, viewHolder, null) as suspend CoroutineScope.() -> Unit
                )
            }
        }
    }
}
