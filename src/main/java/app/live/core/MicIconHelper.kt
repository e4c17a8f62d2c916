/*
 * Maps fan-rank places to medal icon resources and shows them on a pair of ImageViews. One table
 * holds the icons for daily places and the other holds the icons for weekly places. getIconsFor
 * parses the ranking config held by RankTableHolder and collects an icon for each top-three place
 * the uid holds. bindIcons then shows up to two of those icons.
 */
package app.live.core

import android.widget.ImageView
import app.json2.JsonUtil
import app.live.model.FanRankTopInfo
import app.ixlarix.RankTableHolder
import app.text.StringDecoder
import app.ui.util.setVisible
import com.alnera.video.vibe.R

/**
 * 麦位排行勋章图标管理器
 */
object MicIconHelper {

    /**
     * Both tables are keyed by place minus one (0 to 2). The first table serves daily places, and
     * serves getIconRes when challenging is true.
     */
    private val iconsOn = hashMapOf<Int, Int>()
    private val iconsOff = hashMapOf<Int, Int>()

    private val rankTableHolder: RankTableHolder by lazy(LazyThreadSafetyMode.NONE) { RankTableHolder() }

    init {
        iconsOn[0] = R.mipmap.siy
        iconsOn[1] = R.mipmap.siz
        iconsOn[2] = R.mipmap.siu

        iconsOff[0] = R.mipmap.sm9
        iconsOff[1] = R.mipmap.sm_
        iconsOff[2] = R.mipmap.sm4
    }

    /**
     * 获取图标资源 ID
     * @param iconId 名次（1, 2, 3），大于 3 时返回 0
     * @param challenging 为 true 时取第一组图标，否则取第二组
     */
    @JvmStatic
    fun getIconRes(iconId: Int, challenging: Boolean): Int {
        // For example, iconId 2 with challenging false reads iconsOff[1]. An iconId of 0 or below
        // gives a key of -1 or less, which is absent, so the result is 0.
        if (iconId > 3) return 0
        return if (challenging) {
            iconsOn[iconId - 1] ?: 0
        } else {
            iconsOff[iconId - 1] ?: 0
        }
    }

    /**
     * 绑定麦位勋章图标到 ImageView 对
     * @param iconView1 左侧勋章 ImageView
     * @param iconView2 右侧勋章 ImageView
     * @param uid 目标用户 uid
     */
    fun bindIcons(iconView1: ImageView, iconView2: ImageView, uid: String?) {
        val iconIds = getIconsFor(uid)
        // A list with more than two entries matches no branch, so both views are left as they
        // were.
        when (iconIds.size) {
            0 -> {
                iconView1.setVisible(false)
                iconView2.setVisible(false)
            }
            1 -> {
                iconView1.setVisible(true)
                iconView1.setImageResource(iconIds[0])
                iconView2.setVisible(false)
            }
            2 -> {
                iconView1.setVisible(true)
                iconView1.setImageResource(iconIds[0])
                iconView2.setVisible(true)
                iconView2.setImageResource(iconIds[1])
            }
        }
    }

    /**
     * 获取目标 uid 对应的勋章资源 ID 列表（每个榜单只看前三名）
     * @param uid 目标用户 uid
     */
    fun getIconsFor(uid: String?): ArrayList<Int> {
        if (uid.isNullOrEmpty()) return arrayListOf()

        val fanConfig = JsonUtil.fromJsonString(
            FanRankTopInfo::class.java,
            rankTableHolder.rankTableEnabled.value.getString(StringDecoder.decode("fan(s_r)ank*_in+fo"), "")
        )

        val iconIds = arrayListOf<Int>()
        // Only indexes 0 to 2 count as the top three. Daily matches are added first, so a weekly
        // icon lands in the second view.
        fanConfig?.daily?.forEachIndexed { index, daily ->
            if (index > 2) return@forEachIndexed
            if (daily.equals(uid)) {
                iconIds.add(iconsOn[index] ?: 0)
            }
        }

        fanConfig?.weekly?.forEachIndexed { index, weekly ->
            if (index > 2) return@forEachIndexed
            if (weekly.equals(uid)) {
                iconIds.add(iconsOff[index] ?: 0)
            }
        }
        return iconIds
    }
}
