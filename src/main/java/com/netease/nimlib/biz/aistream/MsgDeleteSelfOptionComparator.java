/*
 * Orders MsgDeleteSelfOption values for a raw Comparator by casting both arguments and delegating
 * to MsgDeleteSelfHandler.compareOptions.
 */
package com.netease.nimlib.biz.aistream;

import com.netease.nimlib.sdk.msg.model.MsgDeleteSelfOption;

import java.util.Comparator;

public final class MsgDeleteSelfOptionComparator implements Comparator {
  @Override
  public final int compare(Object o1, Object o2) {
    return MsgDeleteSelfHandler.compareOptions((MsgDeleteSelfOption)o1, (MsgDeleteSelfOption)o2);
  }
}
