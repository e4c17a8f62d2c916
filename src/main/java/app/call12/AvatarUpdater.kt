/*
 * Loads one avatar URL twice through Glide, blocking on each result, and puts the two bitmaps into
 * a notification's RemoteViews. The first load is scaled to 80dp with a corner treatment picked by
 * the CornerShape. The second is scaled to 98dp with fixed 12dp rounded corners. Both bitmaps are
 * set on the main dispatcher, and only after both loads finish; any failure is logged and
 * swallowed.
 */
package app.call12

import android.widget.RemoteViews
import app.audio2.Logger
import app.call12.PushNotifier.CornerShape
import app.storage.AppUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.alnera.video.vibe.DatingApplication
import com.alnera.video.vibe.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import com.bumptech.glide.load.resource.bitmap.CenterCrop

/**
 * 更新位于通知栏中的头像图片
 */
suspend fun updateAvatar(remoteView: RemoteViews,cornerShape: CornerShape, avatarUrl: String) {
    try {
        //通知栏页面中的头像数据
        val glideOptions = Glide.with(DatingApplication.instance).asBitmap()
            .priority(Priority.NORMAL)
            .override(AppUtils.dpToPx(80f).toInt(), AppUtils.dpToPx(80f).toInt())
            .apply(
                RequestOptions()
                    .transform(
                        CenterCrop(),
                        when (cornerShape) {
                            // The shape picks the second transform. SquareCorners maps to
                            // CircleCrop, and RoundCorners passes its radius straight to
                            // RoundedCorners, which reads it as pixels. CenterCrop runs first, so
                            // the corners are cut from the already cropped image.
                            CornerShape.SquareCorners -> com.bumptech.glide.load.resource.bitmap.CircleCrop()
                            is CornerShape.RoundCorners -> RoundedCorners(cornerShape.radius)
                        }
                    )
            )
            .load(avatarUrl)
        glideOptions.submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).let {
            // get blocks the calling thread for at most 1000 ms. A timeout or load error throws
            // into the catch below, so nothing is set on the views.
            val avatarsMaskBitmap = it.get(1000, TimeUnit.MILLISECONDS)
            //RemoteViews 中头像数据
            val lockScreenOptions = Glide.with(DatingApplication.instance).asBitmap()
                .priority(Priority.NORMAL)
                .override(AppUtils.dpToPx(98f).toInt(), AppUtils.dpToPx(98f).toInt())
                .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(AppUtils.dpToPx(12f).toInt())))
                .load(avatarUrl)
            val bitmapFuture = lockScreenOptions.submit( (Target.SIZE_ORIGINAL), Target.SIZE_ORIGINAL)
            val bitmap = bitmapFuture.get(1000, TimeUnit.MILLISECONDS)
            // Both bitmaps are applied in one step. If the second load fails, the first bitmap is
            // not applied either.
            withContext(Dispatchers.Main) {
                remoteView.setImageViewBitmap(R.id.o_4, avatarsMaskBitmap)
                remoteView.setImageViewBitmap(R.id.o_g, bitmap)
            }
        }
    } catch (e: Exception) {
        // Errors are only logged. The function returns normally and the views keep whatever images
        // they had.
        Logger.info("not(ifi)cat*ion+Ava,tar", e.toString())
    }
}
