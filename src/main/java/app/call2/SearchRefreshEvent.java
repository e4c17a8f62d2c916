package app.call2;

/**
 * Event bus message without data (SearchRefreshEvent).
 */
public final class SearchRefreshEvent
{
}
