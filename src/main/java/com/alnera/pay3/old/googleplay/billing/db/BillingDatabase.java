/*
 * Room database declaration that exposes a single OrderDao through purchaseDao, implemented by
 * BillingDatabase_Impl.
 */
package com.alnera.pay3.old.googleplay.billing.db;

import app.order.OrderDao;
import androidx.room.RoomDatabase;

@SuppressWarnings("all")
public abstract class BillingDatabase extends RoomDatabase {

    public abstract OrderDao purchaseDao();
}
