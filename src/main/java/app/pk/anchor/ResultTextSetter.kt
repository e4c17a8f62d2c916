/*
 * Callback that writes each received string into the owner's titleText.
 */
package app.pk.anchor

internal class ResultTextSetter(private val owner: PkRoomView) : (String) -> Unit {
    override fun invoke(text: String) {
        owner.titleText.text = text
    }
}
