/*
 * Mutable holders pairing a label with a count, and in Slot a title with an index.
 */
package app.activation.audit;

public final class TaggedValue {
  public String label;

  public int count;

  public static final class Slot {
    public String title;

    public int index;
  }
}
