package app.call2

/**
 * What a payment bought: coins or a VIP subscription.
 */
enum class ProductKind {
    Coin,
    Vip
}
