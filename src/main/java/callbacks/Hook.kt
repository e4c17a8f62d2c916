package callbacks

/**
 * A hook the reporting start-up installs: one action to run.
 */
interface Hook {
    fun run()
}
