package app.call2;

/**
 * Event bus message without data (ProfileRefreshEvent).
 */
public final class ProfileRefreshEvent
{
}
