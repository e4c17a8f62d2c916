package app.adapter

import app.image.target.ImageLoader
import com.alnera.video.vibe.lib_commons.model.live.GameInfo
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

/**
 * The live room's game banner: one page per game, showing the game's cover; roomMode is the mode
 * of the room the banner was built for.
 */
class GameBannerAdapter(data: List<GameInfo>, val roomMode: Int) : BannerImageAdapter<GameInfo>(data) {

    /** The games the banner currently pages through (the list last handed to setDatas). */
    val items: MutableList<GameInfo>
        get() = mDatas

    override fun onBindView(holder: BannerImageHolder, data: GameInfo, position: Int, size: Int) {
        ImageLoader.loadWithCallback(holder.imageView.context, holder.imageView, data.gameCoverUrl)
    }
}
