/*
 * Flow body that reads the remaining time from a VipCardCountDownView, emits it to the collector
 * and waits 1 ms before reading again. It stops once it has emitted a value of zero or less. The
 * body is a resumable state machine: label 1 resumes after an emit and label 2 after the delay.
 * L$0 keeps the collector across each suspension.
 */
package app.vibe.ui;

import kotlinx.coroutines.DelayKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import app.text.AppHelper;
import com.alnera.video.vibe.internal.widget.VipCardCountDownView;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * 倒计时更新流
 */
public final class CountdownFlow extends SuspendLambda implements Function2<Object, Object, Object> {
    // 最终字段，来自外部类引用
    public final VipCardCountDownView countdownView;
    
    // 状态机标签
    public int label;
    
    // 倒计时剩余时间（毫秒）
    public long remainingTime;
    
    // 挂起期间保存的收集器
    private Object L$0;
    
    /**
     * The arity 2 given to the superclass matches invoke's two arguments, the collector and the
     * continuation.
     */
    public CountdownFlow(VipCardCountDownView view, Continuation<? super CountdownFlow> continuation) {
        super(2, (Continuation) continuation);
        countdownView = view;
    }
    
    /**
     * 创建倒计时流构建器
     */
    @Override
    public final Continuation<Unit> create(Object collector, Continuation<?> $cont) {
        // Each run gets its own instance starting at label 0 with the collector in L$0, so one
        // CountdownFlow can start several independent countdowns.
        CountdownFlow flow = new CountdownFlow(countdownView, (Continuation) $cont);
        // 设置收集器
        flow.L$0 = collector;
        return (Continuation<Unit>) (Continuation) flow;
    }
    
    /**
     * 执行倒计时流构建器
     */
    @Override
    public final Object invoke(Object collector, Object $cont) {
        // Starts the body by creating a fresh instance and running it with Unit as the initial
        // result.
        return ((CountdownFlow) (Object) create((FlowCollector) collector, (Continuation) $cont)).invokeSuspend(Unit.INSTANCE);
    }
    
    /**
     * 挂起函数体实现
     */
    @Override
    public final Object invokeSuspend(Object $result) {
        FlowCollector collector;
        
        // 挂起标记
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        
        // Every label first restores the collector from L$0 and rethrows a failed result. Then it
        // either finishes or drops into the loop; case 0 comes straight from invoke.
        switch (label) {
            case 0:
                // 标签0：开始执行
                ResultKt.throwOnFailure($result);
                collector = (FlowCollector) L$0;
                break;
            
            // Resuming after an emit: the value just emitted decides whether to stop, or to wait 1
            // ms and loop.
            case 1:
                // 标签1：发送后恢复
                collector = (FlowCollector) L$0;
                ResultKt.throwOnFailure($result);
                
                // 检查是否已结束
                if (remainingTime <= 0L) {
                    return Unit.INSTANCE;
                }
                
                // 延迟后继续（标签2）
                L$0 = collector;
                label = 2;
                // If the delay completes without suspending, break drops into the loop for the
                // next reading.
                if (DelayKt.delay(1L, this) == suspended) {
                    return suspended;
                }
                // 继续执行下一次循环
                break;
            
            // Resuming after the 1 ms delay goes straight to a new reading.
            case 2:
                // 标签2：延迟后恢复
                collector = (FlowCollector) L$0;
                ResultKt.throwOnFailure($result);
                break;
            
            // Any other label means the body was resumed in a state it never sets.
            default:
                throw new IllegalStateException(
                    AppHelper.removeMarkerStrings("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        
        // 循环发送倒计时
        while (true) {
            // 计算剩余时间并发送
            remainingTime = VipCardCountDownView.remainTimeOf(countdownView);
            // Collector and label are stored before emit, so a suspended emit resumes in case 1.
            L$0 = collector;
            label = 1;  //  suspend point at label 1
            
            if (collector.emit(Long.valueOf(remainingTime), this) == suspended) {
                return suspended;
            }
            
            // 检查是否已结束
            if (remainingTime <= 0L) {
                // The check follows the emit, so the final zero or negative value is always
                // emitted before the flow completes. For example, readings 1500 and then 0 both
                // reach the collector.
                return Unit.INSTANCE;
            }
            
            // 延迟后继续
            L$0 = collector;
            // The 1 ms delay suspends between readings, which lets other work run and lets
            // cancellation end the loop there.
            label = 2;  //  suspend point at label 2
            if (DelayKt.delay(1L, this) == suspended) {
                return suspended;
            }
        }
    }
}
