package app.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import app.audio2.ClickListeners
import app.live.model.UserProfile3
import app.ui6.RecyclerAdapterBase
import app.ui6.RecyclerAdapterBase.ItemViewHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.view.UserItemView

/**
 * Rows of a room's managers, each with a remove button. Worked out from its callers in
 * app.liveroom.ui: LiveUtilDialogPresenter builds it with the activity, fills it with
 * ManagerListData.managerList through setNewData and sets itemActionListener to TextDialogAction,
 * which confirms and then sends RemoveRequestViewModel.sendRemoveRequest with the string it gets,
 * so the listener receives the row's uid. ContextDrawableSupplier reads context for the avatar
 * placeholder (mipmap sl7), as UserItemAdapter's rows use it.
 */
class UserItemAdapter2(val context: Context) : RecyclerAdapterBase(context) {

    private val items = ArrayList<UserProfile3>()

    /** Called with the uid of the row whose remove button was clicked. */
    var itemActionListener: ((String) -> Unit)? = null

    private val defaultAvatar by lazy(LazyThreadSafetyMode.NONE, ContextDrawableSupplier(this))

    /** Replaces all rows with data; null clears the list. */
    fun setNewData(data: List<UserProfile3>?) {
        items.clear()
        if (data != null) {
            items.addAll(data)
        }
        notifyDataSetChanged()
    }

    override fun bindItem(holder: ItemViewHolder, position: Int) {
        val userItemView = RecyclerAdapterBase.findView(R.id.gib, holder.itemView) as UserItemView
        val removeView = RecyclerAdapterBase.findView(R.id.tv_manager_remove, holder.itemView)
        // Read back by the click listener set once in initItemView.
        removeView.tag = position

        val item = items[position]
        userItemView.bind(
            item.avatarUrl,
            item.getAvatarFrame()?.rscUrl,
            item.getAvatarFrame()?.rscType,
            UserItemView.Role.fromValue(item.role),
            item.nickname,
            UserItemView.Gender.fromValue(item.gender),
            item.uid,
            item.displayLevel,
            item.isAnchor(),
            item.memberInfo?.memberIcon,
            defaultAvatar
        )
    }

    override fun initItemView(itemView: View) {
        val removeView = RecyclerAdapterBase.findView(R.id.tv_manager_remove, itemView) as TextView
        ClickListeners.setClickListener(removeView) {
            val position = removeView.tag as Int
            // A recycled view's tag can be past the end after the list shrinks.
            if (position < items.size) {
                itemActionListener?.invoke(items[position].uid)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_room_manager
    }
}
