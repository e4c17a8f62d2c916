package common

/**
 * Where a gift panel was opened from, handed to [gift.GiftDialog.show] as its source. Only the
 * room chat's gift message (ChatFragment) opens it, with [Other]; nothing fixes the values, so
 * they are numbered in order of first use.
 */
enum class SourceType(val value: Int) {
    Other(0)
}
