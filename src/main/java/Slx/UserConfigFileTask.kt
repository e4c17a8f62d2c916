package Slx

import app.device5.KeyValueStore
import app.user.UserManager
import store.SingleProcessStore

/**
 * The user config store (the app's single-process key-value store), under the names its callers
 * read it by.
 */
object UserConfigFileTask {

    /** The user config store. */
    @JvmField
    val store: KeyValueStore = SingleProcessStore.INSTANCE

    /** The user config store; the same as [store]. */
    @JvmField
    val instance: KeyValueStore = store

    /** The user config store; the same as [store]. */
    @JvmField
    val userConfigUserTask: KeyValueStore = store

    /** The user config store; the same as [store]. */
    @JvmStatic
    fun getStore(): KeyValueStore = store

    /** The signed-in user's anchor type: 1 when the user is an anchor (host), 0 otherwise. */
    @JvmStatic
    fun anchorType(): Int = if (UserManager.isAnchor()) 1 else 0
}
