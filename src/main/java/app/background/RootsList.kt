package app.background

/**
 * The window roots list put in place of WindowManagerGlobal's own: it starts with the roots
 * already there and tells [listener] the new size after each add or remove.
 */
class RootsList(roots: ArrayList<Any?>?, val listener: Listener) : ArrayList<Any?>(roots ?: emptyList()) {

    /** Told the number of window roots after each change. */
    fun interface Listener {
        fun onRootsChanged(size: Int)
    }

    override fun add(element: Any?): Boolean {
        val added = super.add(element)
        listener.onRootsChanged(size)
        return added
    }

    override fun add(index: Int, element: Any?) {
        super.add(index, element)
        listener.onRootsChanged(size)
    }

    override fun remove(element: Any?): Boolean {
        val removed = super.remove(element)
        listener.onRootsChanged(size)
        return removed
    }

    override fun removeAt(index: Int): Any? {
        val removed = super.removeAt(index)
        listener.onRootsChanged(size)
        return removed
    }

    override fun clear() {
        super.clear()
        listener.onRootsChanged(size)
    }
}
