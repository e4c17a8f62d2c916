package app.live4

import android.widget.SeekBar
import androidx.recyclerview.widget.wb
import app.analytics3.Analytics
import app.text.StringDecoder

/**
 * 音量调节的监听类
 * 实现了针对音量调节SeekBar的监听器
 */
class VolumeSeekListener(private val panel: MusicPanel) : SeekBar.OnSeekBarChangeListener {
    // 进度改变时的回调方法
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromSeekBar: Boolean) {}
    // 开始拖动SeekBar时的回调方法
    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    // 停止拖动SeekBar时触发，用于设置音量和上报统计
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // 当SeekBar不为空时才执行后续操作
        seekBar?.let {
            // 如果背景视图的透明度已经为dimAlpha，则不继续执行
            if (panel.overlayView?.alpha == panel.dimAlpha)  return

            // 根据当前的进度设置音乐的音量
            panel.adjustMixingVolume(it.progress)

            // 上报统计事件
            Analytics.EventTracker.logPlayTool(
                StringDecoder.removeMarkers("vol(ume)_ad*jus+t"), (panel.roomParams?.roomType ?: -1).toString(), panel.userRole, panel.adapter.getPremiumFlag(), panel.roomParams?.let { params -> wb.`is`(params) }
                    ?: StringDecoder.removeMarkers("")
            )
        }
    }
}
