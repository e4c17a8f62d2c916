package app.live.tabs

internal class PageStatusProvider(
    val owner: LiveWallFragment,
) : () -> Any? {
    /**
     * Returns the fragment's refreshLayout as Any, read fresh on every call.
     */
    override fun invoke(): Any? {
        return owner.refreshLayout
    }
}
