package app.lifecycle7

import app.upload.Logger

/**
 * @Description 进程行将被杀死的事件监听器
 */
internal val ProcessDyingLogger: (String, String, Int) -> Boolean = { scene, processName, id ->
    Logger.d(
        GartaTiaLogger.getLogTag(),
        "Dying Listener: process $id-$processName is dying on scene $scene"
    )
    false
}
