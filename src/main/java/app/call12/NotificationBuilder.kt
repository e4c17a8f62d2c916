/*
 * Builds Android notifications with custom RemoteViews layouts for several kinds of push data,
 * returning finished Notification objects. Each suspend builder runs on the main dispatcher and
 * creates a RemoteViews object, picking the layout by an Android 12 check in most builders. It
 * hands that object to buildNotification for the shared builder settings, then fills the same
 * object with text and bitmaps before calling build(). Bitmaps are fetched on the IO dispatcher
 * with blocking Glide requests capped at 3000 ms each, and a failed or timed-out load becomes
 * null. A null bitmap leaves that image view as the layout defines it. Most builders cast the
 * payload's action to one expected type and return an empty layout when the cast fails.
 */
package app.call12

import android.app.Notification
import android.app.PendingIntent
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import app.analytics3.Analytics
import app.audio2.GradientBitmapFactory
import app.image.transform.RoundedCornersTransformation
import app.model.action.AnchorMomentData
import app.model.action.ArticleCardAction
import app.model.action.ChatTipData
import app.model.action.GameCenterData
import app.model.action.LiveRoomAction
import app.storage.AppUtils
import app.text.StringDecoder
import app.notification.NotificationData
import app.notification.NotificationType2
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.target.Target
import com.alnera.video.vibe.DatingApplication
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.dialog.PermissionDialogs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * Notification builder for different notification types
 */
object NotificationBuilder {

    /**
     * Base wrapping all types of notifications
     */
    @JvmStatic
    fun buildNotification(
        callBackSupplier: DatingApplication,
        contentIntent: PendingIntent,
        remoteViews: RemoteViews,
        data: NotificationData
    ): NotificationCompat.Builder {


        // The chosen string resource is passed to the builder as its channel id, so it decides the
        // notification channel. For example, SUMMON_BELL with isLatest true uses fa3, while
        // SUMMON_BELL with isLatest false and every other type use fac.
        val contentText = when (data.type) {
            NotificationType2.SUMMON_BELL -> {
                if (data.isLatest) R.string.fa3 else R.string.fac
            }

            else -> R.string.fac
        }

        // The same RemoteViews is handed to the builder in every slot. Callers fill it with text
        // and bitmaps after this returns and before they call build() on the result.
        val builder =
            NotificationCompat.Builder(callBackSupplier, callBackSupplier.getString(contentText)).apply {
                // With auto cancel on, tapping the notification both fires contentIntent and
                // dismisses the notification.
                setAutoCancel(true)
                setContentIntent(contentIntent)
                setCustomContentView(remoteViews)
                setSmallIcon(R.mipmap.suo)
                setCustomBigContentView(remoteViews)
                setContent(remoteViews)
                setCustomHeadsUpContentView(remoteViews)
                // PRIORITY_HIGH only affects heads-up display on platforms without channels; on
                // newer platforms the channel's importance decides instead.
                setPriority(NotificationCompat.PRIORITY_HIGH)
                // The title is stored on the builder; the custom views show only what callers put
                // into remoteViews.
                setContentTitle(data.title)
            }

        // The builder is returned unbuilt because the RemoteViews are still empty; callers must
        // finish filling them before build() captures them.
        return builder

    }

    /**
     * Main.immediate runs the body without a re-dispatch when the caller is already on the main
     * thread, so RemoteViews setup and build() stay on main.
     */
    suspend fun buildAvatarNotification(contentIntent: PendingIntent, notificationData: NotificationData): Notification {
        return withContext(Dispatchers.Main.immediate) {
            val ctx = DatingApplication.instance
            val notificationLayout2 =
                RemoteViews(ctx.packageName, R.layout.skl)
            val data2 = buildNotification(ctx, contentIntent, notificationLayout2, notificationData)
            // If action is null or not AnchorMomentData, the notification is built right away with
            // the blank layout: no text and no images.
            val data = notificationData.action as? AnchorMomentData ?: return@withContext data2.build()

            notificationLayout2.setTextViewText(R.id.tvName, data.title)
            notificationLayout2.setTextViewText(R.id.g4l, data.subTitle)


            // Images are loaded off the main thread; failures leave the default image
            val (image, avatar) = withContext(Dispatchers.IO) {

                // The cover is requested at 93 by 117 dp, centre-cropped and rounded by 12 dp.
                // get() blocks this IO thread for up to 3000 ms, and a timeout or load error is
                // caught by runCatching and becomes null.
                val image = runCatching {
                    Glide.with(ctx)
                        .asBitmap()
                        .priority(Priority.NORMAL)
                        .override(
                            AppUtils.intDpToPx(93).toInt(),
                            AppUtils.intDpToPx(117).toInt()
                        )
                        .apply(
                            RequestOptions().transform(
                                CenterCrop(),
                                RoundedCorners(AppUtils.intDpToPx(12).toInt())
                            )
                        )
                        .load(data.cover)
                        .submit(
                            AppUtils.intDpToPx(93).toInt(),
                            AppUtils.intDpToPx(117).toInt()
                        )
                        .get(3000, TimeUnit.MILLISECONDS)
                }.getOrNull()


                // This request starts only after the cover request finishes, so the two waits add
                // up: in the worst case about 6 s pass before the notification is built.
                val avatar = runCatching {
                    Glide.with(ctx)
                        .asBitmap()
                        .priority(Priority.NORMAL)
                        .disallowHardwareConfig()
                        .override(
                            AppUtils.intDpToPx(22).toInt(),
                            AppUtils.intDpToPx(22).toInt()
                        )
                        .apply(
                            RequestOptions().transform(
                                CenterCrop(),
                                com.bumptech.glide.load.resource.bitmap.CircleCrop()
                            )
                        )
                        .load(data.avatar)
                        .submit(
                            AppUtils.intDpToPx(22).toInt(),
                            AppUtils.intDpToPx(22).toInt()
                        )
                        .get(3000, TimeUnit.MILLISECONDS)
                }.getOrNull()

                // The pair carries both nullable bitmaps back to the main dispatcher, where the
                // RemoteViews are changed.
                image to avatar


            }
            // When a bitmap is null, nrz keeps whatever image the skl layout declares.
            if (image != null) {
                notificationLayout2.setImageViewBitmap(R.id.nrz, image)
            }
            if (avatar != null) {
                notificationLayout2.setImageViewBitmap(R.id.ivAvatar, avatar)
            }

            // build() reads the RemoteViews as they stand now, so any view change made after this
            // line would not reach the notification.
            data2.build()
        }
    }

    suspend fun buildDualImageNotification(contentIntent: PendingIntent, notificationData: NotificationData): Notification {
        return withContext(Dispatchers.Main.immediate) {
            val ctx = DatingApplication.instance
            // One version check decides both the layout and every image size below, so they always
            // match the same platform branch.
            val isAndroid12OrLater = PermissionDialogs.isAndroid12OrLater()
            val notificationLayout2 = RemoteViews(
                ctx.packageName, if (isAndroid12OrLater) {
                    R.layout.sk8
                } else {
                    R.layout.skh
                }

            )
            val data2 = buildNotification(ctx, contentIntent, notificationLayout2, notificationData)
            // Without a GameCenterData action, the returned notification has neither the go8 and
            // g4l text nor the images.
            val data = notificationData.action as? GameCenterData ?: return@withContext data2.build()

            notificationLayout2.setTextViewText(R.id.go8, data.title)
            notificationLayout2.setTextViewText(R.id.g4l, data.content)

            val (cover, image1) = withContext(Dispatchers.IO) {
                val cover = runCatching {
                    // The border color and the two dp values go to the app's
                    // RoundedCornersTransformation, which runs after CenterCrop in the transform
                    // chain.
                    val color = ctx.getColor(R.color.ci3)
                    val roundedCornersTransform = RoundedCornersTransformation(
                        AppUtils.intDpToPx(12),
                        AppUtils.intDpToPx(1),
                        color
                    )

                    val option = RequestOptions()
                    val option2 = option.transform(
                        CenterCrop(),
                        roundedCornersTransform
                    )
                    // The cover is square: 38 dp per side on Android 12 and later, 66 dp
                    // otherwise. The value is converted to pixels by intDpToPx for both override
                    // and submit.
                    val size = if (isAndroid12OrLater) 38 else 66
                    Glide.with(ctx)
                        .asBitmap()
                        .priority(Priority.NORMAL)
                        .apply(option2)
                        .override(
                            AppUtils.intDpToPx(size).toInt(),
                            AppUtils.intDpToPx(size).toInt()
                        )
                        .load(data.coverUrl)
                        .submit(
                            AppUtils.intDpToPx(size).toInt(),
                            AppUtils.intDpToPx(size).toInt()
                        )
                        .get(3000, TimeUnit.MILLISECONDS)
                }.getOrNull()

                // The end image is not square: 80 by 48 dp on Android 12 and later, 121 by 86 dp
                // before, with the first value passed as width.
                val (W, H) = if (isAndroid12OrLater) 80 to 48 else 121 to 86
                val image1 = runCatching {
                    Glide.with(ctx)
                        .asBitmap()
                        .priority(Priority.NORMAL)
                        .disallowHardwareConfig()
                        .override(
                            AppUtils.intDpToPx(W).toInt(),
                            AppUtils.intDpToPx(H).toInt()
                        )
                        .load(data.endImageUrl)
                        .submit(
                            AppUtils.intDpToPx(W).toInt(),
                            AppUtils.intDpToPx(H).toInt()
                        )
                        .get(3000, TimeUnit.MILLISECONDS)
                }.getOrNull()

                cover to image1
            }
            // Each bitmap is applied on its own, so a failed cover still lets the o20 image
            // appear, and the other way round.
            if (cover != null) {
                notificationLayout2.setImageViewBitmap(R.id.nrz, cover)
            }
            if (image1 != null) {
                notificationLayout2.setImageViewBitmap(R.id.o20, image1)
            }
            data2.build()
        }
    }

    suspend fun buildTripleImageNotification(contentIntent: PendingIntent, notificationData: NotificationData): Notification {
        return withContext(Dispatchers.Main.immediate) {

            val isAndroid12OrLater = PermissionDialogs.isAndroid12OrLater()
            // targetSize is computed once, 36 dp on Android 12 and later or 66 dp before, and both
            // the cover and icon requests use it.
            val size = if (isAndroid12OrLater) 36 else 66
            val targetSize = AppUtils.intDpToPx(size).toInt()
            val ctx = DatingApplication.instance
            val notificationLayout2 = RemoteViews(
                ctx.packageName, if (isAndroid12OrLater) {
                    R.layout.skg
                } else {
                    R.layout.sk3
                }
            )

            val data2 = buildNotification(ctx, contentIntent, notificationLayout2, notificationData)

            // The two text views are filled from titleColor and contentColor as they stand.
            val data = notificationData.action as? ArticleCardAction ?: return@withContext data2.build()

            notificationLayout2.setTextViewText(R.id.go8, data.titleColor)
            notificationLayout2.setTextViewText(R.id.g4l, data.contentColor)

            val (cover, icon, bg) = withContext(Dispatchers.IO) {
                // The cover style decides whether the rounded border is drawn
                val cover = runCatching {
                    // Only gradientColor 1 loads coverStyle with no transform, only 2 adds
                    // CenterCrop and the rounded border, and any other value yields null so nrz
                    // keeps its layout default.
                    when (data.gradientColor) {
                        1 -> Glide.with(ctx)
                            .asBitmap()
                            .priority(Priority.NORMAL)
                            .disallowHardwareConfig()
                            .override(
                                targetSize,
                                targetSize
                            )
                            .load(data.coverStyle)
                            .submit(
                                targetSize,
                                targetSize
                            )
                            .get(
                                3000,
                                TimeUnit.MILLISECONDS
                            )

                        2 -> {
                            val color = ctx.getColor(R.color.ci3)
                            val roundedCornersTransform = RoundedCornersTransformation(
                                AppUtils.intDpToPx(12),
                                AppUtils.intDpToPx(1),
                                color
                            )
                            val option = RequestOptions()
                            val option2 = option.transform(
                                CenterCrop(),
                                roundedCornersTransform
                            )

                            Glide.with(ctx)
                                .asBitmap()
                                .priority(Priority.NORMAL)
                                .apply(option2)
                                .override(
                                    targetSize,
                                    targetSize
                                )
                                .load(data.coverStyle)
                                .submit(
                                    targetSize,
                                    targetSize
                                )
                                .get(
                                    3000,
                                    TimeUnit.MILLISECONDS
                                )
                        }

                        else -> null
                    }
                }.getOrNull()

                // The icon is requested at the same square size as the cover, so the bitmap stays
                // small enough for the notification.
                val icon = runCatching {
                    Glide.with(ctx)
                        .asBitmap()
                        .priority(Priority.NORMAL)
                        .disallowHardwareConfig()
                        .override(
                            targetSize,
                            targetSize
                        )
                        .load(data.title)
                        .submit(
                            targetSize,
                            targetSize
                        )
                        .get(
                            3000,
                            TimeUnit.MILLISECONDS
                        )
                }.getOrNull()

                // Missing gradientColors becomes an empty list and missing backgroundImageUrls
                // becomes an empty float array before they reach createGradientBitmap. If that
                // call throws, bg is null and nmk keeps its layout default.
                val bg = runCatching {
                    val colors = data.gradientColors ?: emptyList()
                    val locations = data.backgroundImageUrls?.toFloatArray() ?: floatArrayOf()
                    GradientBitmapFactory.createGradientBitmap(colors, locations)
                }.getOrNull()

                // A Triple keeps all three results in one value so the IO block can return them to
                // the main dispatcher together.
                Triple(
                    cover,
                    icon,
                    bg
                )
            }
            // The three checks are independent, so any mix of loaded and failed bitmaps still
            // produces a notification.
            if (cover != null) {
                notificationLayout2.setImageViewBitmap(R.id.nrz, cover)
            }

            if (icon != null) {
                notificationLayout2.setImageViewBitmap(R.id.nyd, icon)
            }

            if (bg != null) {
                notificationLayout2.setImageViewBitmap(R.id.nmk, bg)
            }

            // A failed cast or failed image loads never stop build() from running; the result only
            // has fewer filled views.
            data2.build()
        }

    }

    suspend fun buildProfileNotification(contentIntent: PendingIntent, notificationData: NotificationData): Notification {
        return withContext(Dispatchers.Main.immediate) {

            val ctx = DatingApplication.instance
            val isAndroid12OrLater = PermissionDialogs.isAndroid12OrLater()
            val notificationLayout2 = RemoteViews(
                ctx.packageName, if (isAndroid12OrLater) {
                    R.layout.skk
                } else {
                    R.layout.sk5
                }

            )
            val data2 = buildNotification(ctx, contentIntent, notificationLayout2, notificationData)
            // The go8 and g4l texts come from content and endImageUrl on a LiveRoomAction; other
            // action types get the unfilled layout.
            val data = notificationData.action as? LiveRoomAction ?: return@withContext data2.build()

            notificationLayout2.setTextViewText(R.id.go8, data.content)
            notificationLayout2.setTextViewText(R.id.g4l, data.endImageUrl)

            val (cover, icon, bg) = withContext(Dispatchers.IO) {

                // commonSize, 36 or 66 dp, sets the square bordered cover; the two later images
                // use their own pairs.
                val commonSize = if (isAndroid12OrLater) 36 else 66
                val cover = runCatching {
                    val color = ctx.getColor(R.color.ci3)
                    val roundedCornersTransform = RoundedCornersTransformation(
                        AppUtils.intDpToPx(12),
                        AppUtils.intDpToPx(1),
                        color
                    )

                    val option = RequestOptions()
                    val option2 = option.transform(
                        CenterCrop(),
                        roundedCornersTransform
                    )
                    // The pixel size is computed once inside runCatching, so a failure in the
                    // conversion also just leaves cover null.
                    val size = AppUtils.intDpToPx(commonSize).toInt()
                    Glide.with(ctx)
                        .asBitmap()
                        .priority(Priority.NORMAL)
                        .apply(option2)
                        .override(
                            size,
                            size
                        )
                        .load(data.title)
                        .submit(
                            size,
                            size
                        )
                        .get(
                            3000,
                            TimeUnit.MILLISECONDS
                        )
                }.getOrNull()

                // The first value of each pair is passed to Glide as the width and the second as
                // the height: 42 by 31 dp on Android 12 and later, 55 by 43 dp before.
                val (H, W) = if (isAndroid12OrLater) 42 to 31 else 55 to 43

                val icon = runCatching {
                    Glide.with(ctx)
                        .asBitmap()
                        .priority(Priority.NORMAL)
                        .disallowHardwareConfig()
                        .override(
                            AppUtils.intDpToPx(H).toInt(),
                            AppUtils.intDpToPx(W).toInt()
                        )
                        .load(data.anchorId)
                        .submit(
                            AppUtils.intDpToPx(H).toInt(),
                            AppUtils.intDpToPx(W).toInt()
                        )
                        .get(
                            3000,
                            TimeUnit.MILLISECONDS
                        )
                }.getOrNull()

                // Here the same order gives 40 by 50 dp on Android 12 and later and 50 by 58 dp
                // before, again width first.
                val (H2, W2) = if (isAndroid12OrLater) 40 to 50 else 50 to 58
                val bg = runCatching {
                    Glide.with(ctx)
                        .asBitmap()
                        .priority(Priority.NORMAL)
                        .disallowHardwareConfig()
                        .override(
                            AppUtils.intDpToPx(H2).toInt(),
                            AppUtils.intDpToPx(W2).toInt()
                        )
                        .load(data.midImageUrl)
                        .submit(
                            AppUtils.intDpToPx(H2).toInt(),
                            AppUtils.intDpToPx(W2).toInt()
                        )
                        .get(
                            3000,
                            TimeUnit.MILLISECONDS
                        )
                }.getOrNull()

                Triple(
                    cover,
                    icon,
                    bg
                )
            }

            // nrz, ny2 and nr9 are only set when their bitmaps are loaded; otherwise the skk or
            // sk5 defaults stay visible.
            if (cover != null) {
                notificationLayout2.setImageViewBitmap(R.id.nrz, cover)
            }

            if (icon != null) {
                notificationLayout2.setImageViewBitmap(R.id.ny2, icon)
            }

            if (bg != null) {
                notificationLayout2.setImageViewBitmap(R.id.nr9, bg)
            }

            data2.build()
        }
    }

    /**
     * The return type is inferred from the last expression of the withContext block, which is the
     * built Notification.
     */
    suspend fun buildSummonBellNotification(contentIntent: PendingIntent, notificationData: NotificationData) = withContext(Dispatchers.Main.immediate){

        // Tracks the show event before the notification is built
        val isAnchorOnline = notificationData.action is ChatTipData && (notificationData.action as ChatTipData).scene == "summon_bell_anchor_online"
        // Only a ChatTipData action with scene summon_bell_anchor_online logs the anchor comeback
        // event. Any other action, including null, logs the user callback event. Logging runs on
        // every call, before the layout exists and whether or not the image loads.
        if (isAnchorOnline) {
            Analytics.EventTracker.logAnchorComeBackNotifications(
                entranceTypeRemoveMarker2 = StringDecoder.decode("sho(w"),
                actionTypeRemoveMarker2 = StringDecoder.decode("out(_ap)p"),
                trackId = notificationData.trackId
            )
        } else {
            Analytics.EventTracker.logUserCallBackNotification(
                entranceTypeRemoveMarker2 = StringDecoder.decode("sho(w"),
                trackId = notificationData.trackId
            )
        }
        // This builder uses one 36 dp size and one layout, sk7, on every platform version.
        val targetSize = AppUtils.intDpToPx(36).toInt()

        val ctx = DatingApplication.instance
        val notificationLayout2 = RemoteViews(ctx.packageName, R.layout.sk7)
        // No action cast happens here: the title, content and avatar come straight from
        // notificationData, so this builder always fills its layout.
        val data2 = buildNotification(ctx, contentIntent, notificationLayout2, notificationData)
        notificationLayout2.setTextViewText(R.id.go8, notificationData.title)
        notificationLayout2.setTextViewText(R.id.g4l, notificationData.content)
        // A single bitmap is loaded, and a timeout or error gives null after at most about 3000 ms
        // of waiting.
        val avatar = withContext(Dispatchers.IO) {

            runCatching {
                Glide.with(ctx)
                    .asBitmap()
                    .priority(Priority.NORMAL)
                    .disallowHardwareConfig()
                    .override(
                        targetSize,
                        targetSize
                    )
                    .load(notificationData.avatarUrl)
                    .submit(
                        targetSize,
                        targetSize
                    )
                    .get(
                        3000,
                        TimeUnit.MILLISECONDS
                    )
            }.getOrNull()
        }

        // A missing avatar leaves nrz with the image defined in sk7.
        if (avatar != null) {
            notificationLayout2.setImageViewBitmap(R.id.nrz, avatar)
        }

        // build() runs after the text and the optional avatar are set on the shared RemoteViews.
        data2.build()
    }



}
