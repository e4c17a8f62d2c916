package registry

import factory.FloatingNodeFactory

/**
 * The floating views shown over the app, each kept under its tag: code finds a node by tag to ask
 * whether it is showing or to take it down, and a node takes itself out of [nodes] when destroyed.
 */
object DialogFactory {

    @JvmField
    val nodes = HashMap<String, FloatingNodeFactory>()

    /** The node kept under [tag], or null when none is. */
    @JvmStatic
    fun findOverlay(tag: String): FloatingNodeFactory? = nodes[tag]
}
