package app.log3

import java.util.concurrent.Future

/**
 * A running report task held by its [future]; app.shim.DelayedTask (kind 2) cancels it, with
 * interruption, when its delay runs out. Worked out from that caller.
 */
class ErrorReporter(val future: Future<*>)
