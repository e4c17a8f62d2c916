package app.call2;

/**
 * Event bus message without data (UserKickedEvent).
 */
public final class UserKickedEvent
{
}
