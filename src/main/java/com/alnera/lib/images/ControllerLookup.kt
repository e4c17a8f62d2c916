package com.alnera.lib.images

/**
 * The skin controller that view-wrapper callbacks are registered on: an object whose INSTANCE has
 * registerViewWrapperCallback(activity, callback), looked up by LayoutInflaterHooks. DatingApplication
 * sets it (the skin manager) where it installs the hooks, with the resource guard on; null until then.
 */
object ControllerLookup {

    /** The controller's class. */
    @JvmStatic
    var controllerClass: Class<*>? = null
}
