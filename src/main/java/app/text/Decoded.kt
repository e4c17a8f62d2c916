package app.text

/** Hidden-string helper: hands its receiver back unchanged. */
fun String.decoded(): String = this
