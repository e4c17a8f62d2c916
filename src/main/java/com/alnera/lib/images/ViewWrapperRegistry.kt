package com.alnera.lib.images

/**
 * The class whose INSTANCE manages the view wrappers (the skin manager), when the resource guard
 * is on.
 */
object ViewWrapperRegistry {
    @Volatile
    @JvmField
    var managerClass: Class<*>? = null
}
