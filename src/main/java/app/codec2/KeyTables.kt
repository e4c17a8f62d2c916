package app.codec2

import app.api4.KeyStore.KeyStoreHolder

object KeyTables {
    /**
     * Both values come from the KeyStore service on first access and are then kept for the life of
     * the process. [keyChars] and [keyMap] are the lazy holders themselves (AppUtils.encrypt reads
     * them through [Lazy.value]).
     */
    val keyChars: Lazy<CharArray> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, KeysSupplier)
    val keyMap: Lazy<HashMap<Char, String>> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, MapSupplier)
    val keys: CharArray by keyChars
    val table: HashMap<Char, String> by keyMap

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
