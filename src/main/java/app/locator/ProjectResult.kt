package app.locator

/**
 * How the remote config lookup for one offline resource key ended, as handed to the listeners
 * waiting on that key ([ProjectListenerRegistry.notifyResult]).
 */
sealed class ProjectResult

/** Nothing new for the key: the listeners go on with what is stored locally. */
object EmptyResult : ProjectResult()

/** The lookup failed with [error]; the listeners get it through onError. */
class FailedResult(@JvmField val error: Throwable) : ProjectResult()
