/*
 * Animator listener that acts only when its animation ends. It logs, makes the layout's ring view
 * fully transparent, runs the supplied onFinished callback and then marks the layout answered.
 * Start, repeat and cancel are empty.
 */
package app.vibe.ui;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.audio2.Logger;
import app.text.AppHelper;
import com.alnera.video.vibe.internal.widget.CallAnimLayout;

import android.animation.Animator;
import android.view.View;

/**
 * 动画结束回调监听器
 * 处理呼叫动画结束后的逻辑
 */
public final class AnimEndCallbackListener implements Animator.AnimatorListener {
    // 最终字段，来自外部类
    public final CallAnimLayout layout;
    /**
     * Runs before the layout is flagged answered. CallButtonClickListener invokes the reject
     * callback only once that flag has been set.
     */
    public final Function0<Unit> onFinished;
    
    public AnimEndCallbackListener(CallAnimLayout layout, Function0<Unit> onFinished) {
        this.layout = layout;
        this.onFinished = onFinished;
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
            AppHelper.removeMarkerStrings("ani(mat)orS*et +end, ca-ll .bac/k")
        );
        
        // 设置光环透明度
        View ringView = layout.ringView;
        // A null ringView skips only the alpha step; the callback and the answered flag still
        // follow.
        if (ringView != null) {
            ringView.setAlpha(0.0f);
        }
        
        // 调用回调
        onFinished.invoke();
        
        // 标记为已接听状态
        layout.setAnswered(true);
    }
}
