package app.live.tabs

internal class SubTabProvider(
    val owner: LiveWallFragment,
) : () -> Any? {
    /**
     * Returns the fragment's bannerContainer as Any, read fresh on every call.
     */
    override fun invoke(): Any? {
        return owner.bannerContainer
    }
}
