/*
 * Glide target that fits the image's width to its aspect ratio at the view's current height. The
 * computed width is stored on the item info as well as on the view. Any failure during this is
 * caught, kept as a Result failure and logged under a tag, not thrown.
 */
package app.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.audio2.Logger;
import app.text.AppHelper;
import app.ui.util.ViewUtils;

import com.alnera.video.vibe.lib_commons.model.PartyWallItemInfo;

import java.util.HashMap;
import com.bumptech.glide.request.target.CustomTarget;
import kotlin.Result;
import kotlin.Unit;
import com.bumptech.glide.request.transition.Transition;
import app.coroutine.ResultBox;

/**
 加载派对墙标签图片，并按图片宽高比设置控件宽度
 */
public final class PartyWallImageTarget extends CustomTarget {


    public final ImageView imageView;
    public final PartyWallItemInfo info;

    public PartyWallImageTarget(ImageView imageView, PartyWallItemInfo info) {
        super();
        this.imageView = imageView;
        this.info = info;

    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        // Removes the drawable when Glide clears the request, so the view no longer points at a
        // recycled resource.
        imageView.setImageDrawable(null);
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        Drawable drawable =(Drawable)resource;
        Object result;
        ImageView imageView = this.imageView;
        PartyWallItemInfo info = this.info;
        try {
            // The width is the intrinsic aspect ratio times the view height. For example, a
            // 200×100 drawable in a 60 px tall view gives 120. A view with height 0, not yet laid
            // out, gives 0.
            int imgWidth = ((int)(((float)drawable.getIntrinsicWidth()) / ((float)drawable.getIntrinsicHeight()) * ((float)imageView.getHeight())));/*计算出来的宽度*/
            info.setTagWidth(imgWidth);
            ViewUtils.setWidth(imgWidth,imageView);
            imageView.setImageDrawable(drawable);
            result = Unit.INSTANCE;
        }
        catch(Throwable exc) {
            // Throwables from the sizing or binding are kept as a Result failure instead of
            // escaping onResourceReady.
            result = new Result.Failure(exc);
        }

        Throwable exception = ResultBox.exceptionOrNull(result);
        if(exception != null) {
            Logger log = Logger.INSTANCE;
            HashMap map = PartyWallAdapter.sentReports;
            String message = exception.getMessage();
            // A null message is replaced with the marker-stripped empty text, so the logger always
            // gets a string.
            if(message == null) {
                message = AppHelper.removeMarkers("");
            }

            log.e("iq", message);
        }
    }
}
