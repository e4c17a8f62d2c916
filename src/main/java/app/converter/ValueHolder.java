/*
 * Mutable box holding a single Serializable value, null until assigned.
 */
package app.converter;

import java.io.Serializable;

public final class ValueHolder {
  public Serializable value;
}
