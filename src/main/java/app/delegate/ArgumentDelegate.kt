package app.delegate

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegate that keeps a fragment property in the fragment's arguments, under the
 * property's name; an absent argument reads as the default.
 */
class ArgumentDelegate<T>(
    private val type: Class<T & Any>,
    private val defaultValue: () -> T,
) : ReadWriteProperty<Fragment, T> {

    /** The default is given as a value; null when the argument has no default. */
    constructor(type: Class<T & Any>, defaultValue: Nothing?) : this(type, { defaultValue as T })

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val arguments = thisRef.arguments
        if (arguments == null || !arguments.containsKey(property.name)) {
            return defaultValue()
        }
        return arguments.get(property.name) as T
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
        arguments.putAll(bundleOf(property.name to value))
    }
}
