/*
 * Turns Wire integers into OrderStatus constants: 0 is NONE, 10 PENDING, 20 PAID, 30 CANCELLED and
 * 40 REFUNDED.
 */
package app.join;

import com.alnera.lib.pbspay.OrderStatus;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import reflect.WireAdapterBase;

public final class OrderStatusAdapter extends EnumAdapter {
    public OrderStatusAdapter(WireAdapterBase type, Syntax syntax, WireEnum of) {
        super(type, syntax, of);
    }

    @Override // com.squareup.wire.EnumAdapter
    public WireEnum fromValue(int i) {
        // Reading Companion initializes OrderStatus before any constant is read.
        OrderStatus.Companion.getClass();
        if (i == 0) {
            return OrderStatus.ORDER_STATUS_NONE;
        }
        if (i == 10) {
            return OrderStatus.ORDER_STATUS_PENDING;
        }
        if (i == 20) {
            return OrderStatus.ORDER_STATUS_PAID;
        }
        if (i == 30) {
            return OrderStatus.ORDER_STATUS_CANCELLED;
        }
        if (i == 40) {
            return OrderStatus.ORDER_STATUS_REFUNDED;
        }
        // Numbers off the steps of ten, such as 15 or 50, return null.
        return null;
    }
}
