@file:Suppress("DEPRECATION_ERROR")

package app.empty

import androidx.compose.foundation.Indication
import androidx.compose.foundation.IndicationInstance
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

/**
 * The press indication ProvideTheme installs as LocalIndication: it draws the content alone,
 * with no ripple or press highlight, as the app's click modifiers do.
 */
object VPNegotiator : Indication {

    @Composable
    override fun rememberUpdatedInstance(interactionSource: InteractionSource): IndicationInstance =
        ContentOnlyInstance

    /** Draws the content and nothing over it, whatever the interaction state. */
    private object ContentOnlyInstance : IndicationInstance {
        override fun ContentDrawScope.drawIndication() {
            drawContent()
        }
    }
}
