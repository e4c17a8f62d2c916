package app.lifecycle7

import app.upload.Logger
import java.util.concurrent.Executor

/**
 * @Description LifecycleThread配置
 */
data class LifecycleThreadConfig(
    val externalExecutor: Executor? = null,
    val maxPoolSize: Int = 5,
    val keepAliveSeconds: Long = 30,
    val onHeavyTaskDetected: (String, Long) -> Unit = { task, cost ->
        Logger.e("bf349386d", "heavy task(cost ${cost}ms):$task")
    },
    val onWorkerBlocked: (String, String, Long) -> Unit = { name, info, cost ->
        Logger.e("bf349386d", "thread: $name, cost: $cost, $info")
    }
)
