/*
 * Routes a small set of lifecycle and network callbacks by kind, casting target and payload as the
 * chosen branch needs and running it on the calling thread. Kind 0 undoes DispatchTaskRunnable
 * kind 0 by marking the same name-plus-hashCode key inactive and rebuilding the capture session
 * config. Kind 2 records a process token's foreground or background state in a shared registry.
 * For one owner name, it also keeps the supervisor's background queue in sync. Any kind above 3
 * reaches the final TraceRoute branch.
 */
package app.dispatch

import camerainternal.CameraStateObservable
import cameracore.CameraStateSource
import androidx.camera.core.UseCase as CameraUseCase
import androidx.camera.camera2.internal.Camera2CameraImpl as CameraSession
import com.alnera.lib.gartatia.lifecycle.supervisor.ProcessSupervisor
import com.alnera.lib.gartatia.lifecycle.supervisor.ProcessToken
import com.alnera.lib.gartatia.lifecycle.supervisor.SupervisorSettings
import com.netease.nimlib.biz.dispatch.PacketDispatcher
import com.netease.nimlib.biz.response2.BaseResponse
import com.netease.nimlib.net.trace.TraceRoute
import app.text.StringDecoder
import supervisorlog.SupervisorLog
import java.util.concurrent.ConcurrentLinkedQueue

class LifecycleTaskRunnable(
    val kind: Int,
    val target: Any?,
    val payload: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val camera = target as CameraSession
                val useCase = payload as CameraUseCase
                camera.debugLog("Use case $useCase INACTIVE", null)
                // The key must match the one used when the use case was made active; otherwise a
                // different entry is marked inactive.
                camera.mUseCaseAttachState.setUseCaseInactive(useCase.getName() + useCase.hashCode())
                // The session config is rebuilt after the state change so the inactive use case
                // drops out of it.
                camera.updateCaptureSessionConfig()
            }
            1 -> {
                val observer = target as CameraStateSource.Observer
                (payload as CameraStateObservable.Listener).onStateChanged(observer.`this$0`)
            }
            2 -> {
                val processToken = target as ProcessToken
                val state = payload as ProcessSupervisor.StateListener
                val logger = SupervisorLog.INSTANCE
                val tag = ProcessSupervisor.TAG
                logger.i(
                    tag,
                    "onStateChanged: ${processToken.ownerName()} ${processToken.isBackground()} ${processToken.processName()}"
                )

                // The registry state is updated for every token, whether or not supervisor
                // settings are enabled.
                val processState = ProcessSupervisor.Registry.INSTANCE.stateFor(processToken)
                if (processToken.isBackground()) processState.markBackground() else processState.markForeground()

                val settings = SupervisorSettings.current
                // When settings are missing or disabled, no queue is touched and only an error
                // entry is logged.
                if (settings != null && settings.enabled) {
                    // Only tokens whose owner name equals the decoded constant change the
                    // background queue; all others stop after the state update.
                    if (StringDecoder.decode("Exp(lic)itB*ack+gro,und-Own.er") == processToken.ownerName()) {
                        val supervisor = state.`this$0`
                        if (processToken.isBackground()) {
                            val queue = ProcessSupervisor.backgroundQueue(supervisor)
                            // Removing before adding moves an already-queued token to the tail
                            // instead of adding it twice. The queue stays ordered by most recent
                            // entry into the background.
                            queue.remove(processToken)
                            queue.add(processToken)
                            val pid = processToken.pid()
                            val processName = processToken.processName()
                            val tokens = supervisor.backgroundTokens
                            logger.i(
                                tag,
                                "BACKGROUND: [$pid-$processName] -> [${(tokens.value as ConcurrentLinkedQueue<*>).size}]" +
                                    ProcessSupervisor.describe(supervisor, tokens.value as ConcurrentLinkedQueue<*>)
                            )
                        } else {
                            // Going to the foreground just drops the token from the queue;
                            // removing a token that is not queued changes nothing.
                            ProcessSupervisor.backgroundQueue(supervisor).remove(processToken)
                            val pid = processToken.pid()
                            val processName = processToken.processName()
                            val tokens = supervisor.backgroundTokens
                            logger.i(
                                tag,
                                "FOREGROUND: [$pid-$processName] <- [${(tokens.value as ConcurrentLinkedQueue<*>).size}]" +
                                    ProcessSupervisor.describe(supervisor, tokens.value as ConcurrentLinkedQueue<*>)
                            )
                        }
                    }
                } else {
                    logger.e(tag, "54ef74d0f")
                }
            }
            3 -> PacketDispatcher.dispatchResponse(target as PacketDispatcher, payload as BaseResponse)
            else -> TraceRoute.c1(target as TraceRoute, payload as String)
        }
    }
}
