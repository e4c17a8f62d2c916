package app.text

/** The receiver, unchanged: the hidden string it is called on stays as it is. */
fun String.clean(): String = this
