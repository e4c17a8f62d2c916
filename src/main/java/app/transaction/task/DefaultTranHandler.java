/*
 * Fallback handler that supports no transaction kind. Each handle method and handleActive builds
 * an error message and passes it to the inherited fail with error type 6, so any task sent here
 * ends with an error rather than a payment. start does nothing.
 */
package app.transaction.task;

import android.app.Activity;

import app.text.AppHelper;
import app.transaction2.TranCallback;

import com.renvero.yapsdk.yap.model.TranOdr;

/**
 * yap交易默认实现，不支持任何交易类型
 */
public final
class DefaultTranHandler
extends TranTaskHandler
{

    /**
     * Left empty on purpose, so choosing this handler sets nothing up. The failure only appears
     * once a task reaches one of the handle methods.
     */
    @Override
    public final
    void start(TranOdr odr, TranTask task){}

    @Override
    public final
    void handleSimple(TranTask.SimpleTask task)
    {
        // All five handlers share this pattern. fail sends the message to the owning
        // TranProcessor's listener and then to the running task, so the delegate sees onError
        // followed by onResume.
        String errMsg = AppHelper.decode("Tra(nOd)rIm*pl +the, de-fau.lt /not0 su1ppo2rt 3sim4ple");
        AppHelper.decode("");
        fail(6 ,errMsg);
    }

    @Override
    public final
    void handleIpu(TranTask.IpuTask task)
    {
        String errMsg = AppHelper.decode("Tra(nOd)rIm*pl +the, de-fau.lt /not0 su1ppo2rt 3ipu");
        AppHelper.decode("");
        fail(6 ,errMsg);
    }

    @Override
    public final
    void handleOption(TranTask.OptionTask task)
    {
        String errMsg = AppHelper.decode("Tra(nOd)rIm*pl +the, de-fau.lt /not0 su1ppo2rt 3opt4ion");
        AppHelper.decode("");
        fail(6 ,errMsg);
    }

    @Override
    public final
    void handleCard(TranTask.CardTask task)
    {
        String errMsg = AppHelper.decode("Tra(nOd)rIm*pl +the, de-fau.lt /not0 su1ppo2rt 3car4d");
        AppHelper.decode("");
        fail(6 ,errMsg);
    }

    @Override
    public final
    void handleActive()
    {
        String errMsg = AppHelper.decode("Tra(nOd)rIm*pl +onA,cti-vit.yRe/sul0t t1he 2def3aul4t n5ot 6sup7por8t");
        AppHelper.decode("");
        fail(6 ,errMsg);
    }


    /**
     * The activity and callback go straight to TranTaskHandler. fail later casts the callback to
     * reach its processor.
     */
    public
    DefaultTranHandler(Activity activity, TranCallback callback)
    {
        super(activity, callback);
    }

}
