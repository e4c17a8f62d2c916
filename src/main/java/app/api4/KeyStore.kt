/*
 * Declares the KeyStore service contract and a holder that fetches one implementation through
 * ResourceHelper.requireService on first access, synchronized so concurrent first callers share
 * it.
 */
package app.api4

import app.locator.ResourceHelper

interface KeyStore {
    fun getTable(): HashMap<Char, String>
    fun getKeys(): CharArray

    companion object KeyStoreHolder {
        val lazyStore: KeyStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED, KeyStoreFactory)
        
        object KeyStoreFactory : Function0<KeyStore> {
            override fun invoke(): KeyStore {
                return ResourceHelper.requireService(KeyStore::class.java)
            }
        }
    }
}
