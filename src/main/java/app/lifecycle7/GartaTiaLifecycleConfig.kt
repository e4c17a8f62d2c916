package app.lifecycle7

import supervisor.SupervisorConfig

/**
 * @Description 金蝉管家配置
 */
data class GartaTiaLifecycleConfig(
    val supervisorConfig: SupervisorConfig = SupervisorConfig(),
    val enableFgServiceMonitor: Boolean = false,
    val enableOverlayWindowMonitor: Boolean = false,
    val lifecycleThreadConfig: LifecycleThreadConfig = LifecycleThreadConfig(),
    val enableLifecycleLogger: Boolean = false,
)
