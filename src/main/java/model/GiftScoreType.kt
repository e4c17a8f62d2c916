package model

/**
 * Kinds of a mic seat's income line (ContributorRankItem.getType()); 0 is none. No caller or data
 * file fixes the numbers, so they follow the callers' order, which keeps GET_GIFT_SCORE the largest
 * as RoomVideoPartyMicRegionView's range check needs.
 */
enum class GiftScoreType(val type: Int) {
    WIN_GEM(1),
    GOLDEN_BEANS(2),
    SEND_GIFT_SCORE(3),
    GET_GIFT_SCORE(4)
}
