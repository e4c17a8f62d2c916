package app.call2;

/**
 * EventBus event: the coin balance ran out during a call, so the call screens show their balance notice. Carries no data.
 */
public final class BalanceNotEnoughEvent {
}
