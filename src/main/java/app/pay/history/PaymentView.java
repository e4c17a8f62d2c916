/*
 * Empty marker interface that PaymentFragment implements; it declares no members.
 */
package app.pay.history;

public interface PaymentView<K> {};
