/*
 * Base for the objects that carry out one transaction kind. TranProcessor.handler holds an
 * instance, and TranTask.execute calls handleSimple, handleIpu, handleOption or handleCard on it
 * once the processor's checks pass. Subclasses report problems through fail, which routes the
 * error to the processor that owns the callback.
 */
package app.transaction.task;

import android.app.Activity;

import androidx.annotation.Nullable;

import app.payment.report.PayReporter;
import app.transaction2.TranCallback;
import app.transaction2.TranProcessor;

import com.renvero.yapsdk.yap.model.TranError;
import com.renvero.yapsdk.yap.model.TranOdr;

/**
 * yap交易实现基类
 */
public abstract
class TranTaskHandler
{

    @Nullable public Activity activity;

    public final TranCallback callback;

    public TranTaskHandler(Activity activity, TranCallback callback)
    {
        this.activity  = activity;
        this.callback = callback;
    }

    /**
     * Clears only the activity. The callback is final and stays attached.
     */
    public void reset()
    {
        activity = null;
    }

    /**
     * Returns quietly when there is no callback. Otherwise the callback is cast to
     * TranProcessor.TranErrorCallback to reach its owner. The failure is reported first, then the
     * owner's status is reset, the listener is told when an order exists, and finally the running
     * task gets the message.
     */
    public final void fail(int type, String msg)
    {
        TranCallback callback = this.callback;
        if (callback == null)
        {
            return;
        }
        TranError error = new TranError(type,msg);

        // 回调来自 TranProcessor，错误直接交给其所属处理器
        TranProcessor processor = ((TranProcessor.TranErrorCallback) callback).owner;
        PayReporter.reportOrderFailure(
                processor.activity, processor.odr, error,
                PayReporter.PayMethodInfo.fromRequest(processor.task), processor.task
        );
        // -1 is the value every terminal path in TranProcessor writes, and the field starts there
        // as well.
        processor.status = -1;
        app.transaction.TranCallback listener = processor.listener;
        if (listener != null && processor.odr != null)
        {
            listener.onError(error, processor.odr.getmOdrId());
        }
        TranTask tranTask = processor.task;
        if (tranTask != null)
        {
            tranTask.onError(error.getMsg());
        }
    }


    public abstract
    void start(TranOdr odr, TranTask task);

    public abstract
    void handleSimple(TranTask.SimpleTask task);

    public abstract
    void handleIpu(TranTask.IpuTask task);

    public abstract
    void handleOption(TranTask.OptionTask task);

    public abstract
    void handleCard(TranTask.CardTask task);

    public abstract
    void handleActive();
}
