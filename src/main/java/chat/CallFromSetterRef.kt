/*
 * Adapts ChatFragment.setCallFrom as a no-argument function value, and each invoke calls it once.
 */
package chat

class CallFromSetterRef(private val fragment: ChatFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.setCallFrom()
    }
}
