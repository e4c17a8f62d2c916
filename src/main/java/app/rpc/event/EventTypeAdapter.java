/*
 * Wire enum adapter that maps wire numbers to EventType values; the constructor casts the given
 * default to EventType.
 */
package app.rpc.event;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.reflect.KClass;

public final class EventTypeAdapter extends EnumAdapter<EventType> {
  public EventTypeAdapter(KClass type, Syntax syntax, WireEnum defaultValue) {
  super(type, syntax, (EventType)defaultValue);
}

@Override
public final EventType fromValue(int value) {
    EventType result;
    switch(value) {
    case 0:
    result = EventType.EVENT_TYPE_NONE;
    break;
    case 1:
    result = EventType.EVENT_TYPE_USER_LOGIN;
    break;
    // Numbers other than 0 and 1, such as 2, decode to null instead of throwing.
    default:
    result = null;
  }

    return result;
}
}
