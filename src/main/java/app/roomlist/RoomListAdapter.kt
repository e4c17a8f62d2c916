/*
 * List adapter for private-room chat items. It maps each item's type to a layout and binds each
 * view according to that type. Gift messages get a built spannable with colour, formatted text and
 * an optional emoji span and bold combo count. System messages and tips get plain text. The
 * current user's id and role are read once, at construction. Emoji drawables loaded across
 * bindings share one map.
 */
package app.roomlist

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.audio2.ImageUtils
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.chat.item.RichTextItem
import app.chat.item.SystemMessageItem
import app.chat.item.TipItem
import app.coroutine.intrinsics.CommonUtils
import adapter.ListItem
import app.message2.GiftMsgAttachment
import app.storage.AppUtils
import app.strings.StringUtils2
import app.text.AppHelper
import app.ui6.DataBindingAdapter
import app.user.UserManager
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.helper.AppResourceUtils

class RoomListAdapter(activity: FragmentActivity) : DataBindingAdapter<ListItem>(null) {
    val context2: Context = activity
    /**
     * Read only once, so a role change after the adapter is built is not reflected.
     */
    val isSelfUser: Boolean = CommonUtils.isInterviewee()
    /**
     * Compared against a gift item's `title` to decide whether the current user sent the gift.
     */
    val selfId: String? = UserManager.getUid()
    /**
     * Shared by every emoji span load in `bindItemView`, so drawables gathered in one binding are
     * kept for later ones.
     */
    val imageCache: LinkedHashMap<String, Drawable> = LinkedHashMap()

    /**
     * Both this check and the content check use `equals`, so items that compare equal are treated
     * as the same item with unchanged content.
     */
    override fun isItemSame(oldItem: Any, newItem: Any): Boolean {
        return (oldItem as ListItem) == (newItem as ListItem)
    }

    override fun isContentSame(oldItem: Any, oldItemPosition: Int, newItemPosition: Int, newItem: Any): Boolean {
        return (oldItem as ListItem) == (newItem as ListItem)
    }

    /**
     * Types 3 and 101 share a layout, and so do 1, 6 and any unknown type; for example, type 0
     * falls to the `else` layout.
     */
    override fun getItemLayoutRes(viewType: Int): Int {
        return when (viewType) {
            36 -> {
                R.layout.s_p
            }
            2 -> {
                R.layout.s__
            }
            3 -> {
                R.layout.s_1
            }
            101 -> {
                R.layout.s_1
            }
            1 -> {
                R.layout.s_c
            }
            6 -> {
                R.layout.s_c
            }
            35 -> {
                R.layout.s_4
            }
            else -> R.layout.s_c
        }
    }

    override fun getItemViewType(position: Int): Int {
        // A null item or a null item type becomes type 0, which gets the default layout and no
        // binding.
        return getItem(position)?.itemType ?: 0
    }

    override fun bindItemView(itemView: View, itemType: Int, item: Any?) {
        val itemType2 = item as ListItem?
        val tag = AppHelper.removeMarkers("Pri(vat)eRo*omC+hat,Ada-pte.r")
        Logger.d(tag, AppHelper.removeMarkers("onB(ind)Vie*w v+iew,Typ-e=") + itemType + AppHelper.removeMarkers(" po(s=") + lastBindPosition + AppHelper.removeMarkers(" it(em=") + itemType2)
        // Types 1 and 101 fall through to the tip binding at the end. Types 2, 3 and 6 bind here,
        // and every other type returns without binding.
        if (itemType != 1) {
            if (itemType == 2) {
                val itemType3 = itemType2 as? RichTextItem
                val messageContainer = itemView.findViewById<TextView>(R.id.ndh)
                val textInfo = itemView.findViewById<TextView>(R.id.nd3)
                val icon = itemView.findViewById<ImageView>(R.id.ndg)
                val richItem: GiftMsgAttachment? = itemType3?.richContent
                val spannableStringBuilder = richItem?.let { richItem ->
                    val display_name = richItem.getGiftName()
                    // The item's `title` is compared with the current user's id to choose the
                    // colour and the string template.
                    val showSelfInfo = itemType3?.title == selfId
                    val isGiftMsgFromSelf: Boolean
                    val content: String? = if (showSelfInfo) {
                        messageContainer.setTextColor(Color.parseColor(AppHelper.removeMarkers("#FF(D86)3")))
                        isGiftMsgFromSelf = false
                        ResourceUtils.getFormattedString(R.string.fcl, display_name)
                    } else if (isSelfUser) {
                        messageContainer.setTextColor(Color.parseColor(AppHelper.removeMarkers("#FF(FFF)F")))
                        isGiftMsgFromSelf = true
                        if (richItem.isFemale()) ResourceUtils.getFormattedString(R.string.fck, display_name) else ResourceUtils.getFormattedString(R.string.fc5, display_name)
                    } else {
                        messageContainer.setTextColor(Color.parseColor(AppHelper.removeMarkers("#FF(FFF)F")))
                        isGiftMsgFromSelf = false
                        // Here the templates are formatted with the empty marker string in place
                        // of the gift name.
                        if (richItem.isFemale()) ResourceUtils.getFormattedString(R.string.fck, AppHelper.removeMarkers("")) else ResourceUtils.getFormattedString(R.string.fc5, AppHelper.removeMarkers(""))
                    }
                    val spannableStringBuilder2 = SpannableStringBuilder(content!!)
                    if (isGiftMsgFromSelf) {
                        spannableStringBuilder2.append(AppHelper.removeMarkers(", "))
                        val styleSpanComboIcon = StyleSpan(Typeface.BOLD)
                        val giftSpecieId = richItem.getSpecieType()
                        val resourceUtils = AppResourceUtils.getAppResourceById(giftSpecieId)
                        val icon2: String? = resourceUtils?.text
                        if (icon2 != null && !StringUtils2.isBlank(icon2)) {
                            val textView = messageContainer
                            val emojiCallback = CommentTextUpdater(textView)
                            // The span is placed at the builder's current length, after the
                            // separator. The callback sets the text view again with the builder it
                            // is handed.
                            ImageUtils.loadEmojiSpan(context2, icon2, imageCache, AppUtils.dpToPx(14f).toInt(), AppUtils.dpToPx(14f).toInt(), spannableStringBuilder2.length, spannableStringBuilder2, emojiCallback as (Any?) -> Unit)
                        }
                        val comboAmount = richItem.getSelfSpecie().toString()
                        spannableStringBuilder2.append("+" + comboAmount)
                        // Bold only the combo amount appended at the end
                        val styleSpanStart: Int = spannableStringBuilder2.length - comboAmount.length
                        if (styleSpanStart >= 0 && styleSpanStart < spannableStringBuilder2.length) {
                            // 33 is `SPAN_EXCLUSIVE_EXCLUSIVE`, so text inserted at either edge
                            // later does not join the bold span.
                            spannableStringBuilder2.setSpan(styleSpanComboIcon, styleSpanStart, spannableStringBuilder2.length, 33)
                        }
                    }
                    spannableStringBuilder2
                } ?: SpannableStringBuilder(AppHelper.removeMarkers(""))
                messageContainer.text = spannableStringBuilder
                var comboText: String? = null
                if (richItem != null) {
                    // The combo label is "x" followed by the single combo amount; it is empty when
                    // there is no gift content.
                    comboText = "x" + richItem.getSingleComboAmount()
                }
                textInfo.text = comboText ?: AppHelper.removeMarkers("")
                // Clears any image left on the icon from a previous binding of this view.
                icon.setImageDrawable(null)
                return
            }
            if (itemType == 3) {
                val tipText = itemView.findViewById<TextView>(R.id.ndw)
                // Type 3 items must be `SystemMessageItem`, or this cast throws.
                tipText.text = (itemType2 as SystemMessageItem).notice
                return
            }
            if (itemType == 6) {
                val messageText = itemView.findViewById<TextView>(R.id.ndw)
                // Type 6 items that are not `TipItem` leave the view's previous text in place.
                if (itemType2 is TipItem) {
                    messageText.text = itemType2.text
                }
                return
            }
            if (itemType != 101) {
                return
            }
        }
        // Reached only for types 1 and 101; the item must be a `TipItem`, or the cast below
        // throws.
        val gifNameText = itemView.findViewById<TextView>(R.id.ndw)
        gifNameText.text = (itemType2 as TipItem).text
    }
}
