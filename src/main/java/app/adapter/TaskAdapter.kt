package app.adapter

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import app.image.target.ImageLoader
import app.live.proto.NewUserPartyRoomTask2
import com.alnera.video.vibe.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Rows of the new-user party-room task list in [app.obvoro.LiveTaskDialog]: the dialog hands it the
 * `list` of the NewUserPartyRoomTask message (NewUserPartyRoomTask2 items) through setNewData.
 * Each row shows the task's icon, name and description and a button in taskButtonColor; a task
 * with taskStatus 1 is done (the task click handler, app.ui11.ListActionHandler kind 4, ignores
 * status 1), so its button reads "done", any other status "go". The button is the row's child
 * click view, reported to [childClickListener] (a quick-adapter listener, as ListActionHandler is
 * for GameRankFragment's list too).
 */
class TaskAdapter : BaseQuickAdapter<NewUserPartyRoomTask2, BaseViewHolder>(R.layout.item_new_user_task, null) {

    init {
        addChildClickViewIds(R.id.task_button)
    }

    /** Gets the button clicks of the rows; set by LiveTaskDialog to ListActionHandler(dialog, 4). */
    var childClickListener: OnItemChildClickListener? = null
        set(value) {
            field = value
            setOnItemChildClickListener(value)
        }

    override fun convert(holder: BaseViewHolder, item: NewUserPartyRoomTask2) {
        ImageLoader.loadWithCallback(context, holder.getView<ImageView>(R.id.task_icon), item.taskIcon)
        holder.setText(R.id.task_name, item.taskName)
        holder.setText(R.id.task_desc, item.taskDesc)
        val button = holder.getView<TextView>(R.id.task_button)
        button.setText(if (item.taskStatus == 1) R.string.task_done else R.string.task_go)
        // A missing or malformed colour leaves the button's own background.
        runCatching { Color.parseColor(item.taskButtonColor) }.onSuccess { button.setBackgroundColor(it) }
    }
}
