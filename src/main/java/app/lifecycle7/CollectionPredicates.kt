/*
 * Provides reusable predicates that report whether any, all or none of a collection's Activatable
 * items are active; an empty collection gives false, true and true.
 */
package app.lifecycle7

/**
 * @Description 集合匹配断言
 */
object CollectionPredicates {

    val anyMatch: (Collection<Activatable>) -> Boolean = { it.any { any -> any.isActive() } }

    val allMatch: (Collection<Activatable>) -> Boolean = { it.all { any -> any.isActive() } }

    val noneMatch: (Collection<Activatable>) -> Boolean = { it.none { any -> any.isActive() } }

}
