/*
 * A final class with no members of its own, so it carries no data.
 */
package app.call2;

public final class BannerEvent
{
}
