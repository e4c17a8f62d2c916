/*
 * Runs one of several deferred jobs chosen by type. Type 0 shuts down a controller's camera
 * executor and scheduler thread, then completes the shutdown future. Type 1 delivers an
 * image-available event to a listener. Type 3 reads both sides' scores from the room's PK info and
 * shows the result animation.
 */
package app.call.runtime;

import androidx.camera.core.impl.ImageReaderProxy;
import app.model3.PkInfo;
import app.model3.PkSideInfo;
import app.pk.anchor.PkResultHolder;

import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo;

import java.util.concurrent.Executor;

/**
 * Work is picked by type, with target and argument cast per type.
 */
public final class TwoArgTask implements Runnable {
    public final int type;
    public final Object argument;
    public final Object target;

    public TwoArgTask(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Stays null unless case 3 finds the other side's score.
        Integer num = null;
        switch (this.type) {
            case 0:
                HostBonus hostBonus = (HostBonus) this.target;
                androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer = (androidx.concurrent.futures.CallbackToFutureAdapter.Completer) this.argument;
                // Only a controller that has a scheduler thread is torn down; otherwise the case
                // returns without setting the completer.
                if (hostBonus.schedulerThread != null) {
                    Executor executor = hostBonus.cameraExecutor;
                    if (executor instanceof CameraExecutor) {
                        CameraExecutor actionMessage = (CameraExecutor) executor;
                        // Checking and shutting down under the executor's own lock keeps
                        // concurrent callers from both requesting shutdown.
                        synchronized (actionMessage.exeLock) {
                            if (!actionMessage.executor.isShutdown()) {
                                actionMessage.executor.shutdown();
                            }
                        }
                    }
                    // The thread is quit after its executor stops accepting work, and the
                    // completer is set only after both steps.
                    hostBonus.schedulerThread.quit();
                    completer.set(null);
                    return;
                }
                return;
            case 1:
                ImageReaderProxy reader = (ImageReaderProxy) this.target;
                ImageReaderProxy.OnImageAvailableListener listener = (ImageReaderProxy.OnImageAvailableListener) this.argument;
                reader.getClass();
                listener.onImageAvailable(reader);
                return;
            case 3:
                PkResultHolder pkResultHolder = (PkResultHolder) this.target;
                LiveRoomInfo liveRoomInfo = (LiveRoomInfo) this.argument;
                PkInfo pkInfo = liveRoomInfo.getPkInfo();
                Integer ownScore;
                PkSideInfo ownSide;
                // A missing PK info or side gives a null score; e.g. with the own side scoring 120
                // and no other side, showResultAnimation gets 120 and null.
                if (pkInfo != null && (ownSide = pkInfo.getOwnSide()) != null) {
                    ownScore = ownSide.getScore();
                } else {
                    ownScore = null;
                }
                PkInfo pkInfo2 = liveRoomInfo.getPkInfo();
                if (pkInfo2 != null) {
                    PkSideInfo otherSide = pkInfo2.getOtherSide();
                    if (otherSide != null) {
                        num = otherSide.getScore();
                    }
                }
                pkResultHolder.showResultAnimation(ownScore, num);
                return;
            // Kinds 2, 4 and every kind above 4, library lambdas that the app does not post, stand
            // in the kept-out RuntimeLibraryInternals.java.
        }
    }
}
