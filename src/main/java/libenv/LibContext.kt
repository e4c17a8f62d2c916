package libenv

import android.content.Context
import core.CoreContext

/**
 * The context the libraries use: the running application.
 */
object LibContext {
    @JvmStatic
    val context: Context
        get() = CoreContext.application
}
