package tasks

/** Something ActionRunnable type 3 brings up to date on the thread it is posted to. */
fun interface Updatable {
    fun update()
}
