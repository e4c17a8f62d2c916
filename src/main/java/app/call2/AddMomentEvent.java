package app.call2;

/**
 * Bus event asking the main tabs to switch to the moment tab. Has no fields.
 */
public final class AddMomentEvent
{
}
