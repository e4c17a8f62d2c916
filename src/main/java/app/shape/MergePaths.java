/*
 * Combines the paths of the shape contents that come before it in a list into one path, using the
 * mode from MergePathsData. absorbPreviousContents moves those contents out of the shared list and
 * into contents. getPath then either concatenates them or runs applyOp, which gathers all but the
 * first into otherPaths, puts the first into firstPath and writes the boolean result into
 * resultPath.
 */
package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import keyframe.TransformAnimation;
import model.MergePathsData;

public final class MergePaths implements PathContent, PathContentGroup {
  public final Path firstPath = new Path();
  
  public final Path otherPaths = new Path();
  
  /**
   * getPath returns this path and rebuilds it on each call, so a reference held by a caller
   * changes on the next call.
   */
  public final Path resultPath = new Path();
  
  public final ArrayList<PathContent> contents = new ArrayList<>();
  
  public final MergePathsData mergeMode;
  
  public MergePaths(MergePathsData mergePaths) {
    this.mergeMode = mergePaths;
  }
  
  @Override
  public final void collectContents(List<CameraController> removedContents, List<CameraController> newContents) {
    for (int i = 0; i < this.contents.size(); i++)
      this.contents.get(i).collectContents(removedContents, newContents); 
  }
  
  @Override
  public final Path getPath() {
    Path path = this.resultPath;
    path.reset();
    // A hidden merge yields the empty path.
    if (this.mergeMode.hidden)
      return path; 
    switch (this.mergeMode.mode) {
      default:
        return path;
      case ADD:
        applyOp(Path.Op.UNION);
        break;
      case SUBTRACT:
        // REVERSE_DIFFERENCE removes the first content's path from the combined other paths.
        applyOp(Path.Op.REVERSE_DIFFERENCE);
        break;
      case INTERSECT:
        applyOp(Path.Op.INTERSECT);
        break;
      case EXCLUDE_INTERSECTIONS:
        applyOp(Path.Op.XOR);
        break;
      case MERGE:
        for (int i = 0; i < this.contents.size(); i++)
          path.addPath(this.contents.get(i).getPath()); 
        break;
    } 
    return path;
  }
  
  /** Combines the first content with all later contents using the given operation. */
  public final void applyOp(Path.Op op) {
    int j;
    this.otherPaths.reset();
    this.firstPath.reset();
    int i;
    // Walks from the last content down to index 1, because index 0 is handled separately as the
    // left operand.
    for (i = this.contents.size() - 1; i >= 1; i--) {
      PathContent content = this.contents.get(i);
      if (content instanceof BillingManager) {
        BillingManager group = (BillingManager)content;
        List<PathContent> list = group.getPaths();
        for (j = list.size() - 1; j >= 0; j--) {
          Path path = list.get(j).getPath();
          TransformAnimation transformAnimation = group.transform;
          Matrix matrix;
          if (transformAnimation != null) {
            matrix = transformAnimation.getMatrix();
          } else {
            // Without a transform animation, the group's own matrix is reset to identity, so the
            // path is left unchanged.
            matrix = group.matrix;
            matrix.reset();
          } 
          path.transform(matrix);
          this.otherPaths.addPath(path);
        } 
      } else {
        this.otherPaths.addPath(content.getPath());
      } 
    } 
    j = 0;
    // Reading index 0 requires at least one content.
    PathContent firstContent = this.contents.get(0);
    if (firstContent instanceof BillingManager) {
      BillingManager group = (BillingManager)firstContent;
      List<PathContent> list = group.getPaths();
      while (j < list.size()) {
        Path path = list.get(j).getPath();
        TransformAnimation transformAnimation = group.transform;
        Matrix matrix;
        if (transformAnimation != null) {
          matrix = transformAnimation.getMatrix();
        } else {
          matrix = group.matrix;
          matrix.reset();
        } 
        path.transform(matrix);
        this.firstPath.addPath(path);
        j++;
      } 
    } else {
      this.firstPath.set(firstContent.getPath());
    } 
    this.resultPath.op(this.firstPath, this.otherPaths, op);
  }
  
  /**
   * Rewinds to this entry, then takes every earlier PathContent, nearest first, so contents index
   * 0 is the one directly before it.
   */
  @Override
  public final void absorbPreviousContents(ListIterator<CameraController> contentsIterator) {
    while (contentsIterator.hasPrevious() && contentsIterator.previous() != this);
    while (contentsIterator.hasPrevious()) {
      CameraController camera = contentsIterator.previous();
      if (camera instanceof PathContent) {
        this.contents.add((PathContent)camera);
        // Each absorbed entry is removed from the shared list, so it belongs only to this merge.
        contentsIterator.remove();
      } 
    } 
  }
}
