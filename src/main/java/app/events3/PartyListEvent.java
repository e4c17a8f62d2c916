/*
 * Field-free event; LiveEventHub replays the latest instance to party-list collectors.
 */
package app.events3;

public final class PartyListEvent {
}
