/*
 * Holds a list of CardBundle values, defaulting to an empty list.
 */
package card

data class CardList(
    val cards: List<CardBundle> = emptyList()
)
