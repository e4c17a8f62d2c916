/*
 * Declares a stateless final class whose instances compare equal only to themselves.
 */
package app.call2;

public final class BadgeEvent
{
}
