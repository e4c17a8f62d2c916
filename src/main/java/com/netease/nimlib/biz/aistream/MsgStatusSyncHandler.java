package com.netease.nimlib.biz.aistream;

import LongFormatter.FieldAppender;

import com.netease.nimlib.biz.dispatch.BaseHandler;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.notify3.ItemListDeleteNotify;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.session.SessionMsgHelper;
import com.netease.nimlib.util.CollectionUtils;

/**
 * Turns an item list delete notice into messages and posts them as the result.
 */
public class MsgStatusSyncHandler extends BaseHandler {

  public MsgStatusSyncHandler() {
  }

  private static IMMessage buildMessage(PropertyMap property) {
    return SessionMsgHelper.buildMessage(property, false, false);
  }

  private void handleResult(ItemListDeleteNotify notify) {
    // Items are mapped through CollectionUtils.transform with a FieldAppender instance.
    this.postResult(notify, CollectionUtils.transform(notify.getItems(), true, new FieldAppender()));
  }

  @Override
  public void handle(BaseResponse response) {
    if (!response.isCodeOk()) {
      this.postResult(response, null);
    } else {
      // An OK response of any other type posts no result.
      if (response instanceof ItemListDeleteNotify) {
        ItemListDeleteNotify notify = (ItemListDeleteNotify)response;
        this.handleResult(notify);
      }

    }
  }

  /**
   * Builds the message with both buildMessage flags false.
   */
  public static IMMessage parseMessage(PropertyMap property) {
    return buildMessage(property);
  }
}
