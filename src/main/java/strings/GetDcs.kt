package strings

/** The receiver, unchanged: the hidden string stays as it is. */
fun String.getDcs(): String = this
