package app.live.tabs

import android.widget.ImageView

internal class AdapterProvider(
    val owner: LiveWallFragment,
) : () -> ImageView? {
    /**
     * Returns the fragment's lockImage (WallViewBinder's imageView), read fresh on every call.
     */
    override fun invoke(): ImageView? {
        return owner.lockImage
    }
}
