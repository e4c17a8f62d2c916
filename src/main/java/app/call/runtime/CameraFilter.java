/*
 * One step of a camera selection: takes candidate image sources and returns those it keeps.
 */
package app.call.runtime;

import java.util.LinkedHashSet;

public interface CameraFilter {
    LinkedHashSet<ImageSource> filter(LinkedHashSet<ImageSource> imageSources);
}
