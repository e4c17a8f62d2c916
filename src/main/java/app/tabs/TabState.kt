package app.tabs

/** The name of the main screen's selected tab, as call reports send it ("" until a tab sets it). */
object TabState {
    @JvmStatic
    var currentTab: String = ""
}
