/*
 * Applies a loaded tag drawable after TagImageListener posts it. It skips recycled bitmaps and
 * derives the width from the view height. It then stores that width in the adapter's
 * tagUrlPositions under the tag URL, resizes the view and sets the drawable, and any exception is
 * caught and logged under the adapter's tag.
 */
package app.ui.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.audio2.Logger;
import app.coroutine.ResultBox;
import kotlin.Result;
import kotlin.Unit;
import app.text.StringDecoder;
import app.ui.util.ViewUtils;
import com.alnera.video.vibe.lib_commons.model.OperationTag;

public final class TagImageRunnable implements Runnable {
    public final Drawable drawable;
    public final ImageView imageView;
    public final UserWallAdapter adapter;
    public final OperationTag tag;

    public TagImageRunnable(TagImageListener tagImageListener, Drawable drawable, ImageView imageView, UserWallAdapter userWallAdapter, OperationTag operationTag) {
        this.drawable = drawable;
        this.imageView = imageView;
        this.adapter = userWallAdapter;
        this.tag = operationTag;
    }

    @Override
    public final void run() {
        Drawable drawable = this.drawable;
        ImageView imageView = this.imageView;
        UserWallAdapter userWallAdapter = this.adapter;
        OperationTag operationTag = this.tag;
        Object obj;
        try {
            // A recycled bitmap cannot be drawn, so the runnable returns without changing the view
            // or the stored width.
            if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().isRecycled()) {
                return;
            }
            // Scales the tag width to the view height, keeping the drawable's aspect ratio.
            int width = (int) ((float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight() * imageView.getHeight());
            // For a 200×50 drawable in a view 30 pixels high, 200/50 is 4.0 and times 30 gives
            // 120; a view with height 0 gives width 0.
            userWallAdapter.getTagUrlPositions().put(operationTag.getTagUrl(), width);
            ViewUtils.setWidth(width, imageView);
            imageView.setImageDrawable(drawable);
            obj = Unit.INSTANCE;
        } catch (Throwable th) {
            obj = new Result.Failure(th);
        }
        Throwable r8 = ResultBox.exceptionOrNull(obj);
        if (r8 != null) {
            Logger logger = Logger.INSTANCE;
            String str = UserWallAdapter.Companion.getTAG();
            String message = r8.getMessage();
            // A null message is replaced with a decoded default, so the logger never receives
            // null.
            if (message == null) {
                message = StringDecoder.decode("");
            }
            logger.e(str, message);
        }
    }
}
