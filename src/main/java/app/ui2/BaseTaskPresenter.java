/*
 * Base presenter that keeps background tasks in a map and cancels each unfinished one when
 * onDestroy is called.
 */
package app.ui2;

import android.os.AsyncTask;

import app.util6.TaskRunner2;
import app.support.Logger;
import app.text.AppHelper;
import app.ui8.FragmentListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class BaseTaskPresenter implements FragmentListener {
    public final Logger.LogTag logger = new Logger.LogTag(AppHelper.removeMarkers("Abs(tra)ctB*ase+Pay,Pre-sen.ter"));
    /**
     * Values are TaskRunner2.BaseTask and may be null. onDestroy skips null entries.
     */
    public final HashMap tasks = new HashMap();

    @Override
    public void onDestroy() {
        Logger.logDebug(this.logger, AppHelper.removeMarkers("onD(est)roy* :") + this);
        Iterator it = this.tasks.entrySet().iterator();
        while (it.hasNext()) {
            TaskRunner2.BaseTask simpleTask = (TaskRunner2.BaseTask) ((Map.Entry) it.next()).getValue();
            if (simpleTask != null) {
                // cancel(true) also allows a running task to be interrupted. Finished tasks are
                // left alone, and entries remain in the map after cancellation.
                if (simpleTask.getStatus() != AsyncTask.Status.FINISHED) {
                    simpleTask.cancel(true);
                }
            }
        }
    }
}
