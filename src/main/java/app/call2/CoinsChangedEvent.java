package app.call2;

/**
 * Posted when the user's coins change: the coin update event that IntHolder describes, under the
 * name its posters use.
 */
public final class CoinsChangedEvent extends IntHolder {
    public CoinsChangedEvent(final int changedCoins) {
        super(changedCoins);
    }
}
