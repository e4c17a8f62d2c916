package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.coroutine.intrinsics.loadAvatar
import chat.model.ContactItem
import chat.model.ContactTarget
import com.alnera.video.vibe.R

/**
 * The rows of a conversation list (ChatListFragment2, ChatListFragment3): avatar, name, last
 * message, time and unread badge, with a swipe menu (mark read, delete) revealed by swiping the
 * row to the left. Each bound row reports its position to [viewCallback] (the list controller
 * then loads the users of the shown rows); taps and menu buttons go to [miscAction] as a
 * ListItemAction. [list] is the fragment's own list, which it refills before notifying.
 * Only one row's menu stays open: opening another or [closeSwipeMenu] closes it.
 */
class ContactListAdapter(
    list: MutableList<ContactItem>,
    private val viewCallback: (Int) -> Unit,
    private val miscAction: (ListItemAction) -> Unit,
) : RecyclerView.Adapter<ContactListAdapter.ContactViewHolder>() {

    val items: MutableList<ContactItem> = list

    /** The row whose swipe menu is open, if any. */
    private var openRow: HorizontalScrollView? = null

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_contact_list, parent, false)
        return ContactViewHolder(view, parent.width)
    }

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        val item = items[position]
        val target = item.target
        holder.name.text = when (target) {
            is ContactTarget.UserContact -> target.nickname ?: item.uid
            is ContactTarget.TeamContact -> target.teamName
            else -> item.uid
        }
        holder.message.text = item.content
        holder.time.text = item.timeText
        holder.unread.visibility = if (item.unreadCount > 0) View.VISIBLE else View.GONE
        holder.unread.text = if (item.unreadCount > 99) "99+" else item.unreadCount.toString()
        loadAvatar(holder.avatar, item)
        holder.swipe.scrollTo(0, 0)
        holder.content.setOnClickListener { miscAction(ListItemAction.ContentAction(item)) }
        holder.avatar.setOnClickListener { miscAction(ListItemAction.HeaderAction(item)) }
        holder.menuRead.setOnClickListener { miscAction(ListItemAction.ReadAction(item)) }
        holder.menuRemove.setOnClickListener { miscAction(ListItemAction.RemoveAction(item)) }
        holder.swipe.setOnScrollChangeListener { row, scrollX, _, _, _ ->
            if (scrollX > 0 && openRow !== row) {
                openRow?.smoothScrollTo(0, 0)
                openRow = row as HorizontalScrollView
            }
        }
        viewCallback(position)
    }

    /** Closes the open swipe menu. */
    fun closeSwipeMenu() {
        openRow?.smoothScrollTo(0, 0)
        openRow = null
    }

    class ContactViewHolder(itemView: View, rowWidth: Int) : RecyclerView.ViewHolder(itemView) {
        val swipe: HorizontalScrollView = itemView.findViewById(R.id.contact_swipe)
        val content: View = itemView.findViewById(R.id.contact_content)
        val avatar: ImageView = itemView.findViewById(R.id.contact_avatar)
        val name: TextView = itemView.findViewById(R.id.contact_name)
        val message: TextView = itemView.findViewById(R.id.contact_message)
        val time: TextView = itemView.findViewById(R.id.contact_time)
        val unread: TextView = itemView.findViewById(R.id.contact_unread)
        val menuRead: View = itemView.findViewById(R.id.contact_menu_read)
        val menuRemove: View = itemView.findViewById(R.id.contact_menu_remove)

        init {
            // The content fills the row, so the menu buttons sit past its right edge until swiped in.
            val width = if (rowWidth > 0) rowWidth else itemView.resources.displayMetrics.widthPixels
            content.layoutParams = content.layoutParams.apply { this.width = width }
        }
    }
}
