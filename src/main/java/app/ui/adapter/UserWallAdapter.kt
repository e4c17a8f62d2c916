/*
 * Binds UserInfo items into wall cards: a rounded cover, name, level icon, country flag, game
 * background and icon, a coin or specie count, and an optional operation tag image. Each bind
 * records the user in the shared flagMap with display false, through cacheFlag. The tag image is
 * loaded with Glide, and its FutureTarget is kept in the view's tag so the next bind of that view
 * can cancel it. The adapter instance is passed to TagImageListener and AvatarLoadCallback, and
 * convert only reads tagUrlPositions, using 0 for an unknown URL.
 */
package app.ui.adapter

import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.analytics3.EventTracker
import app.audio2.LevelConfigs
import app.audio2.ResourceUtils
import app.coroutine.intrinsics.CommonUtils
import app.image.target.ImageLoader
import app.storage.ActivityUtils
import app.storage.AppUtils
import app.text.AppHelper
import app.ui.util.ViewUtils
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.LevelConfig
import com.alnera.video.vibe.lib_commons.model.UserInfo
import app.util.StringUtils2
import java.util.concurrent.Future
import com.bumptech.glide.request.FutureTarget
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bumptech.glide.Glide

class UserWallAdapter : BaseQuickAdapter<UserInfo, BaseViewHolder>(R.layout.s0z, null) {
    companion object {
        val TAG = AppHelper.removeMarkers("Gam(eWa)llA*dap+ter")
        /**
         * Lives in the companion object, so every adapter instance shares this one map.
         */
        val flagMap = HashMap<app.load.LiveRoomInfo2, Boolean>()

        /**
         * Skips the entry when uid or avatar is null or empty. Because the key includes reqId and
         * liveId, the same user under another reqId gets a separate entry, while a repeated
         * identical key just overwrites display.
         */
        fun cacheFlag(uid: String?, userAvatar: String?, game: String?, roomId: String?, reqId: Long, display: Boolean) {
            if (uid.isNullOrEmpty() || userAvatar.isNullOrEmpty()) return
            flagMap[app.load.LiveRoomInfo2(uid, userAvatar, game, reqId = reqId, liveId = roomId)] = display
        }
    }

    val tagUrlPositions = HashMap<String, Int>()

    override fun convert(helper: BaseViewHolder, item: UserInfo) {
        val info = item ?: return
        helper ?: return
        val avatar = helper.getView<ImageView>(R.id.ivAvatar)
        val level = helper.getView<View>(R.id.odm)
        val home = helper.getView<ImageView>(R.id.ntu)
        val near = helper.getView<TextView>(R.id.g1g)
        val gem = helper.getView<LinearLayout>(R.id.odq)

        val name = helper.getView<TextView>(R.id.tvName)
        val country = helper.getView<ImageView>(R.id.nrm)
        val lvImg = helper.getView<ImageView>(R.id.nyt)
        val gameHome = helper.getView<ImageView>(R.id.nq5)
        val levelConfig = info.operationTag
        val operation = helper.getView<ImageView>(R.id.o07)
        // Cancels the tag image request still held by this recycled view, so the earlier item's
        // image cannot land on the new item. A failure is only printed.
        try {
            val last = operation.tag
            val lastFuture: Future<*>? = if (last is FutureTarget<*>) last else null
            lastFuture?.cancel(true)
            operation.tag = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // With no operation tag, the view is given zero width as well as being hidden.
        if (levelConfig == null) {
            ViewUtils.setWidth(0, operation)
        }
        AppUtils.setVisible(operation, levelConfig != null)
        operation.setImageDrawable(null)
        levelConfig?.let { lc ->
            val width = tagUrlPositions[lc.tagUrl] ?: 0
            ViewUtils.setWidth(width, operation)
            val mainHandler: Handler = ActivityUtils.mainHandler
            // The show event is logged and the load started only when ActivityUtils.isGone reports
            // false for the context. Int.MIN_VALUE for both sizes is Glide's SIZE_ORIGINAL, so the
            // image is fetched at its original size.
            if (!ActivityUtils.isGone(context)) {
                EventTracker.logActionRecommend(AppHelper.removeMarkers("sho(w"), AppHelper.removeMarkers("gam(e"), info.liveId)
                operation.tag = Glide.with(context)
                    .load(lc.tagUrl)
                    .listener(TagImageListener(operation, this, lc))
                    .submit(Int.MIN_VALUE, Int.MIN_VALUE)
            }
        }
        name.text = info.getDisplayName()
        val levelData: List<LevelConfig> = LevelConfigs.anchorLevels
        LevelConfigs.showLevelIcon(
            info.liveLevel,
            lvImg,
            true
        )
        val coverData =
            info.imageWallPicUrl

        val userId = info.uid
        val g = info.liveGameInfo
        val gameId: String? = g?.id
        val reqId = info.reqId
        // Recorded with display false on every bind, using the same ids that AvatarLoadCallback
        // receives.
        cacheFlag(userId, coverData, gameId, info.liveId, reqId, false)
        ImageLoader.loadWithTransforms(
            context = context,
            iv = avatar,
            url = coverData,
            cornerRadius = 12f,
            placeHolder = R.mipmap.soq,
            list = null,
            callback = AvatarLoadCallback(userId, coverData, this, gameId, info)
        )
        // The flag appears only for a non-null, non-blank countryIcon.
        val countryCode = info.countryIcon
        if (countryCode != null && !StringUtils2.isBlank(
                countryCode
            )
        ) {
            ViewUtils.show(country)
            ImageLoader.loadWithCallback(country.context, country, info.countryIcon)
        } else {
            ViewUtils.hide(country)
        }
        ViewUtils.hide(level)
        ViewUtils.show(home)
        ViewUtils.show(gameHome)
        ImageLoader.loadWithCallback(home.context, home, info.liveGameInfo?.bgUrl)
        ImageLoader.loadWithCallback(gameHome.context, gameHome, info.liveGameInfo?.icon)
        // The interviewee check switches both the icon and the value shown: displaySpecie instead
        // of userCostCoins.
        val gemBg = if (CommonUtils.isInterviewee()) {
            ResourceUtils.getDrawable(R.mipmap.syo)
        } else ResourceUtils.getDrawable(R.mipmap.ih1)
        near.setCompoundDrawablesWithIntrinsicBounds(gemBg, null, null, null)
        near.text =
            if (CommonUtils.isInterviewee()) info.displaySpecie.toString() else info.userCostCoins.toString()
        ViewUtils.hide(gem)
        ViewUtils.show(near)
        // Preload the cover of the item a few positions ahead
        if (data.size > helper.layoutPosition + 6) {
            // Example: binding layoutPosition 3 in a list of 12 preloads item 9; at position 5
            // with 11 items, 11 > 11 is false, so nothing is preloaded.
            ImageLoader.preload(context, data[helper.layoutPosition + 6].imageWallPicUrl)
        }
    }
}
