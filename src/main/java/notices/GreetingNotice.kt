package notices

/**
 * Posted on the app event bus (app.eventbus.EventBus) each time DialogSession.showGreetingDialog has
 * built the daily greeting dialog, after its show event is tracked. It carries no data: its arrival is
 * the whole message. Worked out from that one call, `AppEvents.post(GreetingNotice())`.
 */
class GreetingNotice
