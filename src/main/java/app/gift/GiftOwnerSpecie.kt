package app.gift

/**
 * How a gift send was triggered (a plain send or a combo click / long press); [value] is sent as the
 * batch-give request's give_method. No caller or data file fixes the wire values: they are numbered in
 * order of first use.
 */
enum class GiftOwnerSpecie(val value: String) {
    ComboLongPress("0"),
    ComboClick("1"),
    Normal("2")
}
