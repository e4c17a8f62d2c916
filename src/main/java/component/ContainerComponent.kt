package component

import org.koin.core.scope.Scope as Container

/**
 * Something that hands out the dependency container it resolves from.
 */
interface ContainerComponent {
    fun container(): Container
}
