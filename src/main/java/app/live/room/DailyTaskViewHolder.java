package app.live.room;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import app.audio2.ResourceUtils;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.DailyTaskModel;
import com.alnera.video.vibe.lib_commons.model.UserDailyTaskModel;
import com.alnera.video.vibe.lib_commons.widget.CustomProgressView;

import java.util.List;

/**
 * The live room's daily-task bubble. It stays hidden until DailyTaskLoader brings a task that may
 * be shown; bindTask then shows the bubble with the task's progress and, while the task is still
 * running, starts TaskProgressLoop, which fills the bar in the room and calls onTaskFinished once
 * collect reaches target. Taps go to DailyTaskClick.
 *
 * Worked out from its callers DailyTaskClick, DailyTaskLoader, TaskProgressLoop and
 * LiveRoomFragment2.
 */
public final class DailyTaskViewHolder {
    public final FrameLayout rootView;
    public final LifecycleOwner lifecycleOwner;
    public final CustomProgressView progressView;
    public final TextView progressText;
    /** The task last bound; null until the loader has fetched a showable one. */
    public UserDailyTaskModel taskModel;
    /** The running TaskProgressLoop, if any. */
    public Job progressJob;

    public DailyTaskViewHolder(FrameLayout rootView, LifecycleOwner lifecycleOwner) {
        this.rootView = rootView;
        this.lifecycleOwner = lifecycleOwner;
        this.progressView = rootView.findViewById(R.id.daily_task_progress);
        this.progressText = rootView.findViewById(R.id.daily_task_text);
        rootView.setVisibility(View.GONE);
        rootView.setOnClickListener(new DailyTaskClick(rootView, this));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(lifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DailyTaskLoader(this, null));
    }

    /**
     * Shows the holder's task. A finished task (status 2) shows as finished; otherwise the first
     * sub-task whose collect is still below its target is shown and counted on by TaskProgressLoop.
     */
    public static void bindTask(DailyTaskViewHolder holder) {
        UserDailyTaskModel task = holder.taskModel;
        if (task == null) {
            return;
        }
        holder.rootView.setVisibility(View.VISIBLE);
        if (holder.progressJob != null) {
            holder.progressJob.cancel(null);
            holder.progressJob = null;
        }
        if (task.getStatus() == 2) {
            holder.onTaskFinished();
            return;
        }
        List<DailyTaskModel> items = task.getItems();
        for (DailyTaskModel item : items) {
            if (item.getCollect() < item.getTarget()) {
                holder.showProgress(item);
                holder.progressJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(holder.lifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TaskProgressLoop(item, holder, null));
                return;
            }
        }
        holder.onTaskFinished();
    }

    /** Shows collect/target on the bar and in the text, as TaskProgressLoop does after a report. */
    private void showProgress(DailyTaskModel item) {
        if (this.progressView != null) {
            this.progressView.setProgress((float) item.getCollect() / item.getTarget());
        }
        if (this.progressText != null) {
            this.progressText.setText(item.getCollect() + "/" + item.getTarget() + " " + ResourceUtils.getString3(R.string.vkh));
        }
    }

    /** Fills the bar: the task is done and its reward can be taken (a tap then posts 4126). */
    public void onTaskFinished() {
        this.progressJob = null;
        if (this.progressView != null) {
            this.progressView.setProgress(1.0f);
        }
    }
}
