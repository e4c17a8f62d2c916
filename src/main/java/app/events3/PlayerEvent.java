/*
 * Empty final class; its instances hold no data beyond their type.
 */
package app.events3;

public final class PlayerEvent {
}
