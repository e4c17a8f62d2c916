/*
 * Supplies the ConfigHolder that NetworkHooks reads lazily: it resolves an HttpClientConfig under
 * a decoded name, logs the outcome and wraps whatever it got, so a failed lookup leaves the hooks
 * on their defaults.
 */
package app.hooks

import android.util.Log
import app.text.StringDecoder
import com.alnera.lib.ralratia.RalraTia
import holder.ConfigHolder

internal object ServiceInitializer : () -> ConfigHolder<HttpClientConfig> {

    override fun invoke(): ConfigHolder<HttpClientConfig> {
        var service: HttpClientConfig? = null
        try {
            val name = StringDecoder.decode("__a(pp_)joi*nt_+def,aul-t")
            var impl: HttpClientConfig? = null
            try {
                val ralraTia = RalraTia.ox.iZ
                // Reuse a cached instance if one was already created
                val cached = ralraTia.`is`()?.get(HttpClientConfig::class.java, name)
                impl = cached as? HttpClientConfig
                if (impl == null) {
                    // Falls back to a Class registered under the same type and name, built with
                    // its no-argument constructor; a result that is not an HttpClientConfig
                    // becomes null.
                    val clazz = ralraTia.n0().get(HttpClientConfig::class.java, name) as Class<*>?
                    impl = clazz?.newInstance() as? HttpClientConfig
                    if (impl != null) {
                        ralraTia.`is`()?.put(HttpClientConfig::class.java, name, impl)
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                // Lookup or construction errors are printed and treated as a missing
                // implementation, which is reported just below.
                impl = null
            }
            if (impl == null) {
                val message = StringDecoder.decode("Nee(d i)mpl* ") +
                        HttpClientConfig::class.java.simpleName +
                        StringDecoder.decode(" in(ter)fac*e")
                throw IllegalStateException(message)
            }
            Log.d(
                StringDecoder.decode("Ser(vic)eUt*il"),
                StringDecoder.decode("ini(t s)ucc*ess+: s,erv-ice.=") + impl.javaClass.simpleName
            )
            service = impl
        } catch (e: Throwable) {
            Log.e(StringDecoder.decode("Ser(vic)eUt*il"), StringDecoder.decode("ini(t e)rro*r: ") + e.message)
        }
        // Reached on success and failure alike, so the caller always gets a holder, with a null
        // service when anything threw.
        return ConfigHolder(service)
    }
}
