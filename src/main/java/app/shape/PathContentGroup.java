/*
 * Content that can take over the entries before it in a list.
 */
package app.shape;

import java.util.ListIterator;

public interface PathContentGroup {
    void absorbPreviousContents(ListIterator<CameraController> contents);
}
