package parse

/** This text as an Int, or null when it is not a whole number in Int range. */
fun String.parseInt(): Int? = toIntOrNull()
