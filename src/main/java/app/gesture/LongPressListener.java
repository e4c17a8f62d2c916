/*
 * Forwards a long press detected by a gesture detector to the long-click listener set on the
 * PhotoViewAttacher, passing it the attacher's image view.
 */
package app.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

public final class LongPressListener extends GestureDetector.SimpleOnGestureListener {
  public final PhotoViewAttacher owner;

  public LongPressListener(PhotoViewAttacher owner) {
    this.owner = owner;
  }

  @Override
  public final void onLongPress(MotionEvent event) {
    PhotoViewAttacher ref = this.owner;
    View.OnLongClickListener listener = ref.mLongClickListener;
    // Nothing happens if no listener is set, and onLongClick's return value is ignored.
    if (listener != null) {
      listener.onLongClick(ref.getImageView());
    }
  }
}
