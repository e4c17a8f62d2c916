/*
 * Wire enum adapter that turns wire numbers into ServiceType values; the constructor casts the
 * default to ServiceType, so any other WireEnum type fails with ClassCastException.
 */
package app.rpc.ad;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.reflect.KClass;

public final class ServiceTypeAdapter extends EnumAdapter<ServiceType> {
  public ServiceTypeAdapter(KClass type, Syntax syntax, WireEnum defaultValue) {
  super(type, syntax, (ServiceType)defaultValue);
}

@Override
public final ServiceType fromValue(int value) {
    /* 根据整数值映射到对应的ServiceType实例：
     *   0 -> ServiceType.SERVICE_TYPE_NONE
     *   1 -> ServiceType.SERVICE_TYPE_PRIVATEROOM
     * 其他值返回null */

    ServiceType result;
    switch(value) {
    case 0:
    result = ServiceType.SERVICE_TYPE_NONE;
    break;
    case 1:
    result = ServiceType.SERVICE_TYPE_PRIVATEROOM;
    break;
    // Any other number, such as 2 or -1, yields null instead of throwing.
    default:
    result = null;
  }

    return result;
 }
}
