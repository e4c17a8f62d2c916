// Stand-in for uCrop (com.yalantis.ucrop): OverlayViewChangeListener, told when the crop frame changes. The callers in
// this tree name it under an app-side alias (TransformListener) and call no member of it.
package com.yalantis.ucrop.callback;

public interface OverlayViewChangeListener {
}
