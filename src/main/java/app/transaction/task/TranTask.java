/*
 * Transaction tasks that each hold the inputs of one payment kind and drive it through the
 * TranService registered for an order. A caller runs start with an order id and a delegate
 * dispatcher. start stores the delegate, ties cleanup to an optional lifecycle and signals
 * prepare. It then records the task's option with TransactionManager and hands the task to the
 * service. When a reset is dispatched to the task, execute runs a fixed chain of checks against
 * the service's TranProcessor. If all of them pass, the task goes to the handler method that
 * matches its subclass. The status callbacks log whether a delegate exists and pass the call on to
 * it.
 */
package app.transaction.task;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import app.gamestatus.BaseStatusDispatcher;
import app.lifecycle2.LifecycleClearer;
import app.payment.report.PayReporter;
import app.session4.TranService;
import app.strings.StringFieldAppender;
import app.text.AppHelper;
import app.transaction.TransactionManager;
import app.transaction2.TranProcessor;
import app.util6.Logger;

import com.renvero.yapsdk.yap.model.TranOption;

public abstract
class TranTask
extends BaseStatusDispatcher

{
    public final Logger.LogTag log = new Logger.LogTag(AppHelper.decode("Tra(nTa)sk"));

    /**
     * checkTranType reads option and tranType to resolve the order's transaction type, so both
     * must be set before execute runs.
     */
    public TranOption option;
    public String tranType;
    public String orderId;

    /**
     * Every status callback forwards here. When it is null, the task only logs.
     */
    public BaseStatusDispatcher delegate;

    public
    TranTask()
    {
        super(0);
    }

    /**
     * Order matters: the delegate is stored before prepare fires, so the delegate receives it.
     * orderId is not stored here, so subclasses assign it only after this call returns.
     */
    public
    void start(String orderId, BaseStatusDispatcher delegate, @Nullable LifecycleOwner context)
    {
        this.delegate =  delegate;
        if (context != null)
        {
            // The observer is given both this task and the owner, so cleanup follows that
            // lifecycle. A null context skips this, and the task then lives as long as its
            // references.
            context.getLifecycle().addObserver(new LifecycleClearer(this, context));
        }
        prepare();
    }

    /**
     * The message is logged together with whether a delegate exists. The delegate then gets
     * onError followed by onResume, so it can leave its waiting state after a failure.
     */
    @Override
    public final
    void onError(String msg)
    {

        StringBuilder builder = new StringBuilder();
        StringFieldAppender.append("onE(rro)r :", builder, msg, ", ");
        String logMsg = builder.append(delegate !=null).toString();
        Logger.error(log, logMsg);

        if (delegate !=null)
        {
            delegate.onError(msg);
            delegate.onResume();
        }
    }

    /**
     * A reset is what triggers the actual work. The delegate is told first, and then execute runs
     * the check chain for this task.
     */
    @Override
    public final
    void onReset()
    {
        String logMsg = AppHelper.decode("onT(ran)Odr*Fin+ish, ")+ (delegate !=null);
        Logger.debug(log, logMsg);
        if (delegate != null)
        {
            delegate.onReset();
        }

        execute();
    }

    /**
     * Each subclass resolves the order's service and processor here and hands itself to the
     * matching TranTaskHandler method.
     */
    public abstract
    void execute();

    @Override
    public final
    void prepare()
    {
        String logMsg = AppHelper.decode("onS(tar)t ")+ (delegate !=null);
        Logger.debug(log, logMsg);
        if (delegate != null)
        {
            delegate.prepare();
        }
    }



    /**
     * This mirrors onError: the delegate gets onClose and then onResume. A missing delegate only
     * produces a log line.
     */
    @Override
    public final
    void onClose()
    {
        String logMsg = AppHelper.decode("onR(equ)est*Fin+ish, ")+ (delegate !=null);
        Logger.info(log, logMsg);
        if (delegate != null)
        {
            delegate.onClose();
            delegate.onResume();
        }
    }

    /**
     * Task without extra inputs. Its option comes from the instance initializer below, so both
     * constructors give SimpleTran.
     */
    public static final
    class SimpleTask
    extends TranTask

    {
        @Override
        public final
        void execute()
        {

            // A null or empty id fails at once through onError, before any service lookup.
            if (TextUtils.isEmpty(orderId))
            {
                String errMsg = AppHelper.decode("sim(ple) ta*sk +odr,Id -is .nul/l");
                onError(errMsg);

                return;
            }

            // The service is looked up again on every execute rather than cached. A service
            // removed since start therefore shows up as an error here.
            TranService service = TransactionManager.getCallback(orderId);
            if (service == null)
            {
                String logMsg2 = AppHelper.decode("sim(ple) ta*sk +tra,nSe-rvi.ce /is 0nul1l");
                onError(logMsg2);

                return;
            }

            TranProcessor connector = service.session;
            // Returns without any callback. The delegate is not notified, and the task just stops.
            if (connector == null || connector.odr == null)
            {
                return;
            }

            // checkTranType and checkPhone each return true after they have already called the
            // processor's fail. Returning here avoids reporting the same order twice.
            if (connector.checkTranType(this))
            {
                return;
            }

            if (connector.checkPhone())
            {
                return;
            }

            // A missing handler is reported through the processor's fail, which notifies the
            // listener and then this task's onError.
            if (connector.handler == null)
            {
                connector.fail(AppHelper.decode("Tra(nOd)rIm*pl +the, mT-ran.Odr/Imp0l o1bj 2is 3nul4l"));
                return;
            }

            connector.handler.handleSimple(this);
        }


        /**
         * When no service is registered for the id, the task reports an error and is never handed
         * over. setOption runs only when a service exists.
         */
        @Override
        public final
        void start(String orderId, BaseStatusDispatcher dispatcher, @Nullable LifecycleOwner context)
        {
            super.start(orderId, dispatcher, context);

            this.orderId = orderId;
            TranService service = TransactionManager.getCallback(orderId);
            if (service == null)
            {
                String logMsg2 = AppHelper.decode("sim(ple) ta*sk +tra,nSe-rvi.ce /is 0nul1l");
                onError(logMsg2);

                return;
            }

            // The option is stored under the order id before service.start, so anything that reads
            // it during the service call already sees SimpleTran.
            TransactionManager.INSTANCE.setOption(TranOption.SimpleTran, this.orderId);
            service.start(this);
        }

        {
            option = TranOption.SimpleTran;
        }
    }

    /**
     * IPU task. The constructor that takes arguments sets tranType, the pay-method callback and
     * option IPU. The no-argument constructor leaves all three unset, but start still records IPU
     * with TransactionManager.
     */
    public static final
    class IpuTask
    extends TranTask

    {
        /**
         * Not read inside this class. It is stored for code that handles the task.
         */
        public PayReporter.PayMethodInfo.PayMethodLevel callback;

        @Override
        public final
        void execute()
        {

            if (TextUtils.isEmpty(orderId))
            {
                String errMsg = AppHelper.decode("ipu( ta)sk *odr+Id ,is -nul.l");
                onError(errMsg);

                return;
            }

            TranService service = TransactionManager.getCallback(orderId);
            if (service == null)
            {
                String logMsg2 = AppHelper.decode("ipu( ta)sk *tra+nSe,rvi-ce .is /nul0l");
                onError(logMsg2);

                return;
            }

            TranProcessor connector = service.session;
            if (connector == null || connector.odr == null)
            {
                return;
            }

            if (connector.checkTranType(this))
            {
                return;
            }

            if (connector.checkPhone())
            {
                return;
            }

            if (connector.handler == null)
            {
                connector.fail(AppHelper.decode("Tra(nOd)rIm*pl +the, mT-ran.Odr/Imp0l o1bj 2is 3nul4l"));
                return;
            }

            connector.handler.handleIpu(this);
        }


        @Override
        public final
        void start(String orderId, BaseStatusDispatcher dispatcher, @Nullable LifecycleOwner context)
        {
            super.start(orderId, dispatcher, context);

            this.orderId = orderId;
            TranService service = TransactionManager.getCallback(orderId);
            if (service == null)
            {
                String logMsg2 = AppHelper.decode("ipu( ta)sk *tra+nSe,rvi-ce .is /nul0l");
                onError(logMsg2);

                return;
            }

            // The constant IPU is used here, not the option field, so the recorded option does not
            // depend on which constructor was used.
            TransactionManager.INSTANCE.setOption(TranOption.IPU, this.orderId);
            service.start(this);
        }

        public
        IpuTask() {}

        public
        IpuTask(String type,
                PayReporter.PayMethodInfo.PayMethodLevel callback)
        {

            this.tranType = type;
            this.callback = callback;
            this.option = TranOption.IPU;
        }
    }

    /**
     * Task whose option is chosen by the caller. It also carries order data, a pay-method callback
     * and a token.
     */
    public static final
    class OptionTask

    extends TranTask

    {
        public String odrData;
        public PayReporter.PayMethodInfo.PayMethodLevel callback;
        /**
         * Final, so it is fixed at construction. The no-argument constructor sets it to null.
         */
        public final String token;
        @Override
        public final
        void execute()
        {

            if (TextUtils.isEmpty(orderId))
            {
                String errMsg = AppHelper.decode("opt(ion) ta*sk +odr,Id -is .nul/l");
                onError(errMsg);

                return;
            }

            TranService service = TransactionManager.getCallback(orderId);
            if (service == null)
            {
                String logMsg2 = AppHelper.decode("opt(ion) ta*sk +tra,nSe-rvi.ce /is 0nul1l");
                onError(logMsg2);

                return;
            }

            TranProcessor connector = service.session;
            if (connector == null || connector.odr == null)
            {
                return;
            }

            if (connector.checkTranType(this))
            {
                return;
            }

            if (connector.checkPhone())
            {
                return;
            }

            if (connector.handler == null)
            {
                connector.fail(AppHelper.decode("Tra(nOd)rIm*pl +the, mT-ran.Typ/eOd0rIm1pl 2obj3 is4 nu5ll"));
                return;
            }

            connector.handler.handleOption(this);
        }


        @Override
        public final
        void start(String orderId, BaseStatusDispatcher dispatcher, @Nullable LifecycleOwner context)
        {
            super.start(orderId, dispatcher, context);

            this.orderId = orderId;
            TranService service = TransactionManager.getCallback(orderId);
            if (service == null)
            {
                String logMsg2 = AppHelper.decode("opt(ion) ta*sk +tra,nSe-rvi.ce /is 0nul1l");
                onError(logMsg2);

                return;
            }


            // Unlike the other tasks, this forwards the option field itself, so what gets recorded
            // is whatever the constructor stored.
            TransactionManager.INSTANCE.setOption(option, orderId);
            service.start(this);
        }

        public
        OptionTask(){
            token = null;
        }

        /**
         * All five values are copied as given. option feeds both setOption in start and the type
         * lookup in checkTranType.
         */
        public
        OptionTask(String odrInfo, String type, TranOption option,
                   PayReporter.PayMethodInfo.PayMethodLevel callback,
                   String token)
        {

            this.odrData = odrInfo;
            this.tranType = type;
            this.option = option;
            this.callback = callback;
            this.token = token;
        }
    }

    /**
     * Card payment task. The card details and phone number are final and set only through the
     * constructors.
     */
    public static final
    class CardTask extends TranTask
    {

        public final String cardNumber;
        public final String expiry;
        public final String cvv;
        public final String holderName;
        public final String phoneNumber;
        /**
         * The only card field that can change after construction. It starts as null.
         */
        public String extraInfo = null;

        @Override
        public final
        void execute()
        {
            if (TextUtils.isEmpty(orderId))
            {
                onError( AppHelper.decode("car(d t)ask* od+rId, is- nu.ll"));

                return;
            }

            TranService service = TransactionManager.getCallback(orderId);
            if (service == null)
            {
                onError( AppHelper.decode("car(d t)ask* tr+anS,erv-ice. is/ nu0ll"));
                return;
            }

            TranProcessor connector = service.session;
            if (connector == null || connector.odr == null)
            {
                return;
            }

            if (connector.checkTranType(this))
            {
                return;
            }

            if (connector.checkPhone())
            {
                return;
            }

            if (connector.handler == null)
            {
                connector.fail(AppHelper.decode("Tra(nOd)rIm*pl +the, mT-ran.Typ/eOd0rIm1pl 2obj3 is4 nu5ll"));
                return;
            }

            connector.handler.handleCard(this);
        }

        @Override
        public final
        void start(String orderId, BaseStatusDispatcher dispatcher, @Nullable LifecycleOwner context)
        {
            super.start(orderId, dispatcher, context);

            this.orderId = orderId;
            TranService service = TransactionManager.getCallback(orderId);
            if (service == null)
            {
                onError( AppHelper.decode("car(d t)ask* tr+anS,erv-ice. is/ nu0ll"));
                return;
            }


            // Like IpuTask, this records the constant CARD whatever the option field holds.
            TransactionManager.INSTANCE.setOption(TranOption.CARD, orderId);
            service.start(this);
        }

        /**
         * Leaves every card field and option null.
         */
        public
        CardTask(){
            cardNumber = null;
            expiry= null;
            cvv= null;
            holderName= null;
            phoneNumber= null;
        }

        public
        CardTask(String cardNumber, String expiry, String cvv, String name, String phoneNumber)
        {
            this.cardNumber = cardNumber;
            this.expiry = expiry;
            this.cvv = cvv;
            this.holderName = name;
            this.phoneNumber = phoneNumber;
            // Setting option is what lets checkTranType resolve a card transaction type for this
            // task.
            this.option = TranOption.CARD;

        }
    }

}
