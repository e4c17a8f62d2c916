package app.task2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs background work off the main thread and hands its result back on the main thread
 * (the picker's compress and result tasks, the camera's post-recording copy).
 */
public final class TaskHolder {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static ExecutorService executor;

    private TaskHolder() {
    }

    /**
     * Work in two steps, run one after the other by {@link DelayedTask}: prepare on the worker
     * thread, then execute.
     */
    public interface Task2 {
        void prepare();

        void execute();
    }

    /**
     * Work whose doInBackground runs on a worker thread and whose onPostExecute gets that
     * result on the main thread.
     */
    public abstract static class Task implements Task2 {
        private Object result;

        public abstract Object doInBackground();

        public abstract void onPostExecute(Object data);

        @Override
        public final void prepare() {
            result = doInBackground();
        }

        @Override
        public final void execute() {
            final Object data = result;
            result = null;
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    onPostExecute(data);
                }
            });
        }
    }

    /** Queues the task on the shared worker pool. */
    public static void execute(Task2 task) {
        getExecutor().execute(new DelayedTask(task));
    }

    private static synchronized ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }
}
