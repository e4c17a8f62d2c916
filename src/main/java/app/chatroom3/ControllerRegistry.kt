/*
 * Keeps one shared list of live room controllers, adding each controller at most once and finding
 * one by its exact runtime class. The list lives in the companion object, but each method locks on
 * the registry object, so callers only exclude each other when they all go through `instance`,
 * which the holder object creates lazily on first use.
 */
package app.chatroom3

import app.audio2.Logger
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.text.AppHelper

class ControllerRegistry{
    private object ControllerRegistryHolder {
        val instance = ControllerRegistry()
    }
    companion object {
        val instance: ControllerRegistry
            get() = ControllerRegistryHolder.instance
        val controllers = ArrayList<LiveRoomController>()
    }

    /**
     * Compares classes exactly, so a subclass of clazz does not match, and the first match in
     * insertion order is returned. An exception while iterating is logged and the call returns
     * null.
     */
    fun findController(clazz: Class<*>): LiveRoomController? {
        synchronized(this) {
            try {
                for (controller in controllers){
                    if (controller.javaClass == clazz) {
                        Logger.d(AppHelper.decode("dq-(liv)e"), AppHelper.decode("fin(d c)ont*rol+ler,=") + controller)
                        return controller
                    }
                }
            } catch (e: Exception) {
                Logger.e(AppHelper.decode("xhs(-lo)g"), AppHelper.decode("dq-(sec)uri*tyF+orE,ach- er.ror/ ") + e)
            }
            return null
        }
    }
    
    fun register(controller: LiveRoomController) {
        synchronized(this) {
            // contains uses equals, so registering the same controller twice leaves a single
            // entry.
            if (!controllers.contains(controller)) {
                controllers.add(controller)
            }
        }
    }
    
    fun clear() {
        synchronized(this) {
            Logger.d(AppHelper.decode("dq-(liv)e"), AppHelper.decode("cle(ar )reg*ist+er"))
            controllers.clear()
        }
    }
}
