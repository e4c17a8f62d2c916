/*
 * Holds the option list and the preselected option, or null for none.
 */
package app.live.tools

data class AudienceState(
    val options: List<MicState>,
    val selected: MicState?,
)
