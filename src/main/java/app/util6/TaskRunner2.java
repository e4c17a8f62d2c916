/*
 * Runs AsyncTasks on a shared single-thread executor so they execute one at a time in submission
 * order. WeakListenerTask forwards its integer to a listener, first on the background thread and
 * then on the main thread, without keeping the listener alive. A main-looper Handler is also
 * shared here.
 */
package app.util6;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskRunner2 {
  public static abstract class BaseTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    /**
     * Uses SINGLE_EXECUTOR instead of AsyncTask's own executors, so a long task delays every task
     * queued after it.
     */
    public final void executeOnPool() {
      super.executeOnExecutor(SINGLE_EXECUTOR);
    }
  }

  public static final class WeakListenerTask extends BaseTask {
    /**
     * Weak, so a pending task does not keep its listener alive; once the listener is collected,
     * both callbacks are skipped.
     */
    public final WeakReference<Listener> listenerRef;
    public final Integer value;
    public final boolean enabled;

    public WeakListenerTask(Integer value, boolean enabled, Listener listener) {
      listenerRef = new WeakReference<Listener>(listener);
      this.value = value;
      this.enabled = enabled;
    }

    @Override
    public final Object doInBackground(Object... args) {
      if (listenerRef.get() != null) {
        listenerRef.get().doInBackground(value);
      }
      return null;
    }

    @Override
    public final void onPostExecute(Object result) {
      super.onPostExecute(result);
      if (listenerRef.get() != null) {
        listenerRef.get().onTaskFinished(value);
      }
    }

    public interface Listener {
      void doInBackground(int progress);
      void onTaskFinished(int result);
    }
  }
  
  public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

  public static final ExecutorService SINGLE_EXECUTOR = Executors.newSingleThreadExecutor();
}
