/*
 * Provides the default Logger for BridgeWebView's lazy log property. It first checks a service
 * cache under a decoded key; on a miss it instantiates the class registered under that key and
 * caches the result. Any exception is printed and swallowed, so every failure ends in the error
 * call with a built message.
 */
package com.alnera.lib.js_bridge.web

import app.log.LogFormatter as FieldAppender

import com.alnera.lib.ralratia.RalraTia

import app.api4.Logger
import app.text.StringDecoder

object RalraTiaDefaultLookup : () -> Logger {
    // Looks up a cached implementation first, otherwise creates and caches a new one
    override fun invoke(): Logger {
        val key = StringDecoder.decode("__a(pp_)joi*nt_+def,aul-t")
        var logger: Logger? = null
        try {
            val ralraTia = RalraTia.get()
            val cached = ralraTia.serviceCache()?.get(Logger::class.java, key)
            var instance = cached as? Logger
            if (instance == null) {
                // newInstance needs an accessible no-argument constructor; an instance that is not
                // a Logger becomes null and is never cached.
                val implClass = ralraTia.serviceRegistry().get(Logger::class.java, key) as Class<*>?
                val created = implClass?.newInstance()
                instance = created as? Logger
                if (instance != null) {
                    ralraTia.serviceCache()?.put(Logger::class.java, key, instance)
                }
            }
            logger = instance
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return logger
            ?: error(FieldAppender.build("Nee(d i)mpl* ", StringBuilder(), Logger::class.java, " in(ter)fac*e"))
    }

}
