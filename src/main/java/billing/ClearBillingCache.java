/*
 * Runs as a coroutine body and deletes one cached order record from the manager's billing
 * database. create() copies the manager and record into a fresh instance, and invoke() builds that
 * instance and runs invokeSuspend() on it straight away. invokeSuspend() never suspends: it
 * rethrows a failed incoming result, deletes the record, and returns Unit.
 */
package billing;

import com.alnera.pay3.old.googleplay.billing.db.BillingDatabase;

import app.order.OrderDao;
import app.order.OrderRecord;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ClearBillingCache extends SuspendLambda implements Function2<Object, Object, Object> {
   public final BillingManager manager;
   public final OrderRecord cache;

   public ClearBillingCache(BillingManager manager, OrderRecord cache, Continuation<? super ClearBillingCache> continuation) {
      super(2, (Continuation) continuation);
      this.manager = manager;
      this.cache = cache;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
      return (Continuation<Unit>) (Continuation) new ClearBillingCache(this.manager, this.cache, (Continuation) continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((ClearBillingCache) (Object) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      BillingDatabase database = this.manager.getDatabase();
      // A null database or a null DAO skips the delete without any error. The coroutine still
      // completes with Unit, so the caller cannot tell the two cases apart.
      if (database != null) {
         OrderDao orderDao = database.purchaseDao();
         if (orderDao != null) {
            orderDao.delete(this.cache);
         }
      }

      return Unit.INSTANCE;
   }
}
