package config

import android.view.ViewGroup
import app.floating.container.FloatingContainerNode

/**
 * Settings of a floating view that lives inside a container the caller supplies (not in a window
 * of its own).
 */
class FloatingContainerConfig(builder: Builder) : FloatingNodeConfig(builder) {

    /**
     * A node for these settings whose view will be added to [container] when first shown; nothing
     * is shown yet.
     */
    fun attachTo(container: ViewGroup): FloatingContainerNode {
        val node = FloatingContainerNode(this)
        node.attachContainer(container)
        return node
    }

    class Builder : FloatingNodeConfig.Builder() {
        override fun build(): FloatingContainerConfig = FloatingContainerConfig(this)
    }
}
