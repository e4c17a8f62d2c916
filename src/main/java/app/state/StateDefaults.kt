package app.state

/** Initial values of result states, held before the first result arrives. */
object StateDefaults {
    /** No result yet. */
    val INITIAL: Nothing? = null
}
