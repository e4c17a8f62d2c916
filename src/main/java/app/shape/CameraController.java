package app.shape;

import java.util.List;

/**
 * One piece of a shape's drawn content (a path, a fill, a merge of paths). Worked out from
 * MergePaths, PathContent, PathContentGroup and ShapeContent: a content passes itself and its
 * parts on through collectContents, given the list of contents removed and the list of contents
 * newly placed, and a PathContentGroup takes over the contents placed before it.
 */
public interface CameraController {
    void collectContents(List<CameraController> removedContents, List<CameraController> newContents);
}
