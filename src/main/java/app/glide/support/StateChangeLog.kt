/*
 * A lazy log message that shows the node's current model changing to the given model, prefixed
 * with the tag when one is set.
 */
package app.glide.support

internal class StateChangeLog(private val node: AsyncImageNode, private val model: Any?, private val tag: String?) :
	kotlin.jvm.internal.Lambda<Any?>(0), Function0<Any?> {
	override fun invoke(): Any {
		val oldModel = GlideRequestModelFormatter.format(node.model)
		val newModel =
			GlideRequestModelFormatter.format(model)
		return if (tag == null) "$oldModel -> $newModel" else "[$tag] $oldModel -> $newModel"
	}
}
