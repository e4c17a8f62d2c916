// Left out of the build (build-tools/left-out-keep.txt): a copy of koin-android's ComponentCallbacks scope lookup internal that nothing calls and that cannot compile against the real libraries.
package app.empty

import android.content.ComponentCallbacks
import component.ContainerComponent
import component.ContainerOwner
import di.Container
import global.GlobalContainer
import host.ContainerHost
import scopes.ScopeProvider

object KoinInternals {
        @JvmStatic
        fun containerOf(callbacks: ComponentCallbacks): Container {
            return if (callbacks is ScopeProvider) callbacks.scope()
            else if (callbacks is ContainerComponent) callbacks.container()
            else if (callbacks is ContainerOwner) (callbacks.holder().value as ContainerHost).container
            else (GlobalContainer.instance.current().value as ContainerHost).container
        }
}
