package com.alnera.lib.images

import com.alnera.lib.strings.obfuscator.skin.manager.SkinManager

/**
 * The skin controller that view-wrapper callbacks are registered on: an object whose INSTANCE has
 * registerViewWrapperCallback(activity, callback), looked up by LayoutInflaterHooks.
 */
object ControllerLookup {

    /** The controller's class. */
    @JvmStatic
    val controllerClass: Class<*>? = SkinManager::class.java
}
