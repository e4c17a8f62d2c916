/*
 * Holds a list of Binding pairs, each tying a class to an Encoder with the same type parameter.
 */
package app.converter;

import java.util.ArrayList;

import cache.key.Encoder;

public final class ConverterRegistry {
  public final ArrayList entries = new ArrayList<>();

  public static final class Binding<T> {
    public final Class<T> type;
    public final Encoder<T> converter;

    public Binding(Class<T> type, Encoder<T> converter) {
      this.type = type;
      this.converter = converter;
    }
  }
}
