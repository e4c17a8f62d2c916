package app.text

/** Hidden-string helper for log texts: hands its receiver back unchanged. */
fun String.logObfuscate(): String = this
