package app.ui.adapter

/**
 * The row-click callback PayMethodAdapter2 calls with the tapped position.
 */
typealias ItemActionHandler = (position: Int) -> Unit
