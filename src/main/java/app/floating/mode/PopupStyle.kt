package app.floating.mode

/**
 * How a floating view answers touches: [touchable] lets it be dragged, [clickable] lets a tap reach
 * its click listener.
 */
enum class PopupStyle(val touchable: Boolean, val clickable: Boolean) {
    /** Dragged and tapped. */
    Normal(true, true),
}
