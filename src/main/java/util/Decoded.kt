package util

/** Hidden-string helper: hands its receiver back unchanged. */
val String.decoded: String
    get() = this
