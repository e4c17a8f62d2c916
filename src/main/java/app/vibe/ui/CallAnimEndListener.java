/*
 * Animator listener for the end of another layout animation. It logs, hides the layout's top
 * image, invokes the layout's accept callback if one is set, and stamps the layout's created-at
 * time with the current clock. CallButtonClickListener subtracts that stamp from the click time
 * when it reports a hang-up, so the reported duration counts from this end.
 */
package app.vibe.ui;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.audio2.Logger;
import app.text.AppHelper;
import com.alnera.video.vibe.internal.widget.CallAnimLayout;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;

/**
 * 通话动画结束监听器
 * 处理转换动画结束后的逻辑
 */
public final class CallAnimEndListener implements Animator.AnimatorListener {
    // 最终字段，来自外部类
    public final CallAnimLayout layout;
    
    public CallAnimEndListener(CallAnimLayout layout) {
        this.layout = layout;
    }
    
    /**
     * 动画开始
     */
    @Override
    public final void onAnimationStart(Animator animator) {
        // 空实现
    }
    
    /**
     * 动画重复
     */
    @Override
    public final void onAnimationRepeat(Animator animator) {
        // 空实现
    }
    
    /**
     * 动画取消
     */
    @Override
    public final void onAnimationCancel(Animator animator) {
        // 空实现
    }
    
    /**
     * 动画结束
     */
    @Override
    public final void onAnimationEnd(Animator animator) {
        // 记录日志
        Logger.INSTANCE.d(
            AppHelper.removeMarkerStrings("Cal(lAn)imL*ayo+ut"), 
            AppHelper.removeMarkerStrings("tra(nsl)ati*onA+nim,ato-rSe.t e/nd 0cal1l b2ack")
        );
        
        // 隐藏顶部图标
        ImageView topImage = layout.topImage;
        if (topImage != null) {
            topImage.setVisibility(View.GONE);
        }
        
        // 调用接听回调
        Function0<Unit> onAccept = layout.getOnAccept();
        // The image and the accept callback may each be null and are skipped independently; the
        // timestamp below is set in every case.
        if (onAccept != null) {
            onAccept.invoke();
        }
        
        // 更新创建时间（用于计时统计）
        layout.setCreatedAtMillis(System.currentTimeMillis());
    }
}
