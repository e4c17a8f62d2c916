package app.codec2

import app.api4.KeyStore.KeyStoreHolder

object KeyTables {
    /**
     * Both values come from the KeyStore service on first access and are then kept for the life of
     * the process.
     */
    val keys: CharArray by lazy(LazyThreadSafetyMode.SYNCHRONIZED, KeysSupplier)
    val table: HashMap<Char, String> by lazy(LazyThreadSafetyMode.SYNCHRONIZED, MapSupplier)

    object MapSupplier : Function0<HashMap<Char, String>> {
        override fun invoke(): HashMap<Char, String> {
            return KeyStoreHolder.lazyStore.getTable()
        }
    }

    object KeysSupplier : Function0<CharArray> {
        override fun invoke(): CharArray {
            return KeyStoreHolder.lazyStore.getKeys()
        }
    }
}
