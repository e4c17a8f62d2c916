package app.gift.model

import com.alnera.video.vibe.data.model.decoration.Decoration
import com.alnera.video.vibe.data.model.gift.Gift

/** The contents of an activation gift bag: its gifts and its decorations, in response order. */
data class GiftbagContent(
    val gifts: List<Gift>,
    val decorations: List<Decoration>
)
