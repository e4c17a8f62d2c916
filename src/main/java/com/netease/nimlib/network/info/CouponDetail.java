/*
 * Declares an empty final class with no fields or behaviour.
 */
package com.netease.nimlib.network.info;

public final class CouponDetail {
}
