/*
 * Empty final class holding no state; equality falls back to identity.
 */
package app.call2;

public final class PayEvent
{
}
