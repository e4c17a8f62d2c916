/*
 * Handles clicks on the daily task view. Each click locks the view for 600 ms, and
 * DailyTaskReenable unlocks it. While the holder's task model has status 2, which TaskProgressLoop
 * sets once collect reaches target, the click also calls K3.up with code 4126.
 */
package app.live.room;

import android.view.View;
import android.widget.FrameLayout;

import com.alnera.video.vibe.lib_commons.model.UserDailyTaskModel;

public final class DailyTaskClick implements View.OnClickListener {
    public final View view;
    public final DailyTaskViewHolder holder;

    public DailyTaskClick(FrameLayout frameLayout, DailyTaskViewHolder dailyTaskBubble) {
        this.view = frameLayout;
        this.holder = dailyTaskBubble;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        View view = this.view;
        view.setClickable(false);
        UserDailyTaskModel taskModel = this.holder.taskModel;
        // A null task model skips the call; DailyTaskLoader is the code here that stores one.
        if (taskModel != null && taskModel.getStatus() == 2) {
            androidx.appcompat.widget.K3.up(4126, null);
        }
        view.postDelayed(new DailyTaskReenable(view), 600L);
    }
}
