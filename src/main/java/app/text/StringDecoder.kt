package app.text

/**
 * Hands back each hidden string it is given unchanged: the project keeps its own strings behind
 * these calls, and nothing here decodes them.
 */
object StringDecoder {

    @JvmStatic
    fun decode(text: String): String = text

    @JvmStatic
    fun removeMarkers(text: String): String = text

    @JvmStatic
    fun repackage(text: String): String = text

    @JvmStatic
    fun getString(text: String): String = text

    @JvmStatic
    fun unscramble(text: String): String = text

    @JvmStatic
    fun parsePackedTokenList(text: String): String = text

    @JvmStatic
    fun st(text: String): String = text

    @JvmStatic
    fun remove(text: String): String = text

    @JvmStatic
    fun s(text: String): String = text

    @JvmStatic
    fun fromHtmlText(text: String): String = text

    @JvmStatic
    fun encode(text: String): String = text

    /** Hands a hidden string back unchanged, under the name the Wire models call. */
    @JvmStatic
    fun decruEncryptedString(text: String): String = text

    @JvmStatic
    fun <T> asList(array: Array<out T>): List<T> = array.asList()

    @JvmStatic
    fun <T> listOf(array: Array<out T>): List<T> = array.asList()

    @JvmStatic
    fun <T> arrayListOf(array: Array<out T>): ArrayList<T> = ArrayList(array.asList())

    /** The receiver, unchanged. */
    @JvmStatic
    fun String.removeFence(): String = this

    /** The same hand-back under the AppHelper name that some callers import from here. */
    object AppHelper {

        @JvmStatic
        fun removeMarkers(text: String): String = text

        @JvmStatic
        fun decode(text: String): String = text

        @JvmStatic
        fun removeMarkersOrThrow(text: String): String = text

        /** The same hand-back under the short name PagerSmoothScroller and DialogRemover call. */
        @JvmStatic
        fun ab1(text: String): String = text
    }
}

/** The receiver, unchanged. */
fun String.removeMarkers(): String = this

/** The receiver, unchanged. */
val String.remover: String
    get() = this

/** The argument, unchanged. */
@JvmName("removeMarkersOf")
fun removeMarkers(text: String): String = text
