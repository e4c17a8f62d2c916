package dailytask;

import android.view.View;
import android.widget.Button;

import com.alnera.video.vibe.lib_commons.model.task.DailyTask;

import gFD.ahz;

import hiw.Wt_2;

import nn7.wb;

/**
 * Click handler for one task button. It disables the button while the click is dispatched, so a
 * quick double tap reports the task only once.
 */
public final class DailyTaskClickListener implements View.OnClickListener {

    public final View button;

    public final DailyTaskAdapter adapter;

    public final wb holder;

    public final DailyTask task;

    public DailyTaskClickListener(Button button, DailyTaskAdapter dailyTaskAdapter, wb baseViewHolder, DailyTask dailyTask) {
        this.button = button;
        this.adapter = dailyTaskAdapter;
        this.holder = baseViewHolder;
        this.task = dailyTask;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        View view2 = this.button;
        view2.setClickable(false);
        Wt_2<? super Integer, ? super DailyTask, ahz> function2 = this.adapter.onTaskClick;
        if (function2 != null) {
            function2.invoke(Integer.valueOf(this.holder.getBindingAdapterPosition()), this.task);
        }
        // Re-enable the button after a short delay to swallow repeated taps.
        view2.postDelayed(new ClickReenableTask(view2), 600L);
    }
}
