package adapter

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.chat.item.BaseItem
import app.chat.item.CaptionItem
import app.chat.item.HintItem
import app.chat.item.MicWayItem
import app.chat.item.RichTextItem
import app.chat.item.SectionItem
import app.chat.item.SystemMessageItem
import app.chat.item.TextItem
import app.chat.item.TipItem
import app.chat.item.TitleItem
import app.list.BaseAdapter
import app.list.BaseViewHolder
import app.viewmodel.LiveRoomViewModel
import com.alnera.video.vibe.R

/**
 * The public room's chat list: the room's messages as [ListItem] rows, in arrival order.
 *
 * Worked out from its callers: ChatFragment builds it with the room's anchor id and room type,
 * lets it reach the room view model and the activity, feeds it through [submit], [addMessage],
 * [insertAll] and [messages], and sets the click callbacks; EventDispatchTask inserts with
 * addData(0, item), DispatchRunnable2 adds the first-visit tip with [append], and
 * UiCallbackDispatcher kind 8 is the [onOwnerBadgeClick] child-click listener.
 *
 * Every row uses the one chat row layout: the sender's name in ndh, the message text in ndw.
 */
class ChatAdapter(
    val hostId: String?,
    val roomType: Int,
    val getViewModel: () -> LiveRoomViewModel,
    val getViewModel2: () -> LiveRoomViewModel,
    val getViewModel4: () -> LiveRoomViewModel,
    val getActivity: () -> FragmentActivity,
) : BaseAdapter<ListItem>(R.layout.s_c, null) {

    /** The shown messages; clearing it and calling notifyDataSetChanged empties the list. */
    val messages: MutableList<ListItem>
        get() = data

    /** Messages submitted while the user was scrolling; they are shown once the scroll ends. */
    private val pending = ArrayList<ListItem>()

    /** Told of every tap on a row's name or text, before the tap's own callback. */
    var onOwnerBadgeClick: OnItemChildClickListener? = null

    var onClickLink: ((String?) -> Unit)? = null
    var onContentLinkClick: ((String?) -> Unit)? = null
    var onClickBadge: ((String?, Boolean) -> Unit)? = null

    /** A tap on a gift row. */
    var onGiftMsgClick: (() -> Unit)? = null
    var onMessageClick: (() -> Unit)? = null

    /** A tap on a text row: the sender's id and name. */
    var onTextMsgClick: ((String?, String?) -> Unit)? = null
    var onRequestVoiceInvite: ((String?, String?, String?) -> Unit)? = null

    /** A tap on a sender's name: the sender's id. */
    var onUserNameClick: ((String?) -> Unit)? = null

    /**
     * While [scrolling], the message is held back so the rows the user reads do not move. A call
     * with scrolling false shows the held messages first and then [message] (if any).
     */
    fun submit(scrolling: Boolean, message: ListItem?) {
        if (scrolling) {
            if (message != null) pending.add(message)
            return
        }
        if (message != null) pending.add(message)
        if (pending.isEmpty()) return
        val shown = ArrayList(pending)
        pending.clear()
        addData(shown)
    }

    /** Adds [message] at the end of the list. */
    fun addMessage(message: ListItem) {
        addData(message)
    }

    /** Adds [item] at the end of the list. */
    fun append(item: ListItem) {
        addData(item)
    }

    /** Inserts [list] at [index], in its order. */
    fun insertAll(index: Int, list: List<ListItem>) {
        addData(index, list)
    }

    override fun bindData(helper: BaseViewHolder, item: ListItem) {
        val sender = item as? BaseItem
        helper.setText(R.id.ndh, sender?.subtitle.orEmpty())
        helper.setText(R.id.ndw, textOf(item))
        helper.getView<View>(R.id.ndh).setOnClickListener {
            onOwnerBadgeClick?.onItemChildClick(this, it, helper.adapterPosition - headerLayoutCount)
            onUserNameClick?.invoke(sender?.title)
        }
        helper.getView<View>(R.id.ndw).setOnClickListener {
            onOwnerBadgeClick?.onItemChildClick(this, it, helper.adapterPosition - headerLayoutCount)
            when (item) {
                is RichTextItem -> onGiftMsgClick?.invoke()
                is TextItem -> onTextMsgClick?.invoke(item.title, item.subtitle)
                else -> {}
            }
        }
    }

    /** The text a row shows for [item]; rows of other kinds show none. */
    private fun textOf(item: ListItem): String = when (item) {
        is TextItem -> item.content
        is SystemMessageItem -> item.notice
        is RichTextItem -> item.richContent?.summary
        is TipItem -> item.text
        is CaptionItem -> item.text
        is HintItem -> item.text
        is MicWayItem -> item.text
        is SectionItem -> item.text
        is TitleItem -> item.text
        else -> null
    }.orEmpty()
}
