/*
 * Covers the PK playback area with a mask in one of three looks: a connecting spinner with a hint,
 * a cover image with tips text while the anchor is away, or nothing. applyState writes the wanted
 * flags and text into the live data fields, toggles this view's own visibility and the loading
 * animation, then calls refreshVisibility. refreshVisibility reads those fields back to choose
 * which children show.
 */
package com.alnera.video.vibe.live.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.lib.images.wrapper.FrameLayoutWrapper
import com.alnera.video.vibe.R
import app.image.target.ImageLoader
import app.livedata.BooleanLiveData
import app.livedata.StringLiveData
import app.live.model.PkMaskState
import app.text.AppHelper
import app.ui.util.ViewUtils

/**
 * PK 播放遮罩层
 */
class PKPlayMaskingLayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayoutWrapper(context, attrs, defStyleAttr) {

    private val placeholderView: View
    private val loadingIcon: ImageView
    private val hintText: TextView
    private val coverImage: ImageView  // 封面图
    private val tipsText: TextView      // 提示文字

    // 通过数据状态控制可见性
    val showConnecting = BooleanLiveData(false)    // 连接中区块
    val showAnchorLeave = BooleanLiveData(false)  // 主播暂离区块
    val tipsTextLive = StringLiveData(null)       // 提示文字

    init {
        LayoutInflaterHolder.from(context).inflate(R.layout.ska, this, true)
        placeholderView = findViewById(R.id.ofm)
        loadingIcon = findViewById(R.id.ofv)
        hintText = findViewById(R.id.ofr)
        coverImage = findViewById(R.id.nzn)
        tipsText = findViewById(R.id.g56)
    }

    /**
     * 应用遮罩层状态
     */
    fun applyState(state: PkMaskState, coverImageUrl: String? = null, tipsTextParam: String? = null) {
        // Each branch sets both flags, so the two are never posted as true together. LIVING and
        // every other state do the same thing: hide the mask and stop the spinner animation.
        when (state) {
            PkMaskState.CONNECTING -> {
                ViewUtils.show(this)
                showConnecting.post(true)
                showAnchorLeave.post(false)
                // The fade-in started here is cleared by every other branch and on detach.
                ViewUtils.playFadeIn(loadingIcon)
                refreshVisibility()
            }
            PkMaskState.ANCHOR_LEAVE -> {
                ViewUtils.show(this)
                loadingIcon.clearAnimation()
                showConnecting.post(false)
                showAnchorLeave.post(true)
                
                // 加载封面图
                ImageLoader.loadThumbnail(coverImage, coverImageUrl, R.mipmap.sbs, false, true)
                
                // 设置提示文字
                tipsTextLive.post(tipsTextParam ?: AppHelper.removeMarkers(""))
                refreshVisibility()
            }
            PkMaskState.LIVING -> {
                loadingIcon.clearAnimation()
                ViewUtils.makeInvisible(this)
                showConnecting.post(false)
                showAnchorLeave.post(false)
                refreshVisibility()
            }
            else -> {
                loadingIcon.clearAnimation()
                ViewUtils.makeInvisible(this)
                showConnecting.post(false)
                showAnchorLeave.post(false)
                refreshVisibility()
            }
        }
    }
    
    /**
     * 刷新视图可见性
     */
    fun refreshVisibility() {
        // Connecting is checked first, so it wins if both flags are true. With neither set, all
        // five children are hidden even if the view itself is visible.
        if (showConnecting.value == true) {
            ViewUtils.show(placeholderView)
            ViewUtils.show(loadingIcon)
            ViewUtils.show(hintText)
            ViewUtils.hide(coverImage)
            ViewUtils.hide(tipsText)
        } else if (showAnchorLeave.value == true) {
            ViewUtils.show(placeholderView)
            ViewUtils.hide(loadingIcon)
            ViewUtils.hide(hintText)
            ViewUtils.show(coverImage)
            ViewUtils.show(tipsText)
            // The tips text is copied from tipsTextLive on each refresh.
            tipsText.text = tipsTextLive.value ?: AppHelper.removeMarkers("") // 显示提示文字
        } else {
            ViewUtils.hide(placeholderView)
            ViewUtils.hide(loadingIcon)
            ViewUtils.hide(hintText)
            ViewUtils.hide(coverImage)
            ViewUtils.hide(tipsText)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the spinner animation so it does not keep running after the view is removed.
        loadingIcon.clearAnimation()
    }
}
