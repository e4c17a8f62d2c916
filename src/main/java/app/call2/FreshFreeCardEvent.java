package app.call2;

/**
 * Bus event telling the live room that the user's free call cards changed. Has no fields.
 */
public final class FreshFreeCardEvent
{
}
