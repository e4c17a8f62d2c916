/*
 * Gson TypeToken subclass that captures List<Object>, so the generic type survives erasure at
 * runtime.
 */
package com.alnera.pay3.spay.subscription;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class SubscriptionInfoRepository$dataType$1 extends TypeToken<List<Object>> {
}
