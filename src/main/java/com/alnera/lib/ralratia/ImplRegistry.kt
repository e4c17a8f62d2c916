package com.alnera.lib.ralratia

import java.util.concurrent.ConcurrentHashMap

/**
 * RalraTia's table of implementation classes: for each service interface, the class that
 * implements it under each name. Callers create an instance from the class and keep it in the
 * service cache. An interface with no class recorded here is looked up in [GeneratedRegistrations]
 * on first use and, when listed there, recorded.
 */
class ImplRegistry {
    private val classes = ConcurrentHashMap<Class<*>, ConcurrentHashMap<String, Class<*>>>()

    /** Records [implClass] as the implementation of [interfaceClass] under [name]. */
    fun register(interfaceClass: Class<*>, name: String, implClass: Class<*>) {
        classes.getOrPut(interfaceClass) { ConcurrentHashMap() }[name] = implClass
    }

    /** The class registered for [interfaceClass] under [name], or null. */
    fun get(interfaceClass: Class<*>, name: String): Class<*>? =
        classes[interfaceClass]?.get(name)
            ?: GeneratedRegistrations.implementationOf(interfaceClass, name)?.also { register(interfaceClass, name, it) }

    fun iZ(interfaceClass: Class<*>, name: String): Class<*>? = get(interfaceClass, name)

    fun lookup(interfaceClass: Class<*>, name: String): Class<*>? = get(interfaceClass, name)

    fun findClass(interfaceClass: Class<*>, name: String): Class<*>? = get(interfaceClass, name)

    fun findImplementation(interfaceClass: Class<*>, name: String): Class<*>? = get(interfaceClass, name)
}
