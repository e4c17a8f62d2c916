package reflect

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

/**
 * The enum class handed to a Wire EnumAdapter: a KClass that forwards to the enum's own class.
 */
class WireAdapterBase<T : Any>(private val type: KClass<T>) : KClass<T> by type, ClassBasedDeclarationContainer {
    override val jClass: Class<*>
        get() = type.java

    override fun equals(other: Any?): Boolean = type == (if (other is WireAdapterBase<*>) other.type else other)

    override fun hashCode(): Int = type.hashCode()

    override fun toString(): String = type.toString()
}
