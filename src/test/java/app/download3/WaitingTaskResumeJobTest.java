package app.download3;

import static org.junit.Assert.assertEquals;

import app.download5.NetworkMonitor;
import app.download5.NetworkStateCallback;

import com.alnera.lib.downloader.publish.TaskInfo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetwork;

/**
 * Job "a download waiting for the network resumes when the network comes back": the connectivity
 * callback the download start registers (NetworkStateCallback.onAvailable) tells NetworkMonitor's
 * listeners, among them TaskRegistry's network listener, which starts again each active task whose
 * worker waits for the network. The worker here stands in for a DownloadTask in WAIT_NETWORK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class WaitingTaskResumeJobTest {

    static final class WaitingWorker extends BaseDownloader {
        int starts;

        WaitingWorker() {
            super(TaskRegistry.instance.getTaskListener(), null);
        }

        @Override public TaskInfo getTaskInfo() { return null; }
        @Override public String getTaskName() { return "WAIT_NETWORK"; }
        @Override public void pause() { }
        @Override public void cancel() { }
        @Override public Object run(boolean isBackground, Continuation<? super Unit> continuation) { return Unit.INSTANCE; }
        @Override public void stop() { starts++; }
    }

    @Test
    public void theNetworkComingBackStartsTheWaitingTask() {
        NetworkMonitor.INSTANCE.setAppContext(RuntimeEnvironment.getApplication());
        WaitingWorker worker = new WaitingWorker();
        TaskRegistry.instance.getWorkers().put("k1", worker);
        TaskRegistry.instance.getActiveTasks().add(new TaskInfo("k1", "WAIT_NETWORK", null, 1L));

        new NetworkStateCallback(RuntimeEnvironment.getApplication()).onAvailable(ShadowNetwork.newInstance(1));

        assertEquals(1, worker.starts);
    }
}
