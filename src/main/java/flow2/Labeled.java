/*
 * Contract for objects that expose a label string and an id string.
 */
package flow2;

public interface Labeled {
	String getLabel();
	String getId();
}
