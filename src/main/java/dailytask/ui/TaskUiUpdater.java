/*
 * Runs on the main thread after a successful task response. It takes the UserTaskData and feeds
 * the basic task list to the dialog's task adapter and the daily list to its reward adapter. The
 * task container is shown only when basic tasks exist.
 */
package dailytask.ui;

import android.widget.LinearLayout;

import app.net4.BaseResponse;
import app.storage.AppUtils;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import dailytask.DailyTaskAdapter;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;

import com.alnera.video.vibe.lib_commons.model.task.DailyTask;
import com.alnera.video.vibe.lib_commons.model.task.UserTaskData;

import java.util.Collection;
import java.util.List;

public final class TaskUiUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
   public final BaseResponse<UserTaskData> response;
   public final DailyTaskDialog dialog;

   public TaskUiUpdater(BaseResponse<UserTaskData> response, DailyTaskDialog dialog, Continuation<? super TaskUiUpdater> completion) {
      super(2, (Continuation) completion);
      this.response = response;
      this.dialog = dialog;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>) (Continuation) new TaskUiUpdater(this.response, this.dialog, (Continuation) completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((TaskUiUpdater) (Object) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      // Data must be present here. If it is null, the dereference below throws, and
      // TaskRefresher's catch around withContext ends the refresh quietly.
      UserTaskData data = this.response.getData();
      List<DailyTask> newTask = data.getBasicTaskList();
      // A null basic list keeps the adapter's old rows, while the visibility check below still
      // hides the container.
      if (newTask != null) {
         ((DailyTaskAdapter) this.dialog.getTaskAdapter()).setNewData(newTask);
      }

      LinearLayout layout = this.dialog.containerLayout;
      Collection<DailyTask> basicTasks = data.getBasicTaskList();
      // Visible only for a non-empty list; null and empty both hide it.
      AppUtils.setVisible(layout, !(basicTasks == null || basicTasks.isEmpty()));
      List<DailyTask> rewards = data.getDailyTaskList();
      // Returns Unit when the reward list was applied and null otherwise; TaskRefresher only
      // compares the result with the suspended marker.
      Unit done = null;
      if (rewards != null) {
         ((DailyTaskAdapter) this.dialog.getRewardAdapter()).setNewData(rewards);
         done = Unit.INSTANCE;
      }

      return done;
   }
}
