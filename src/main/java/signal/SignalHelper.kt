package signal

/** Hands each hidden string it is given back unchanged; nothing here decodes it. */
object SignalHelper {

    @JvmStatic
    fun decodeSignal2(text: String): String = text
}
