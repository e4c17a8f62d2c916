package app.adapter

import android.widget.ImageView
import app.image.target.ImageLoader
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.live.LiveEarnTaskInfo

/**
 * The anchor's earn-task list in the live room's task banner (EarnTaskPanel): one row per task with
 * its icon, description, the rewards earned so far out of the task's total, and the reward one more
 * step of the task gives. EarnTaskPanel replaces the rows with setNewData and compares a refresh
 * against the rows in data.
 */
class EarnTaskAdapter : BaseAdapter<LiveEarnTaskInfo>(R.layout.item_earn_task, null) {

    override fun convert(helper: BaseViewHolder, item: LiveEarnTaskInfo) {
        ImageLoader.load(helper.getView<ImageView>(R.id.earn_task_icon), item.icon, null)
        helper.setText(R.id.earn_task_desc, item.desc)
        // For example, 30 of 100 earned shows "30/100".
        helper.setText(R.id.earn_task_progress, "${item.currentRewards}/${item.totalRewards}")
        helper.setText(R.id.earn_task_reward, "+${item.reward}")
    }
}
