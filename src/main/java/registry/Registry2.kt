/*
 * Holds one process-wide Registry2, created under a lock on first access, whose Bootstrap is built
 * only when first used.
 */
package registry

import core.Bootstrap

internal class Registry2 {

    val serviceHolder: Bootstrap
            by lazy {
                Bootstrap()
            }

    companion object {
        val shared: Registry2
                by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                    Registry2()
                }
    }

}
