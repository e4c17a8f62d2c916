package billing;

import com.alnera.pay3.old.googleplay.billing.db.BillingDatabase;

import app.order.OrderDao;
import app.order.OrderRecord;
import hWJ.aUu;

/**
 * Coroutine step that deletes one cached order record from the billing database.
 */
public final class ClearBillingCache extends gYv.Fv implements hiw.Wt_2 {
   public final BillingManager manager;
   public final OrderRecord cache;

   public ClearBillingCache(BillingManager manager, OrderRecord cache, gSL.is_2<? super ClearBillingCache> continuation) {
      super(2, (gSL.is_2) continuation);
      this.manager = manager;
      this.cache = cache;
   }

   @Override
   public final gSL.is_2<gFD.ahz> create(Object value, gSL.is_2<?> continuation) {
      // Each run gets a fresh instance that carries the same manager and record.
      return (gSL.is_2<gFD.ahz>) (gSL.is_2) new ClearBillingCache(this.manager, this.cache, (gSL.is_2) continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((ClearBillingCache) (Object) this.create((aUu) scope, (gSL.is_2) continuation)).invokeSuspend(gFD.ahz.iZ);
   }

   /**
    * If the database or the DAO is missing, the step does nothing and still completes. The
    * deletion runs without suspending.
    */
   @Override
   public final Object invokeSuspend(Object result) {
      gVS.iZ suspended = gVS.iZ.COROUTINE_SUSPENDED;
      gFD.Kw.iZ(result);
      BillingDatabase database = this.manager.database;
      if (database != null) {
         OrderDao orderDao = database.purchaseDao();
         if (orderDao != null) {
            orderDao.delete(this.cache);
         }
      }

      return gFD.ahz.iZ;
   }
}
