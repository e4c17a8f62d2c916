/*
 * Declares an empty, non-extendable class with only the implicit no-argument constructor.
 */
package app.call2;

public final class GuideEvent
{
}
