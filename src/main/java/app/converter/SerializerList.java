/*
 * Looks up a ResourceEncoder by type in an ordered list of slots.
 */
package app.converter;

import java.util.ArrayList;

import cache.key.ResourceEncoder;

public final class SerializerList {
  public final ArrayList slots = new ArrayList<>();

  public final synchronized <Z> ResourceEncoder<Z> findSerializer(Class<Z> type) {
    int size = slots.size();
    for (int i = 0; i < size; i++) {
      SerializerSlot slot = (SerializerSlot) slots.get(i);
      // The first slot whose type is the requested type or a supertype wins. With slots for Object
      // then String, asking for String returns the Object serializer; the method returns null when
      // no slot matches.
      if (slot.type.isAssignableFrom(type)) return slot.serializer;
    }
    return null;
  }

  public static final class SerializerSlot<T> {
    public final Class<T> type;
    public final ResourceEncoder<T> serializer;

    public SerializerSlot(Class<T> type, ResourceEncoder<T> serializer) {
      this.type = type;
      this.serializer = serializer;
    }
  }
}
