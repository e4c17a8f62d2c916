package app.model

/**
 * Theme of a private room in the data-layer PrivateRoomThemeInfo; its counterpart on the wire is
 * app.privateroom3.PrivateRoomTheme, which names only the default as well.
 */
enum class ThemeType {
    PRIVATE_ROOM_THEME_NONE
}
