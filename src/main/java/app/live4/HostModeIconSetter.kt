/*
 * Sets a toolbox item's icon from ToolboxPanel.cameraOn: i9c while the camera is on, i91 while it
 * is off.
 */
package app.live4

import app.live.model.GiftItem
import com.alnera.video.vibe.R

class HostModeIconSetter(
    private val settings: ToolboxPanel,
) : (GiftItem) -> Unit {
    override fun invoke(item: GiftItem) {
        val res = if (!settings.cameraOn) R.mipmap.i91 else R.mipmap.i9c
        item.setResId(res)
    }
}
