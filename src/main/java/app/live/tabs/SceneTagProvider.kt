package app.live.tabs

internal class SceneTagProvider(
    val owner: LiveWallFragment,
) : () -> Any? {
    /**
     * Returns the fragment's contentLayout as Any, read fresh on every call.
     */
    override fun invoke(): Any? {
        return owner.contentLayout
    }
}
