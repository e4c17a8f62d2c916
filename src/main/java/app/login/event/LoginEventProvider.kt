package app.login.event

/** Entry point of the application component that hands out its [LoginEventSource]. */
interface LoginEventProvider {
    fun getEventSource(): LoginEventSource
}
