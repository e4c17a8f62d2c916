package component

import di.Container

/**
 * Something that hands out the dependency container it resolves from.
 */
interface ContainerComponent {
    fun container(): Container
}
