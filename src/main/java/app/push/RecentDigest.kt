/*
 * Builds the one-line preview text for a recent conversation entry from its message type, status,
 * attachment and extension map. Built-in media types map to a bracketed localized label. Text
 * prepends a draft marker when the message is a draft. Notification digests name the current user
 * only when that user is a target or the sender. Tip digests fetch the stored message by its id.
 * Every other type is resolved by the extension map and then the attachment's class, falling back
 * to a generic bracketed label.
 */
package app.push

import app.audio2.ResourceUtils
import app.gift.svg.SvgGiftAnimator
import app.message2.CallTipAttachment
import app.message2.ChatMessage
import app.message2.CustomAttachment
import app.message2.GiftMsgAttachment
import app.message2.GroupInviteMessage
import app.message2.HintAttachment
import app.message2.RoomInviteMessage
import app.message2.TextMessage
import app.message2.TypedAttachment
import app.text.AppHelper
import app.user.UserManager
import app.util2.AppUtils
import com.alnera.video.vibe.DatingApplication
import com.alnera.video.vibe.R
import com.netease.nim.base.common.NimHelper
import com.netease.nim.uikit.api.model.recent.RecentCustomization
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.NotificationType
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment

class RecentDigest : RecentCustomization() {

    override fun getDefaultDigest(recent: RecentContact): String? {
        val context = DatingApplication.instance
        with(recent) {
            return when (msgType) {
                MsgTypeEnum.text -> {
                    // The prefix is the bracketed draft label only for drafts; the result is
                    // always prefix, a space, then the content.
                    val prefix =
                        if (msgStatus == MsgStatusEnum.draft) {
                            AppUtils.bracket(context.getString(R.string.f7u))
                        } else {
                            AppHelper.removeMarkers("")
                        }

                    prefix + " " + content
                }

                MsgTypeEnum.audio -> {
                    AppUtils.bracket(context.getString(R.string.fo7))
                }

                MsgTypeEnum.image -> {
                    AppUtils.bracket(context.getString(R.string.foj))
                }

                MsgTypeEnum.video -> {
                    AppUtils.bracket(context.getString(R.string.fox))
                }

                MsgTypeEnum.location -> {
                    AppUtils.bracket(context.getString(R.string.foe))
                }

                MsgTypeEnum.notification -> {
                    val attachment = attachment as? NotificationAttachment

                    if (attachment == null) {
                        AppUtils.bracket(context.getString(R.string.foa))
                    } else {
                        // The current user id drives all three special notification texts; every
                        // other case gets the generic label.
                        val uid = UserManager.uid

                        when (attachment.type) {
                            NotificationType.InviteMember -> {
                                val changeAttachment = attachment as? MemberChangeAttachment

                                if (changeAttachment == null) {
                                    AppUtils.bracket(context.getString(R.string.foa))
                                } else if (changeAttachment.targets?.contains(uid) == true) {
                                    context.getString(R.string.f3k)
                                } else {
                                    AppUtils.bracket(context.getString(R.string.foa))
                                }
                            }

                            // The special kick text appears only when the attachment carries
                            // member targets that include the current user.
                            NotificationType.KickMember -> {
                                if (attachment is MemberChangeAttachment) {
                                    val changeAttachment = attachment as? MemberChangeAttachment

                                    if (changeAttachment == null) {
                                        AppUtils.bracket(context.getString(R.string.foa))
                                    } else if (changeAttachment.targets?.contains(uid) == true) {
                                        context.getString(R.string.frl)
                                    } else {
                                        AppUtils.bracket(context.getString(R.string.foa))
                                    }
                                } else {
                                    AppUtils.bracket(context.getString(R.string.foa))
                                }
                            }

                            NotificationType.LeaveTeam -> {
                                // For a leave notification, the special text is used only when the
                                // current user sent it.
                                if (fromAccount == uid) {
                                    context.getString(R.string.f3q)
                                } else {
                                    AppUtils.bracket(context.getString(R.string.foa))
                                }
                            }

                            else -> AppUtils.bracket(context.getString(R.string.foa))
                        }
                    }
                }

                MsgTypeEnum.avchat -> {
                    AppUtils.bracket(context.getString(R.string.foo))
                }

                MsgTypeEnum.tip -> {
                    // Looks up the full message by the contact's recent message id. A missing
                    // service or a null result becomes an empty list, which gives the bracketed
                    // fallback; otherwise the first match's content is used.
                    val messages: List<IMMessage> =
                        NimHelper.msgService()?.queryMessageListByUuidBlock(
                            arrayListOf(recentMessageId)
                        ) ?: listOf()

                    if (messages.isEmpty()) AppUtils.bracket(context.getString(R.string.fow))
                    else messages.first().content
                }
                // file
                MsgTypeEnum.file -> {
                    AppUtils.bracket(context.getString(R.string.fos))
                }

                else -> {
                    // Custom messages take the first path when the extension map holds the
                    // marker-stripped key, the second when the attachment is a TypedAttachment,
                    // and otherwise the generic label.
                    val remoteViewWrapper = extension

                    if (remoteViewWrapper != null && remoteViewWrapper[AppHelper.removeMarkers("las(t_r)ece*nt_+msg")] != null) {
                        // The gift line joins an opening bracket, the gift label, a
                        // marker-stripped closing piece, and text built from the sender id, gift
                        // name and gender.
                        if (attachment is GiftMsgAttachment) {
                            val customAttachment = attachment as GiftMsgAttachment

                            val giftLabel = ResourceUtils.getString3(R.string.fot)

                            return "[" + giftLabel + AppHelper.removeMarkers("] ") + SvgGiftAnimator.buildGiftMessage(customAttachment.userId, customAttachment.giftName, customAttachment.userGender)
                        } else {
                            // The class checks run in order and the first match returns, so a
                            // class that passes two checks gets the earlier branch.
                            if (attachment is RoomInviteMessage) return (attachment as RoomInviteMessage).summary

                            if (attachment is CustomAttachment) {
                                return (attachment as CustomAttachment).summary
                            }

                            if (attachment is CallTipAttachment) return (attachment as CallTipAttachment).summary
                            if (attachment is HintAttachment) return (attachment as HintAttachment).summary

                            if (attachment is GroupInviteMessage) return ResourceUtils.getString3(R.string.v2j)


                            // The plain text is rendered for the current user id, so the same
                            // message can read differently per viewer.
                            var text: TextMessage? = null

                            if (attachment is TextMessage) {
                                text = attachment as TextMessage
                            }

                            if (text != null) {
                                return text.getPlainTextFor(UserManager.uid)
                            }

                            // The raw key is passed here, not the marker-stripped one
                            return app.dialog.ui.AppUtils.getMapValue("las(t_r)ece*nt_+msg", remoteViewWrapper)
                        }
                    } else if (attachment is TypedAttachment) {
                        // Builds the same gift line format as the extension path, but from a typed
                        // attachment found without the extension key.
                        if (attachment is GiftMsgAttachment) {
                            val typedAttachment = attachment as GiftMsgAttachment

                            val giftLabel = ResourceUtils.getString3(R.string.fot)

                            return "[" + giftLabel + AppHelper.removeMarkers("] ") + SvgGiftAnimator.buildGiftMessage(typedAttachment.userId, typedAttachment.giftName, typedAttachment.userGender)
                        }

                        // A ChatMessage attachment returns the marker-stripped literal rather than
                        // any content of its own.
                        if (attachment is ChatMessage) {
                            return AppHelper.removeMarkers("")
                        }

                        if (attachment is TextMessage) return (attachment as TextMessage).getPlainTextFor(UserManager.uid)

                        // Any other typed attachment falls back to its own summary.
                        return (attachment as TypedAttachment).summary
                    } else {
                        // No extension key and no typed attachment, so the generic bracketed label
                        // is used.
                        return AppUtils.bracket(context.getString(R.string.foa))
                    }
                }
            }
        }
    }
}
