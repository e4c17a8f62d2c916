/*
 * Immutable row of four nullable strings. Constructor arguments arrive in field order, which
 * OrderDaoImpl.getAll and OrderInsertAdapter both rely on.
 */
package app.order;

public final class OrderRecord {
    public final String purchaseToken;

    public final String productId;

    public final String uid;

    public final String orderId;

    public OrderRecord(String str, String str2, String str3, String str4) {
        this.purchaseToken = str;
        this.productId = str2;
        this.uid = str3;
        this.orderId = str4;
    }
}
