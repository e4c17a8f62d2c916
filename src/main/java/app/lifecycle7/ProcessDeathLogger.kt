package app.lifecycle7

import app.upload.Logger

/**
 * @Description 进程死亡的事件监听器
 */
internal val ProcessDeathLogger: (String, String, Int, Boolean) -> Unit =
    { scene, processName, id, lru ->
        Logger.d(
            GartaTiaLogger.getLogTag(),
            "Death Listener: process $id-$processName died on scene $scene, is LRU Kill? $lru"
        )
    }
