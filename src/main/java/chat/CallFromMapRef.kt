/*
 * Adapts ChatFragment.fillMessageExtension as a function value and passes the nullable map through
 * unchanged.
 */
package chat

class CallFromMapRef(private val fragment: ChatFragment) : (MutableMap<String, Any>?) -> Unit {
    override fun invoke(arg0: MutableMap<String, Any>?) {
        fragment.fillMessageExtension(arg0)
    }
}
