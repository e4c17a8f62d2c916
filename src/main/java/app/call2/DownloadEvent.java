/*
 * Stateless final class; it inherits Object's identity-based equals and hashCode.
 */
package app.call2;

public final class DownloadEvent
{
}
