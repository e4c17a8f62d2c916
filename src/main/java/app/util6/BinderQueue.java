/*
 * Service connection that hands the connected binder to a thread waiting on its queue; disconnects
 * are ignored.
 */
package app.util6;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

public final class BinderQueue implements ServiceConnection {
  public void onServiceDisconnected(ComponentName name) {
  }

  public final void onServiceConnected(ComponentName name, IBinder service) {
    try {
      this.binderQueue.put(service);
    } catch (InterruptedException e) {
    }
  }

  public final LinkedBlockingQueue<IBinder> binderQueue;
  public boolean connected = false;

  {
    // Capacity one: a second connect blocks in put until the first binder has been taken from the
    // queue.
    this.binderQueue = new LinkedBlockingQueue<>(1);
  }
}
