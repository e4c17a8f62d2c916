package app.reflect2

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

/**
 * Cache for class names to avoid repeated reflection.
 */
object ClassNameCache {
    @JvmField
    val CLASS_NAME_CACHE = ConcurrentHashMap<KClass<*>, String>()

    /**
     * Get the class name with caching.
     */
    @JvmStatic
    fun getClassName(kClass: KClass<*>): String {
        // Two threads may both miss and both store a name. They store the same name, so the cached
        // value does not change.
        var name = CLASS_NAME_CACHE[kClass]
        if (name == null) {
            name = kClass.java.name
            CLASS_NAME_CACHE[kClass] = name
        }
        return name
    }
}
