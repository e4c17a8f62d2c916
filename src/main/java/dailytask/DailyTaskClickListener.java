/*
 * Click handler for a daily-task button. It disables clicking on the button, passes the holder's
 * current binding position and the task to the adapter's onTaskClick if one is set, and then posts
 * a ClickReenableTask that makes the button clickable again after 600 ms.
 */
package dailytask;

import android.view.View;
import android.widget.Button;

import com.alnera.video.vibe.lib_commons.model.task.DailyTask;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class DailyTaskClickListener implements View.OnClickListener {

    public final View button;

    public final DailyTaskAdapter adapter;

    public final BaseViewHolder holder;

    public final DailyTask task;

    public DailyTaskClickListener(Button button, DailyTaskAdapter dailyTaskAdapter, BaseViewHolder baseViewHolder, DailyTask dailyTask) {
        this.button = button;
        this.adapter = dailyTaskAdapter;
        this.holder = baseViewHolder;
        this.task = dailyTask;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        View view2 = this.button;
        view2.setClickable(false);
        // onTaskClick is read at click time, so a callback assigned after the bind is still used.
        Function2<? super Integer, ? super DailyTask, Unit> function2 = this.adapter.onTaskClick;
        if (function2 != null) {
            // getBindingAdapterPosition returns RecyclerView.NO_POSITION (-1) if the row is no
            // longer bound, and that value is passed on unchanged.
            function2.invoke(Integer.valueOf(this.holder.getBindingAdapterPosition()), this.task);
        }
        // Re-enable the button after a short delay to swallow repeated taps.
        view2.postDelayed(new ClickReenableTask(view2), 600L);
    }
}
