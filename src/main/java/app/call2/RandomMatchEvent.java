package app.call2;

/**
 * Event bus message without data (RandomMatchEvent).
 */
public final class RandomMatchEvent
{
}
