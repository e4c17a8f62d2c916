/*
 * Immutable holder for one name string set at construction.
 */
package app.util6;

public final class Tag {
  public final String name;

  public Tag(final String str){
    name = str;
  }
}
