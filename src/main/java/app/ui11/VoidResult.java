/*
 * Final class with no members, so its instances carry no data.
 */
package app.ui11;

public final class VoidResult {}
