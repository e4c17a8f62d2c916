/*
 * Closed set of web page events: navigation bar parameter updates, or a close request.
 */
package app.jsb

sealed class WebEvent {
    data class NavBarUpdate(val params: HashMap<String, String>) : WebEvent()
    data object CloseEvent : WebEvent()
}
