package app.call2;

/**
 * Event bus message without data (RefreshEvent).
 */
public final class RefreshEvent
{
}
