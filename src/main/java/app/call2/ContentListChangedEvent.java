package app.call2;

/**
 * Event bus message without data (ContentListChangedEvent).
 */
public final class ContentListChangedEvent
{
}
