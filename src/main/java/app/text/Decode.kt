package app.text

/** The receiver, unchanged: the hidden string stays as it is. */
fun String.decode(): String = this
