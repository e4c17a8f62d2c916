package reflect

import kotlin.reflect.KClass

/**
 * A class reference: the Kotlin class of a type.
 */
typealias TypeRef = KClass<*>
