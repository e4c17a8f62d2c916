/*
 * Returns true only when the fragment's pageType equals "live_video_page".
 */
package app.live.tabs

internal class IsLiveVideoPageProvider(
    val owner: LiveWallFragment,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return owner.pageType == "live_video_page"
    }
}
