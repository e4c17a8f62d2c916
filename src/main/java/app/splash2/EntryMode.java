package app.splash2;

/**
 * The kind of a local notification that opens NotificationRouterActivity; the notification's
 * extra carries its ordinal.
 */
public enum EntryMode {
    AnchorOnline,
    MoneyOnline,
    AnchorOffline
}
