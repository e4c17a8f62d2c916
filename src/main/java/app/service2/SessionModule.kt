/*
 * Registers into a Koin module a single ValueHolder, a factory that hands out the current
 * AccountSession, and the AccountSession scope shaped by configurer.
 */
package app.service2

import app.text.AppHelper
import org.koin.core.module.Module
import org.koin.dsl.ScopeDSL

class SessionModule(
    private val idSupplier: () -> String,
    private val configurer: ScopeDSL.() -> Unit
) : (Module) -> Unit {
    override fun invoke(builder: Module) {
        builder.single { ValueHolder(idSupplier) }
        builder.factory<AccountSession> {
            val valueHolder: ValueHolder = get()
            var access: AccountSession? = valueHolder.access
            // Reuse the held session while it has an id; otherwise replace it once a login id is available.
            if (access?.hasId != true) {
                // The held session is read again under the holder's lock so two callers cannot
                // both replace it. For example, if the held session has no id and loginSession()
                // gives "abc", a session for "abc" is stored and the old one is cleared. If
                // loginSession() is empty, an existing session is returned unchanged.
                synchronized(valueHolder) {
                    access = valueHolder.access
                    if (access?.hasId != true) {
                        val loginSession = valueHolder.loginSession()
                        if (loginSession.isNotEmpty()) {
                            val newAppSession = AccountSession(loginSession)
                            valueHolder.access?.clear()
                            valueHolder.access = newAppSession
                            access = newAppSession
                        } else if (access == null) {
                            val newAppSession2 = AccountSession(AppHelper.removeMarkers(""))
                            valueHolder.access = newAppSession2
                            access = newAppSession2
                        }
                    }
                }
            }
            // The cast is needed because access is a captured var; every branch above leaves it
            // non-null.
            access as AccountSession
        }
        builder.scope<AccountSession>(configurer)
    }
}
