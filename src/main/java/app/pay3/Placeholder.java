/*
 * Empty final class with no fields or methods; it holds no state and runs nothing.
 */
package app.pay3;

public final class Placeholder {}
