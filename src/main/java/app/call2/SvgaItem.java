package app.call2;

/**
 * Event bus message without data, posted when the user logs out; call screens close on it.
 */
public final class SvgaItem
{
}
