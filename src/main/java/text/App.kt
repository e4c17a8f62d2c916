package text

/** Hidden-string helper: hands the text back unchanged. */
val String.app: String
    get() = this
