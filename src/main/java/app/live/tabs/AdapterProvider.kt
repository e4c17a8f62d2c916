package app.live.tabs

internal class AdapterProvider(
    val owner: LiveWallFragment,
) : () -> Any? {
    /**
     * Returns the fragment's lockImage as Any, read fresh on every call.
     */
    override fun invoke(): Any? {
        return owner.lockImage
    }
}
