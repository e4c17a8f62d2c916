package registry

import app.floating.FloatingViewNode
import app.floating.mode.LaunchSource
import app.overlay.FloatingWindowImpl
import config.FloatingViewConfig
import factory.FloatingNodeFactory

/**
 * Registry of the floating views, one node per tag: [create] makes the node for a config (inside
 * the activities for [LaunchSource.APP], in a system overlay window otherwise) and the node takes
 * itself out of [nodes] when destroyed.
 */
object DialogFactory {
    @JvmField
    val nodes = HashMap<String, FloatingNodeFactory>()

    /** A node for [config] registered under its tag; a node already there is cancelled first. */
    @JvmStatic
    fun create(config: FloatingViewConfig): FloatingNodeFactory {
        nodes[config.tag]?.cancel()
        val node: FloatingNodeFactory = if (config.launchSource == LaunchSource.APP) {
            FloatingViewNode(config)
        } else {
            FloatingWindowImpl(config)
        }
        nodes[config.tag] = node
        return node
    }

    /** The node registered under [tag], or null. */
    @JvmStatic
    fun findOverlay(tag: String): FloatingNodeFactory? = nodes[tag]
}
