/*
 * Immutable event record; the constructor takes name, id, then data, and stores the raw map as
 * given.
 */
package model;

import java.util.Map;

public final class CommandEvent {

  public final String eventName;

  public final Map<String, Object> eventData;

  public final String eventId;

  public CommandEvent(String eventName, String eventId, Map eventData) {
    this.eventName = eventName;
    this.eventId = eventId;
    this.eventData = eventData;
  }
}
