/*
 * Wraps a list of private room theme info, empty by default.
 */
package app.model

import com.alnera.video.vibe.data.model.privat.PrivateRoomThemeInfo

data class ThemeList(
    val themes: List<PrivateRoomThemeInfo> = emptyList()
)
