/*
 * Has no members; UrlUtils synchronizes on this class object to serialize query building.
 */
package com.base.paysdk.pay.util;

public final class QueryLock {
}
