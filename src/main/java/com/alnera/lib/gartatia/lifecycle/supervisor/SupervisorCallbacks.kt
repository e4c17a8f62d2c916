package com.alnera.lib.gartatia.lifecycle.supervisor

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The listeners the supervisor tells of other processes: a process about to die (scene, process
 * name, id; a listener answers whether it handled it) and a process that died (scene, process
 * name, id, whether it was expected).
 */
object SupervisorCallbacks {
    val processDyingListeners = CopyOnWriteArrayList<(String, String, Int) -> Boolean>()

    val processDeathListeners = CopyOnWriteArrayList<(String, String, Int, Boolean) -> Unit>()
}
