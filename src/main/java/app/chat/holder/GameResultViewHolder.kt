/*
 * Renders an invitation card for a chat message whose attachment is a RoomInviteMessage, and turns
 * its action button into a way to join. The base adapter calls getContentResId for the layout,
 * then inflateContentView to cache child views and round the container, then bindContentView for
 * each message. bindContentView reads roomData, sizes the card by message direction, and styles it
 * either from five server color strings or from bundled drawables. A click on the action button
 * branches on the adapter's chatScreenType to enter, start or switch a live session, then fills an
 * EventRecord and dispatches it. dpToPx and parseColorSafe return 0 and -1 instead of throwing.
 */
package app.chat.holder

import android.app.Activity
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Outline
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import app.audio2.ClickListeners
import app.audio2.ToastUtils
import app.analytics2.EventRecord
import app.event.LiveEventPoster as LoopCounter
import app.fileutil.FileUtils
import app.image.target.ImageLoader
import app.live.model.EnterRoomEventInfo
import app.live.model.EnterRoomInfo
import app.live3.LiveSession
import app.live3.enterLiveWithDefaults
import app.live3.startLiveWithDefaults
import app.locator.ResourceHelper
import app.log3.FlagDefaults
import app.logs.ChatUtils
import app.message2.RoomInviteMessage
import app.shim.ServiceLoaderUtils
import app.storage.AppUtils
import app.text.AppHelper
import app.ui.util.ViewUtils
import app.user.UserManager
import androidx.appcompat.app.EW
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.constants.ChatScreenType
import com.netease.nim.base.common.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import java.util.Collections

/**
 * The fields hold child views found in inflateContentView; every later use goes through a
 * null-safe call, so a missing id skips that part of binding.
 */
class GameResultViewHolder(baseMultiItemFetchLoadAdapter: BaseMultiItemFetchLoadAdapter<*, *>) : MsgViewHolderBase(baseMultiItemFetchLoadAdapter) {
    
    var actionText: TextView? = null
    var bubbleView: View? = null
    var logoView: ImageView? = null
    var badgeView: View? = null
    var winView: View? = null
    var nameText: TextView? = null
    var descText: TextView? = null
    var photoView: ImageView? = null
    var crownView: ImageView? = null
    var containerView: ViewGroup? = null

    public override fun getContentResId(): Int {
        return R.layout.s9j
    }

    public override fun inflateContentView() {
        this.actionText = findViewById(R.id.n4w)
        this.bubbleView = findViewById(R.id.gx3)
        this.logoView = findViewById(R.id.o23)
        this.badgeView = findViewById(R.id.oh1)
        this.winView = findViewById(R.id.ogz)
        this.nameText = findViewById(R.id.ghp)
        this.descText = findViewById(R.id.ghf)
        this.photoView = findViewById(R.id.nql)
        this.crownView = findViewById(R.id.ovy)
        this.containerView = findViewById(R.id.okn)
        val viewGroup = this.containerView
        // Clipping to the outline keeps children inside 8dp rounded corners; the radius is
        // computed through dpToPx each time the outline is requested, so it is 0 if the holder has
        // no context then.
        viewGroup?.clipToOutline = true
        viewGroup?.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                if (view == null) return
                outline?.setRoundRect(0, 0, view.width, view.height, dpToPx(8))
            }
        }
    }

    public override fun bindContentView() {
        val message = this.message
        var attachment: RoomInviteMessage? = null
        val attachmentObj = message?.attachment
        if (attachmentObj is RoomInviteMessage) {
            attachment = attachmentObj
        }
        // Binding stops when the attachment is not a RoomInviteMessage or has no roomData, so the
        // views keep whatever the previous binding left.
        if (attachment == null) return
        val data = attachment.roomData ?: return
        val actionText = this.actionText
        actionText?.let { text ->
            val isVisible = this.message.direct == MsgDirectionEnum.In
            AppUtils.setVisible(text, isVisible)
        }
        actionText?.let { text ->
            ClickListeners.setClickListener(text) { view ->
                val sendTime = data.sendTime
                val activity = view.context as? Activity
                val anchorId = sendTime

                if (anchorId != null && activity != null) {
                    // Only two screen types navigate: Default opens a session directly, and
                    // LiveDialog hands off through the chat session; any other type skips
                    // navigation but still records the event.
                    val currentState = msgAdapter.chatScreenType
                    val isDefault = currentState == ChatScreenType.Default
                    val lifecycleEv = data.liveId

                    if (isDefault) {
                        // When matchesName matches the anchor id, the user enters with defaults
                        // and the current user's isUser flag (false without properties); otherwise
                        // a live is started with the anchor as the only list entry and the
                        // invite's gameLogoId.
                        if (ServiceLoaderUtils.matchesName(UserManager, anchorId)) {
                            val liveService = ResourceHelper.requireService(LiveSession::class.java)
                            val source = AppHelper.removeMarkers("sha(re_)roo*ms")
                            val properties = UserManager.getProperties()
                            val isUser = properties != null && properties.isUser()
                            liveService.enterLiveWithDefaults(activity, source, isUser)
                        } else {
                            val liveService = ResourceHelper.requireService(LiveSession::class.java)
                            liveService.startLiveWithDefaults(
                                activity,
                                null,
                                AppHelper.removeMarkers("sha(re_)roo*ms"),
                                data.gameLogoId,
                                Collections.singletonList(anchorId),
                                liveId = data.liveId
                            )
                        }
                    } else if (currentState is ChatScreenType.LiveDialog) {
                        // Two or more pending items block the switch with a toast; for example,
                        // pendingCount 1 proceeds and 2 shows the toast.
                        if (FileUtils.pendingCount >= 2) {
                            ToastUtils.showShortToastRes(R.string.vke)
                        } else {
                            // The room info pairs the anchor id with liveId and a fixed 12 and is
                            // wrapped with a source tag for exitSession; the 4117 post follows
                            // with no payload.
                            val enterInfo = EnterRoomInfo(anchorId, lifecycleEv, 12)
                            val eventInfo = EnterRoomEventInfo(AppHelper.removeMarkers("sha(re_)roo*ms"), enterInfo)
                            ChatUtils.exitSession(activity, eventInfo, false)
                            LoopCounter.post(4117, null)
                        }
                    }

                    // The record is built for every handled click, even after the toast or an
                    // unmatched screen type; it goes with paired strings to EW.qD three times,
                    // with null fields replaced by a removeMarkers result, before
                    // dispatchWithDefaults is called with false and 3.
                    val record = EventRecord(AppHelper.removeMarkers("rec(omm)end*ed_+im"))
                    EW.qD("typ(e", record, AppHelper.removeMarkers("cli(ck"), "eve(nt_)act*ion", AppHelper.removeMarkers("joi(n_n)ow"))
                    EW.qD("roo(m_t)ype", record, data.gameLogoId.toString(), "roo(m_g)ame*_id", data.roomInfoExtra ?: AppHelper.removeMarkers(""))
                    EW.qD("anc(hor)_ui*d", record, data.sendTime ?: AppHelper.removeMarkers(""), "liv(e_i)d", lifecycleEv ?: AppHelper.removeMarkers(""))

                    FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(record, false, 3)
                }
            }
        }

        // The title field is the logo image source, loaded with rounding of 8.
        logoView?.let { logo ->
            ImageLoader.loadRounded(context, logo, data.title, 8.0f)
        }
        
        nameText?.text = data.roomType
        // The owner nickname, which LiveRoomInfo2 holds under liveId (see RoomInviteMessage.fromJson2).
        descText?.text = data.liveId
        
        val gameId = data.gameLogoId
        // gameLogoId picks the marker: 0 or 1 shows winView, 2 shows badgeView, and any other
        // value hides both.
        val isWin = gameId == 0 || gameId == 1
        winView?.let { AppUtils.setVisible(it, isWin) }
        badgeView?.let { AppUtils.setVisible(it, gameId == 2) }
        
        val roomGameId = data.roomGameId
        val isSuperWin = roomGameId == "super_win"
        // Height is 139dp for incoming and 87dp for outgoing, plus 14dp for super_win; at density
        // 2.0 an incoming super_win card is 278 + 28 = 306px. The same height sizes the container
        // and the bubble and spans the bubble gradient.
        val offset = if (isSuperWin) dpToPx(14).toInt() else 0
        val isMsgIn = this.message.direct == MsgDirectionEnum.In
        val height = (if (isMsgIn) dpToPx(139) else dpToPx(87)).toInt() + offset
        
        containerView?.let { ViewUtils.setHeight(height, it) }
        crownView?.let { AppUtils.setVisible(it, isSuperWin) }
        
        val info = data
        val colorEnd = info.colorEnd
        val textColorStart = info.textColorStart
        val textColorEnd = info.textColorEnd
        val textColor = info.textColor
        val color = info.colorStart
        
        // The custom style applies only when all five color strings are non-empty; a single
        // missing one sends the whole card to the bundled resources.
        val hasColors = !colorEnd.isNullOrEmpty() &&
                        !textColorStart.isNullOrEmpty() &&
                        !textColorEnd.isNullOrEmpty() &&
                        !textColor.isNullOrEmpty() &&
                        !color.isNullOrEmpty()
                        
        if (hasColors) {
            bubbleView?.let { bg ->
                val radius = dpToPx(8)
                // Eight equal radii round all four corners, with an x and y value per corner. The
                // vertical gradient runs from colorEnd at the top to textColorStart at 60% of the
                // height, then clamps, so the lower 40% is solid.
                val px = RoundRectShape(FloatArray(8) { radius }, null, null)
                val shader = ShapeDrawable(px)
                shader.paint.shader = LinearGradient(
                    0f, 0f, 0f, height.toFloat(),
                    intArrayOf(parseColorSafe(colorEnd), parseColorSafe(textColorStart)),
                    floatArrayOf(0.0f, 0.6f),
                    Shader.TileMode.CLAMP
                )
                bg.background = shader
                ViewUtils.setHeight(height, bg)
            }
            
            photoView?.let { photo ->
                AppUtils.setVisible(photo, true)
                // The photo appears only in the styled branch, 74dp square when incoming and 52dp
                // when outgoing, with the colorStart string passed as its image source.
                val size = if (this.message.direct == MsgDirectionEnum.In) 74 else 52
                ViewUtils.setSize(photo, dpToPx(if (size == 74) 74 else 52).toInt(), dpToPx(if (size == 74) 74 else 52).toInt())
                
                ImageLoader.loadWithCallback(context, photo, color)
            }
            
            actionText?.let { btn ->
                val radius2 = dpToPx(26)
                // gradient follows the layout direction
                val orientation = if (this.actionText?.layoutDirection == 0) GradientDrawable.Orientation.LEFT_RIGHT else GradientDrawable.Orientation.RIGHT_LEFT
                // The button gradient runs from textColorEnd to textColor with 26dp corners;
                // unparsable strings become -1 instead of throwing.
                val colors = intArrayOf(parseColorSafe(textColorEnd), parseColorSafe(textColor))
                val pColors = FloatArray(8) { radius2 }
                
                val shape = GradientDrawable()
                shape.shape = GradientDrawable.RECTANGLE
                shape.cornerRadii = pColors
                shape.colors = colors
                shape.setOrientation(orientation)
                btn.background = shape
            }
            
        } else {
            // The fallback resets everything the styled branch changes (bubble background, photo
            // visibility, button background), so a recycled holder keeps no colors from an earlier
            // invite.
            bubbleView?.let { ViewUtils.setHeight(height, it) }
            bubbleView?.run { setBackgroundResource(if (isMsgIn) R.mipmap.spm else R.mipmap.spr) }
            
            photoView?.let { AppUtils.setVisible(it, false) }
            
            actionText?.let { btn ->
                 btn.setBackgroundResource(R.drawable.jsl)
            }
        }
    }
    
    /**
     * Multiplies by display density; for example, 8dp at density 3.0 gives 24f. Without a context
     * it returns 0, which collapses sizes and radii.
     */
    fun dpToPx(px: Int): Float {
        val context = this.context ?: return 0f
        return px * context.resources.displayMetrics.density
    }

    companion object {
        @JvmStatic
        fun parseColorSafe(colorStr: String?): Int {
            // Any exception from Color.parseColor, such as for a null or malformed string, is
            // caught and yields -1.
            return runCatching { Color.parseColor(colorStr) }.getOrElse { -1 }
        }
    }
}
