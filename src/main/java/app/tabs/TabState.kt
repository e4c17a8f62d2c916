package app.tabs

/** The name of the main screen's selected tab, as call reports send it (MainTabsComponent sets it when a page is selected; "" before that). */
object TabState {
    @JvmStatic
    var currentTab: String = ""
}
