/*
 * Storage contract for order records: insert one, delete one, or read them all.
 */
package app.order;

import java.util.ArrayList;

public interface OrderDao {
    void delete(OrderRecord orderRecord);

    ArrayList<OrderRecord> getAll();

    void insert(OrderRecord orderRecord);
}
