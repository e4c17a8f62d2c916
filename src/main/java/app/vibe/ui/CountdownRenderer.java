/*
 * Coroutine body that receives a remaining time in milliseconds and writes it into the view's
 * hours, minutes, seconds and milliseconds text views. create stores the value in a new instance,
 * and invokeSuspend formats it in one step without suspending. Hours are the full quotient by
 * 3,600,000 and are not wrapped at 24.
 */
package app.vibe.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import app.jsbridge.commands.BridgeLogHelper;
import app.text.AppHelper;
import com.alnera.video.vibe.internal.widget.VipCardCountDownView;

import android.widget.TextView;

/**
 * 倒计时 UI 渲染器
 */
public final class CountdownRenderer extends SuspendLambda implements Function2<Object, Object, Object> {
    // 最终字段，来自外部类引用
    public final VipCardCountDownView countdownView;
    
    // 剩余时间（毫秒）
    public long remainingTime;
    
    public CountdownRenderer(VipCardCountDownView view, Continuation<? super CountdownRenderer> continuation) {
        super(2, (Continuation) continuation);
        countdownView = view;
    }
    
    /**
     * 创建渲染器构建器
     */
    @Override
    public final Continuation<Unit> create(Object remainingMs, Continuation<?> $cont) {
        CountdownRenderer renderer = new CountdownRenderer(countdownView, (Continuation) $cont);
        // The value arrives boxed as a Number and is read as a long.
        renderer.remainingTime = ((Number) remainingMs).longValue();
        return (Continuation<Unit>) (Continuation) renderer;
    }
    
    /**
     * 执行渲染器构建器
     */
    @Override
    public final Object invoke(Object remainingMs, Object $cont) {
        long longValue = ((Number) remainingMs).longValue();
        Continuation continuation = (Continuation) $cont;
        return ((CountdownRenderer) (Object) create(Long.valueOf(longValue), continuation)).invokeSuspend(Unit.INSTANCE);
    }
    
    /**
     * 挂起函数体实现
     */
    @Override
    public final Object invokeSuspend(Object $result) {
        // 检查异常
        ResultKt.throwOnFailure($result);
        
        // 更新 UI
        long remaining = remainingTime;
        VipCardCountDownView view = countdownView;
        TextView millisText = view.millisText;
        TextView secondsText = view.secondsText;
        TextView minutesText = view.minutesText;
        TextView hoursText = view.hoursText;
        // Example: 3,723,045 ms gives 1 hour, the 123,045 ms left in that hour give 2 minutes, the
        // 3,045 ms within the minute give 3 seconds, and 45 ms remain.
        if (remaining > 0L) {
            long hourMillis = 3600000;
            hoursText.setText(VipCardCountDownView.formatTwoDigits(view, remaining / hourMillis));
            long withinHour = remaining % hourMillis;
            long minuteMillis = 60000;
            minutesText.setText(VipCardCountDownView.formatTwoDigits(view, withinHour / minuteMillis));
            // Taking the remainder modulo one minute directly equals taking the within-hour
            // remainder modulo one minute, because an hour is a whole number of minutes.
            long withinMinute = remaining % minuteMillis;
            long secondMillis = 1000;
            secondsText.setText(VipCardCountDownView.formatTwoDigits(view, withinMinute / secondMillis));
            // Values below 10 take the double-zero prefix path and values below 100 get one
            // leading 0, so 45 becomes 045 while 450 stays as is.
            long millis = remaining % secondMillis;
            // 毫秒补齐为三位
            millisText.setText(millis < 10L ? BridgeLogHelper.appendLong("00", new StringBuilder(), millis) : millis < 100L ? "0" + millis : String.valueOf(millis));
        } else {
            // Zero or negative time skips the arithmetic, so negative values never reach the
            // divisions; each field gets a fixed text instead.
            hoursText.setText(AppHelper.removeMarkerStrings("00"));
            minutesText.setText(AppHelper.removeMarkerStrings("00"));
            secondsText.setText(AppHelper.removeMarkerStrings("00"));
            millisText.setText(AppHelper.removeMarkerStrings("000"));
        }
        
        return Unit.INSTANCE;
    }
}
