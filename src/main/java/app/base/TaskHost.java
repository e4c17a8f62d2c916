/*
 * Keeps at most one background task per integer id and cancels tasks when detached. startTask
 * cancels a still-running task with the same id before storing and starting a new one, with this
 * host as its listener. detach walks the map and cancels each unfinished task whose enabled flag
 * is set.
 */
package app.base;

import android.os.AsyncTask;

import base.BaseView;
import app.text.AppHelper;
import app.util6.Logger;
import app.util6.TaskRunner2.WeakListenerTask;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class TaskHost implements BaseView, WeakListenerTask.Listener {
  public final Logger.LogTag logger = new Logger.LogTag(AppHelper.removeMarkers("Abs(tra)ctB*ase+Pre,sen-ter"));
  /**
   * Maps Integer ids to WeakListenerTask; finished tasks stay in the map until replaced by a new
   * task with the same id.
   */
  public final HashMap tasks = new HashMap<>();

  @Override
  public void detach() {
    Logger.debug(this.logger, AppHelper.removeMarkers("onD(est)roy* :") + this);
    // Cancel unfinished tasks that are flagged for cancellation
    for (Map.Entry value : (Set<Map.Entry>) this.tasks.entrySet()) {
      WeakListenerTask task = (WeakListenerTask) value.getValue();
      if (task != null && task.getStatus() != AsyncTask.Status.FINISHED && task.enabled) {
        task.cancel(true);
      }
    }
  }

  /**
   * Example: startTask(3, true) while task 3 is running cancels it, then maps 3 to a fresh task
   * and starts it on the pool.
   */
  public final void startTask(int i, boolean z) {
    HashMap hashMap = this.tasks;
    if (hashMap.containsKey(Integer.valueOf(i))) {
      WeakListenerTask weakListenerTask = (WeakListenerTask) hashMap.get(Integer.valueOf(i));
      if (weakListenerTask != null && weakListenerTask.getStatus() != AsyncTask.Status.FINISHED) {
        weakListenerTask.cancel(true);
        hashMap.remove(Integer.valueOf(i));
      }
    }
    WeakListenerTask weakListenerTask2 = new WeakListenerTask(i, z, this);
    hashMap.put(Integer.valueOf(i), weakListenerTask2);
    weakListenerTask2.executeOnPool();
  }
}
