/*
 * An empty interface with no methods; implementing it adds no behaviour.
 */
package payment.order;

public interface PayCallback {

}
