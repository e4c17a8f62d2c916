package app.call2;

/**
 * Event bus message without data (OrderSuccessEvent).
 */
public final class OrderSuccessEvent
{
}
