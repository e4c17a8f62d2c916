/*
 * Shows a moment-share card in chat without a bubble. inflateContentView wraps the inflated view
 * in Views, which finds the children once and gives the click area a rounded colored background
 * and the avatar a rounded clip. bindContentView reads MomentMessage.data, sets the click area's
 * size, wires a deep-link click, loads the avatar and fills the title, hint and comment text. For
 * comment-type moments the comment line is built asynchronously after a level icon loads through
 * Glide. The message is therefore tagged on the comment view, and each callback checks that tag
 * before writing.
 */
package app.chat.holder

import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Size
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import app.audio2.ClickListeners
import app.audio2.LevelConfigs
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.audio2.ViewTypeChecker
import app.debug.ViewUtils
import app.image.target.ImageLoader
import app.message2.MomentMessage
import app.richtext.CenteredBitmapSpan
import app.storage.ActivityUtils
import app.storage.AppUtils
import app.text.AppHelper
import app.upload3.DeepLinkNavigator
import com.bumptech.glide.Glide
import com.alnera.video.vibe.R
import com.netease.nim.base.common.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase
import com.bumptech.glide.request.target.CustomTarget as ImageTarget
import com.bumptech.glide.request.transition.Transition as ImageTransition

class MomentViewHolder(baseMultiItemFetchLoadAdapter: BaseMultiItemFetchLoadAdapter<*, *>) : MsgViewHolderBase(baseMultiItemFetchLoadAdapter) {
    /**
     * This stays null until inflateContentView runs with a view, and while it is null
     * bindContentView binds nothing.
     */
    var views: Views? = null

     class Views(view: View) {
         val commentText: TextView? = view.findViewById(R.id.g4l)
         val avatarImage: ImageView? = view.findViewById(R.id.nrz)
         val titleText: TextView? = view.findViewById(R.id.g_4)
         val hintText: TextView? = view.findViewById(R.id.gl_)
         val clickTarget: View? = view.findViewById(R.id.okn)

         init {
            // The 4dp radius serves both the background shape and the avatar clip.
            val toPx = AppUtils.dpToPx(4)
            val shape = RoundRectShape(FloatArray(8) { toPx }, null, null)
            val context = view.context
            
            if (context != null) {
               if (clickTarget != null) {
                  val drawable = ShapeDrawable(shape)
                  // The color is chosen once per holder from ViewTypeChecker.isEnabled(), so a
                  // later change does not repaint existing holders.
                  if (ViewTypeChecker.isEnabled()) {
                     drawable.paint.setColor(context.getColor(R.color.ci2))
                  } else {
                     drawable.paint.setColor(context.getColor(R.color.cua))
                  }
                  clickTarget.setBackground(drawable)
               }
               val imageView = avatarImage
               
               // The clip is applied only when the radius is not at or below zero; without a
               // context, neither the background nor the clip is set.
               if (imageView != null && !(toPx <= 0f)) {
                  imageView.setOutlineProvider(RoundOutlineProvider(toPx))
                  imageView.setClipToOutline(true)
               }
            }
         }

         /**
          * Rounds to the view's current bounds each time the outline is requested and ignores a
          * null view.
          */
         class RoundOutlineProvider(private val radius: Float) : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
               if (view != null) {
                  outline?.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius)
               }
            }
         }
     }

    public override fun bindContentView() {
        val message = this.message
        var msgEntity: MomentMessage? = null
        val attachment = message?.getAttachment()
        if (attachment is MomentMessage) {
             msgEntity = attachment as? MomentMessage
        }
        // Non-moment attachments and a null data payload leave the views untouched.
        val momentMessage = msgEntity ?: return
        val data = momentMessage.data
        if (data != null) {
            Logger.d(
                AppHelper.removeMarkers("Msg(Vie)wHo*lde+rMo,men-t"),
                AppHelper.removeMarkers("bin(dCo)nte*ntV+iew, da-ta ") + data
            )
            val context = this.context
            val splitDimensions = views
            if (splitDimensions != null) {
                val targetView = splitDimensions.clickTarget
                // Passes 267dp and -2, the WRAP_CONTENT value, for the click area's layout.
                setLayoutParams(AppUtils.dpToPx(267).toInt(), -2, targetView)

                 if (targetView != null) {
                     ClickListeners.setClickListener(targetView) {
                         // A blank dataType makes the tap a no-op; any exception from navigation
                         // is caught and logged with the link instead of escaping the click
                         // handler.
                         kotlin.runCatching {
                             val dataType = data.dataType
                             if (!dataType.isNullOrBlank()) {
                                 DeepLinkNavigator.navigate(context, dataType)
                             }
                         }.onFailure { e ->
                             Logger.d(
                                 AppHelper.removeMarkers("Msg(Vie)wHo*lde+rMo,men-t"),
                                 AppHelper.removeMarkers("jum(p l)ink* ") + data.dataType +
                                     AppHelper.removeMarkers(" fa(ile)d ") + e +
                                     AppHelper.removeMarkers(", p(lea)se *che+ck")
                             )
                         }
                     }
                 }
                 splitDimensions.avatarImage?.let { avImg ->
                     val title = data.title ?: AppHelper.removeMarkers("")
                     if (!ActivityUtils.isGone(context)) {
                         ImageLoader.loadIntoView(
                             avImg.context,
                             splitDimensions.avatarImage,
                             title,
                             size = Size(AppUtils.dpToPx(46).toInt(), AppUtils.dpToPx(46).toInt())
                         )
                     } else {
                         // clear
                         avImg.setImageBitmap(null)
                     }
                 }
                 val userId = data.userId
                 // Only userId moment_comment takes the icon-plus-text path; otherwise the comment
                 // line is the plain deeplink value and the hint is hidden.
                 val isAnchorComment = userId == "moment_comment"
                 val deeplink = data.deeplink
                 val boundMessage = message
                 // The request below is tied to the app context, so it can finish after this
                 // holder shows another message; the tag lets each callback spot that and drop the
                 // result.
                 splitDimensions.commentText?.setTag(R.id.g4l, boundMessage)
                 
                 if (isAnchorComment) {
                     val avatarUrl = data.avatarUrl
                     // The level source depends on avatarUrl: user reads specLevel and anything
                     // else reads commentId, while the three anchor values flag the icon lookup as
                     // an anchor.
                     val levelId = if (avatarUrl == "user") data.specLevel else data.commentId
                     val isAnchor = avatarUrl == "t_anchor" || avatarUrl == "c_anchor" || avatarUrl == "l_anchor"
                     val iconUrl = LevelConfigs.getLevelIconUrl(levelId, isAnchor)
                     val formattedText = ResourceUtils.getString(R.string.f7s, deeplink ?: AppHelper.removeMarkers(""))

                     Glide.with(ViewUtils.appContext!!).`as`(Drawable::class.java).load(iconUrl)
                         .into(object : ImageTarget<Drawable>() {
                             // On clear the line falls back to plain text: cashLevel, a space,
                             // then the formatted string.
                             override fun onLoadCleared(placeholder: Drawable?) {
                                 if (splitDimensions.commentText?.getTag(R.id.g4l) !== boundMessage) return
                                 splitDimensions.commentText?.text = StringBuilder()
                                     .append(data.cashLevel ?: AppHelper.removeMarkers(""))
                                     .append(' ')
                                     .append(formattedText)
                                     .toString()
                             }

                             override fun onResourceReady(drawable: Drawable, transition: ImageTransition<in Drawable>?) {
                                 if (splitDimensions.commentText?.getTag(R.id.g4l) !== boundMessage) return
                                 // The builder's initial text carries the icon, whose image span
                                 // covers its last character.
                                 val builder = SpannableStringBuilder(AppHelper.removeMarkers("*"))
                                 // The icon is drawn at 90% of intrinsic size; for example, 40x20
                                 // becomes 36x18.
                                 val width = drawable.intrinsicWidth * 0.9f
                                 val height = drawable.intrinsicHeight * 0.9f
                
                                 drawable.setBounds(0, 0, width.toInt(), height.toInt())
                                 builder.setSpan(CenteredBitmapSpan(drawable), builder.length - 1, builder.length, 33)
                                 val cashLevel = data.cashLevel
                                 builder.append(cashLevel ?: AppHelper.removeMarkers(""))
                        
                                 // The start is measured back from the end after appending, so the
                                 // color covers exactly the cashLevel characters; if the builder
                                 // held 1 char and cashLevel has 4, the span is 1 to 5. A null or
                                 // empty level gets no span.
                                 val cashColorStart = builder.length - (cashLevel?.length ?: 0)
                                 val cashColorEnd = builder.length
                                 if (cashColorStart < cashColorEnd && (cashLevel?.length ?: 0) > 0) {
                                     val span = ForegroundColorSpan(ResourceUtils.getColor(R.color.cvx))
                                     builder.setSpan(span, cashColorStart, cashColorEnd, 34)
                                 }
                        
                                 builder.append(AppHelper.removeMarkers(" "))
                                 builder.append(formattedText)
                        
                                 // The formatted text's color range is measured back from the end
                                 // the same way.
                                 val formattedColorStart = builder.length - formattedText.length
                                 val formattedColorEnd = builder.length
                                 val span = ForegroundColorSpan(ResourceUtils.getColor(R.color.cag))
                                 builder.setSpan(span, formattedColorStart, formattedColorEnd, 34)
                        
                                 splitDimensions.commentText?.text = builder
                             }
                         })
                 } else {
                     splitDimensions.commentText?.text = deeplink
                 }
                 
                 splitDimensions.titleText?.text = data.momentPicUrl
                 
                 // The hint is shown for comment-type moments and hidden otherwise, so recycled
                 // holders never keep the wrong state.
                 splitDimensions.hintText?.let { hint ->
                     AppUtils.setVisible(hint, isAnchorComment)
                 }
            }
        }
    }
    
    public override fun getContentResId(): Int {
        return R.layout.s9a
    }

    public override fun inflateContentView() {
        val view = view
        if (view == null) {
            return
        }
        
        views = Views(view)
    }

    /**
     * These base-class hooks make the card draw without a bubble while keeping the head image.
     */
    public override fun isShowBubble(): Boolean {
        return false
    }

    public override fun isShowHeadImage(): Boolean {
        return true
    }
}
