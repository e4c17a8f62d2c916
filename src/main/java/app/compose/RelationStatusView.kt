/*
 * Draws one relationship-notification card in Compose. RelationItemContent maps the item's event
 * code to one of four status buckets, then uses that bucket to pick a background brush and border
 * color from the shared button-style palette. It lays out an avatar row above a content row. The
 * content row ends in accept/reject controls for pending requests, in a pill-shaped status message
 * for some outcomes, or in nothing. Control taps leave through onAction as TokenAction values, and
 * an avatar tap opens a live-room sheet for the target user.
 */
package app.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import app.buttons.ButtonStyles
import app.call3.FollowType
import app.dialog.RelationshipNotificationItem
import app.dialog.TokenAction
import app.image.ImageHelper
import app.live3.LiveRoomController
import app.locator.ResourceHelper
import app.log.ComposeUtils
import app.model2.RelationStatusCode
import app.ui4.AnchorConfigHelper.throttledClickable
import com.alnera.video.vibe.R
import androidx.compose.ui.layout.ContentScale

/**
 * A fixed 188dp pill with 48dp corners. The caller's modifier comes first in the chain, so
 * anything it adds wraps outside this width and background.
 */
@Composable
fun StatusMessage(
    modifier: Modifier = Modifier,
    text: String,
    backgroundColor: Color,
    textColor: Color
) {
    // The padding comes after background, so the 8dp vertical space falls inside the filled pill
    // and makes it taller.
    Box(
        modifier
            .width(188.dp)
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(48.dp)
            )
            .padding(vertical = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(text, color = textColor, fontSize = 14.sp)
    }
}

/**
 * A fixed 88x32dp bordered button whose label is a fixed string resource, not a parameter. Taps go
 * through throttledClickable, and RelationItemContent uses it for the reject action.
 */
@Composable
fun ConfirmBanner(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    backgroundColor: Color,
    borderColor: Color,
    textColor: Color
) {
    // The fill and border share one 24dp shape so the outline follows the fill. The clickable
    // comes last in the chain, so the whole box is the tap area.
    Box(
        modifier.width(88.dp)
            .height(32.dp)
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(24.dp)
            ).border(
                width = 1.dp,
                color = borderColor,
                shape = RoundedCornerShape(24.dp)
            ).throttledClickable(enabled = true, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Text(ComposeUtils.getStringRes(R.string.iqa, currentComposer), color = textColor, fontSize = 14.sp)
    }
}

/**
 * An accept-style button that widens when an image is given: 88dp without one, 104dp with one,
 * which leaves room for the 29dp image, the 2dp gap and the 6dp start padding.
 */
@Composable
fun RelationCard(
    modifier: Modifier = Modifier,
    avatarUrl: String?,
    onClick: () -> Unit,
    backgroundColor: Color,
    textColor: Color
) {
    // Null and "" both count as no avatar. For example, avatarUrl = "" gives 88dp, no image and no
    // start padding on the label.
    val hasAvatar = !avatarUrl.isNullOrEmpty()

    // Children are centered as a group with 2dp between them, so the label alone sits in the
    // middle when no image is shown.
    Row(
        modifier
            .width(if (hasAvatar) 104.dp else 88.dp)
            .height(32.dp)
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(24.dp)
            ).throttledClickable(enabled = true, onClick = onClick),
        horizontalArrangement = Arrangement.spacedBy(2.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = ComposeUtils.getStringRes(R.string.ivl, currentComposer),
            color = textColor,
            fontSize = 14.sp,
            modifier = Modifier.padding(start = if (hasAvatar) 6.dp else 0.dp)
        )
        if(hasAvatar){
            // With placeholder = null, nothing is drawn in the 29x24dp slot until the image loads.
            ImageHelper.loadImage(
                model = avatarUrl,
                placeholder = null,
                modifier = Modifier
                    .size(width = 29.dp, height = 24.dp),
                contentScale = ContentScale.Crop,
            )
        }
    }
}

/**
 * Every visible choice here comes from item.eventType through the status bucket, except the
 * bottom-row branches, which also read eventType directly. onAction defaults to a no-op, so button
 * taps do nothing unless the caller supplies it.
 */
@Composable
fun RelationItemContent(
    modifier: Modifier = Modifier,
    onAction: (TokenAction) -> Unit = {},
    item: RelationshipNotificationItem,
) {
    val context = LocalContext.current
    val colors = ButtonStyles.stylesLazy.current.colors

    // This when is an expression with no else branch, so each RelationStatusCode must be listed; a
    // new code will not compile until it is placed in a bucket. SYSTEM_UNBIND and NONE share the
    // Expired bucket.
    val status = when (item.eventType) {
        RelationStatusCode.BIND_APPROVED, RelationStatusCode.UNBIND_APPROVED -> RelationStatus.Approved
        RelationStatusCode.BIND_REJECTED, RelationStatusCode.UNBIND_REJECTED -> RelationStatus.Rejected
        RelationStatusCode.BIND_EXPIRED, RelationStatusCode.UNBIND_EXPIRED,
        RelationStatusCode.SYSTEM_UNBIND, RelationStatusCode.NONE -> RelationStatus.Expired

        RelationStatusCode.BIND_REQUEST, RelationStatusCode.UNBIND_REQUEST -> RelationStatus.Pending
    }

    // The brush and the border below are both keyed on the same bucket, so the fill and outline
    // always change together.
    val gradient = when(status){
        RelationStatus.Approved -> colors.contentBrush
        RelationStatus.Rejected -> colors.borderBrush
        RelationStatus.Pending -> colors.backgroundBrush
        RelationStatus.Expired -> colors.iconBrush
    }

    val borderColor = when (status) {
        RelationStatus.Approved -> colors.contentColor
        RelationStatus.Rejected -> colors.borderColor
        RelationStatus.Pending -> colors.backgroundColor
        RelationStatus.Expired -> colors.pressedBackgroundColor
    }

    // Holds item.toSelf, not a check of targetUid. It gates the accept/reject buttons and the
    // approved/rejected messages.
    val hasTargetUid = item.toSelf

    // Both branches yield Unit, so the lambda fits a () -> Unit click handler. If the host context
    // is not a FragmentActivity, or targetUid is null, the tap does nothing.
    val onAvatarClick = {
        val activity = context as? FragmentActivity
        if (activity != null && item.targetUid != null) {
            // The controller is looked up on each tap rather than once per composition.
            val controller = ResourceHelper.requireService(LiveRoomController::class.java)
            // The !! depends on the targetUid null check in this same branch.
            LiveRoomController.LiveRoomDefaults.showSheetWithDefaults(
                controller,
                activity,
                item.targetUid!!,
                FollowType.RelationNotificationItem
            )
        } else {
            Unit
        }
    }

    // Palette colors are converted with Color(packed ULong), and the 12dp vertical padding sits
    // inside the border.
    Column(
        modifier
            .background(
                brush = gradient,
                shape = RoundedCornerShape(16.dp)
            ).border(
                width = 1.dp,
                color = Color(borderColor.toULong()),
                shape = RoundedCornerShape(16.dp)
            ).padding(vertical = 12.dp)
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
             // The 50dp image has 50dp corners, which clips it to a circle. R.mipmap.sl7 is shown
             // while it loads or when there is no URL.
             ImageHelper.loadImage(
                 item.targetAvatarUrl, placeholder = R.mipmap.sl7, modifier = Modifier
                    .size(50.dp)
                    .clip(RoundedCornerShape(50.dp)).throttledClickable(false, onAvatarClick),
                 contentScale = ContentScale.Crop
            )
            Spacer(modifier = Modifier.width(12.dp))
            // weight(1f) gives the text whatever width is left after the 50dp avatar and the 12dp
            // spacer.
            Text(
                item.content,
                modifier = Modifier
                    .weight(1f),
                color = Color(colors.containerColor.toULong()),
                fontSize = 14.sp
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        Row(
            modifier = Modifier
                .padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The same item.content is shown again in smaller, muted text, truncated with an
            // ellipsis. weight(1f) lets it shrink so the trailing controls keep their fixed
            // widths.
            Text(
                item.content,
                modifier = Modifier
                    .weight(1f),
                color = Color(colors.disabledContentTextColor.toULong()),
                fontSize = 13.sp,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis
            )
            // Branches are tried in order. A BIND_REQUEST or UNBIND_REQUEST with toSelf true shows
            // the buttons. An UNBIND_REQUEST with toSelf false falls through every branch, because
            // its bucket is Pending, so the row holds only the text.
            if (hasTargetUid && (item.eventType == RelationStatusCode.BIND_REQUEST || item.eventType == RelationStatusCode.UNBIND_REQUEST)) {
                Spacer(modifier = Modifier.width(8.dp))
                // 操作区：拒绝/需求同意样式稍有差异
                ConfirmBanner(
                    onClick = {
                        onAction(
                            TokenAction.Reject(
                                item.token,
                                item.eventType
                            )
                        )
                    },
                    backgroundColor = Color(colors.textColor.toULong()),
                    borderColor = Color(colors.disabledBorderColor.toULong()),
                    textColor = Color(colors.pressedContentColor.toULong()),
                )
                // There is a 6dp gap between reject and accept, versus 8dp between the text and
                // reject.
                Spacer(modifier = Modifier.width(6.dp))

                // Accept carries relationshipType as well as token and eventType, while reject
                // sends only the last two. giftIcon decides whether this button widens to show an
                // image.
                RelationCard(
                    avatarUrl = item.giftIcon,
                    onClick = {
                        onAction(
                            TokenAction.Accept(
                                item.token,
                                item.eventType,
                                item.relationshipType
                            )
                        )
                    },
                    backgroundColor = Color(colors.disabledBackgroundColor.toULong()),
                    textColor = Color(colors.pressedBorderColor.toULong()),
                )
            } else if (item.eventType == RelationStatusCode.BIND_EXPIRED || item.eventType == RelationStatusCode.UNBIND_EXPIRED) {
                // This branch tests eventType directly, not the bucket, and ignores toSelf. So
                // SYSTEM_UNBIND and NONE, though in the Expired bucket, get no message here.
                StatusMessage(
                    text = ComposeUtils.getStringRes(R.string.vk6, currentComposer),
                    backgroundColor = Color(colors.disabledContentColor.toULong()),
                    textColor = Color(colors.textColor.toULong())
                )
            } else if (status == RelationStatus.Approved && hasTargetUid) {
                // Approved and rejected messages appear only when toSelf is true. They share this
                // pill styling and differ only in the string resource.
                StatusMessage(
                    text = ComposeUtils.getStringRes(R.string.ivb, currentComposer),
                    backgroundColor = Color(colors.disabledContentColor.toULong()),
                    textColor = Color(colors.textColor.toULong())
                )
            } else if (status == RelationStatus.Rejected && hasTargetUid) {
                StatusMessage(
                    text = ComposeUtils.getStringRes(R.string.iqs, currentComposer),
                    backgroundColor = Color(colors.disabledContentColor.toULong()),
                    textColor = Color(colors.textColor.toULong())
                )
            }
        }
    }

}
