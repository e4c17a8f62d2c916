package app.transaction2;

/**
 * 订单处理
 */
public
interface TranCallback
extends app.transaction.TranCallback
{
}
