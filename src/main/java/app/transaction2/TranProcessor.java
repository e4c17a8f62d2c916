/*
 * Holds the per-order state: the order, the active task, the handler and the outside listener. It
 * runs the checks a task needs before its handler is called. TranErrorCallback is the TranCallback
 * handlers are built with. Its owner field leads back to this processor, so success, failure and
 * error are each reported to PayReporter, reset status to -1 and reach the listener. fail covers
 * errors found by the processor's own checks.
 */
package app.transaction2;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.aUu;

import app.payment.kyc.TranContext;
import app.payment.report.PayReporter;
import handler.HandlerRegistry;
import app.text.AppHelper;
import app.transaction.PaySdk;
import app.transaction.task.TranTask;
import app.transaction.task.TranTaskHandler;

import com.renvero.yapsdk.yap.model.TranError;
import com.renvero.yapsdk.yap.model.TranOdr;

import java.util.Iterator;

/**
 * 订单处理
 */
public
final
class TranProcessor

{
    /**
     * Null makes every task execute report a missing-handler failure instead of dispatching.
     */
    @Nullable
    public TranTaskHandler handler;

    /**
     * The null checks in the tasks, in checkOdrNull and in the callbacks all depend on this field.
     * The listener is never notified while it is null.
     */
    public TranOdr odr;

    @Nullable
    public TranTask task;

    public int status =-1;
    /**
     * Created once per processor and bound to it, so a handler given this callback always reports
     * back to this instance.
     */
    @NonNull public final TranErrorCallback callback = new TranErrorCallback(this);


    public Activity activity;
    public final app.transaction.TranCallback listener;

    public TranProcessor(Activity activity, aUu scope)
    {
        this.activity  = activity;
        // The cast throws ClassCastException if scope.iZ holds anything other than a
        // app.transaction.TranCallback; null passes through and just silences all listener calls.
        this.listener = (app.transaction.TranCallback) scope.iZ;
    }

    public static final
    class TranErrorCallback
    implements TranCallback

    {
        public final TranProcessor owner;

        TranErrorCallback(TranProcessor owner)
        {
            this.owner = owner;
        }


        /**
         * Reports result code 1 with the given id. The listener, however, receives the id taken
         * from odr, not the argument.
         */
        public final
        void onSuccess(String odrId)
        {
            TranProcessor processor = owner;
            PayReporter.reportTransactionResult(
                    processor.activity, processor.odr,
                    odrId, 1, null,
                    PayReporter.PayMethodInfo.fromRequest(processor.task), processor.task
            );
            processor.status = -1;
            app.transaction.TranCallback callback = processor.listener;
            if (callback != null && processor.odr != null)
            {
                callback.onSuccess(processor.odr.getmOdrId());
            }
        }

        /**
         * Same flow as onSuccess with result code 3. The task is not notified.
         */
        public final
        void onFailure(String odrId)
        {
            TranProcessor processor = owner;
            PayReporter.reportTransactionResult(
                    processor.activity, processor.odr,
                    odrId, 3, null,
                    PayReporter.PayMethodInfo.fromRequest(processor.task), processor.task
            );
            processor.status = -1;
            app.transaction.TranCallback callback = processor.listener;
            if (callback != null && processor.odr != null)
            {
                callback.onFailure(processor.odr.getmOdrId());
            }
        }

        /**
         * Uses result code 2 and, unlike the other two results, also passes the message to the
         * running task, so its delegate gets onError and onResume.
         */
        public final
        void onError(TranError error, String odrId)
        {
            TranProcessor processor = owner;
            PayReporter.reportTransactionResult(
                    processor.activity,
                    processor.odr,
                    odrId,
                    2,
                    error,
                    PayReporter.PayMethodInfo.fromRequest(processor.task),
                    processor.task
            );

            processor.status =-1;
            app.transaction.TranCallback callback = processor.listener;
            if (callback != null && processor.odr != null)
            {
                callback.onError(error, processor.odr.getmOdrId());
            }

            TranTask tranTask = processor.task;
            if (tranTask != null)
            {
                tranTask.onError(error.getMsg());
            }
        }
    }



    /**
     * Shared first step of checkPhone and checkTranType. A true result means fail has already run,
     * and callers only return.
     */
    public final
    boolean checkOdrNull()
    {
        if (odr == null)
        {
            String msg = AppHelper.decode("Tra(nOd)rIm*pl:+ th,e T-ran.Odr/ ob0j i1s n2ull3.");
            fail(msg);
            return true;
        }

        return false;
    }





    /**
     * Returns true when the order is missing or has no phone number. In both cases the failure has
     * already been reported through fail.
     */
    public final
    boolean checkPhone()
    {
        if (checkOdrNull())
        {
            return true;
        }

        String countryCode = odr.getCountry();
        if (!TextUtils.isEmpty(countryCode))
        {
            Iterable<HandlerRegistry> payStatus = PaySdk.getAdapters();
            Iterator<HandlerRegistry> iterator = payStatus.iterator();
            while (iterator.hasNext())
            {
                HandlerRegistry adapter = iterator.next();
                if (TextUtils.equals(adapter.getCountryCode(), countryCode))
                {
                    break;
                }
            }
        }

        // An empty or null phone number counts as missing.
        if (TextUtils.isEmpty(odr.getPhoneNumber()))
        {
            String phoneErr = AppHelper.decode("Tra(nOd)rIm*pl:+ mO,drP-hon.eIm/pl 0can1 no2t b3e e4mpt5y.");
            fail(phoneErr);

            return true;
        }

        return false;
    }

    /**
     * The type is resolved from the order using the task's option and tranType. For example, an
     * empty result, or one that TranContext.findHandler does not know, fails with the resolved
     * value appended to the message.
     */
    public final
    boolean checkTranType(TranTask task)
    {
        if (checkOdrNull())
        {
            return true;
        }

        String type = odr == null? null
                : odr.getTranType(task.option,task.tranType);
        if (TextUtils.isEmpty(type) || TranContext.findHandler(type) == null)
        {
            String errorType = AppHelper.decode("Tra(nOd)rIm*pl:+ th,e t-ran.Typ/e o0bj 1is 2err3or.4 :")+ type;
            fail(errorType);
            return true;
        }

        return false;
    }

    /**
     * status is reset whatever happens. Reporting, the listener call and the task notification all
     * need both a listener and an order, so with either one missing this method only clears
     * status.
     */
    public final
    void fail(String msg)
    {
        status =-1;
        app.transaction.TranCallback callback = listener;
        if (callback != null && odr != null)
        {

            // Error type 6, the same value the handlers pass to TranTaskHandler.fail.
            TranError error = new TranError(6,msg);
            PayReporter.reportOrderFailure(
                    activity, odr, error,
                    PayReporter.PayMethodInfo.fromRequest(task), task
            );

            callback.onError(error, odr.getmOdrId());

            // The task comes last, so the listener already has the error when the task's delegate
            // gets onError and onResume.
            TranTask tranTask = task;
            if (tranTask != null)
            {
                tranTask.onError(msg);
            }

        }
    }


}
