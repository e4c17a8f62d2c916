/*
 * Shows the received string in the dialog's title view when that view exists.
 */
package app.dialog3

class TitleSetter(private val fragment: SignInDialog) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        val title = value as String
        fragment.titleText?.text = title
    }
}
