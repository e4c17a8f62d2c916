/*
 * Coroutine body that stores one OrderRecord through the purchase DAO of the BillingManager's
 * database. It runs in a single step with no suspension. If the database or its DAO is null, the
 * record is not written and the coroutine still completes with Unit.
 */
package billing;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.Unit;

import app.order.OrderDao;
import app.order.OrderRecord;

import com.alnera.pay3.old.googleplay.billing.db.BillingDatabase;

public final class VerifyPurchaseCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BillingManager manager;
    /**
     * The record inserted by invokeSuspend; create carries it into each new instance.
     */
    public final OrderRecord resultHandler;

    public VerifyPurchaseCoroutine(BillingManager billingManager, OrderRecord orderRecord, Continuation<? super VerifyPurchaseCoroutine> continuation2) {
        super(2, (Continuation) continuation2);
        this.manager = billingManager;
        this.resultHandler = orderRecord;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation2) {
        // Passes the same manager and record to the new instance; the value argument is ignored.
        return (Continuation<Unit>) (Continuation) new VerifyPurchaseCoroutine(this.manager, this.resultHandler, (Continuation) continuation2);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Starts a new instance with Unit as its initial result.
        return ((VerifyPurchaseCoroutine) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if started with a failed result.
        ResultKt.throwOnFailure(result);
        BillingDatabase billingDatabase = manager.getDatabase();
        // A null database or DAO skips the insert without any report.
        if(billingDatabase!=null) {
            OrderDao orderDao = billingDatabase.purchaseDao();
            if (orderDao != null) {
                orderDao.insert(this.resultHandler);
            }
        }
        return Unit.INSTANCE;
    }
}
