// Stand-in for WorkManager multiprocess (androidx.work.multiprocess.RemoteWorkerService), which no registry
// serves. Remote workers run in the app's own process here (see RemoteCoroutineWorker), so nothing binds to it.
package androidx.work.multiprocess;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class RemoteWorkerService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
