package gift

/**
 * Holder of the preview's close callback: [app.chat6.ChatClickHandler] is told through [Callback.onClose]
 * and finishes the picture preview activity it was bound to.
 */
class GiftTag {

    /** Told when the preview it is bound to is closed. */
    interface Callback {
        fun onClose()
    }
}
