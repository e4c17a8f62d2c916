package app.service

/**
 * Gives the user's country code. Callers look it up through the service locator
 * (ResourceHelper.getService(CodeProvider::class.java), which asks RalraTia for the registered
 * implementation); getUserCode/isDefaultCodeUser in app.fileutil.AppUtils read it this way.
 */
interface CodeProvider {
    /** The user's country code; empty when it is not known. */
    fun code(): String
}
