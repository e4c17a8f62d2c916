/*
 * Shows a ranking popup. setData stores a RankPopupConfig, picks the background image from its
 * style, shows its title and fills a vertical list with its rank items. A tap on the view passes
 * the stored config to onGameRankFloatAnimClick. Taps before the first setData do nothing, because
 * the stored item is still null.
 */
package com.alnera.video.vibe.live.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.PopularityRankAdapter
import app.audio2.setClickListener
import app.live.model.RankPopupConfig
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.lib.images.wrapper.FrameLayoutWrapper
import com.alnera.video.vibe.R

/**
 * 排行榜弹窗
 */

class GameRankFloatAnimView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayoutWrapper(context, attrs) {

    /**
     * This holds the latest config from setData. The click listener reads it at tap time, so the
     * callback gets the most recent config.
     */
    private var item: RankPopupConfig? = null
    var onGameRankFloatAnimClick: ((RankPopupConfig) -> Unit)? = null

    private lateinit var bgImage: ImageView
    private lateinit var rankText: TextView
    private lateinit var recyclerView: RecyclerView

    init {
        val contentView: View = LayoutInflaterHolder.inflaterOf(context).inflate(R.layout.sk2, this, true)
        // During construction the view has no parent, so rootView is this view and the lookups
        // search the layout just inflated into it. The lateinit fields must be assigned here
        // before setData touches them.
        this.rootView?.run {
            bgImage = this.findViewById(R.id.nme)
            rankText = this.findViewById(R.id.go8)
            recyclerView = this.findViewById(R.id.oxm)
            val iconText: TextView = this.findViewById(R.id.g64)
        }
        contentView.setClickListener {
            item?.also {
                onGameRankFloatAnimClick?.invoke(it)
            }
        }
    }

    fun setData(item: RankPopupConfig) {
        this.item = item
        // Style 0 selects so2; any other value falls back to so0.
        if (item.style == 0) {
            bgImage.setBackgroundResource(R.mipmap.so2)
        } else {
            bgImage.setBackgroundResource(R.mipmap.so0)
        }
        rankText.text = item.title
        // Each call builds a fresh adapter and layout manager that replace any previous ones, so
        // the list shows only the rank items of the newest config.
        val adapter = PopularityRankAdapter()
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        adapter.setNewData(item.rankItems)
    }

}
