package graphics

import androidx.compose.ui.graphics.ColorFilter

/**
 * The color filter a painter draws with.
 */
class CallStateTransferChain(@JvmField val colorFilter: ColorFilter)
