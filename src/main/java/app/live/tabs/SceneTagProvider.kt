package app.live.tabs

import androidx.constraintlayout.widget.ConstraintLayout

internal class SceneTagProvider(
    val owner: LiveWallFragment,
) : () -> ConstraintLayout? {
    /**
     * Returns the fragment's contentLayout (WallViewBinder's container), read fresh on every call.
     */
    override fun invoke(): ConstraintLayout? {
        return owner.contentLayout
    }
}
