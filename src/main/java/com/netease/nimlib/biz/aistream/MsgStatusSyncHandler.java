/*
 * Turns a list-type sync response into messages and posts them as the handler's result. handle
 * posts null for a failed response and passes a NotifyListResponse to handleResult. handleResult
 * maps each item through parseMessage, which calls SessionMsgHelper.buildMessage with both flags
 * false.
 */
package com.netease.nimlib.biz.aistream;

import com.netease.nimlib.biz.dispatch.BaseHandler;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.notify2.NotifyListResponse;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.session.SessionMsgHelper;
import com.netease.nimlib.util.CollectionUtils;

public class MsgStatusSyncHandler extends BaseHandler {

  public MsgStatusSyncHandler() {
  }

  private static IMMessage buildMessage(PropertyMap property) {
    return SessionMsgHelper.buildMessage(property, false, false);
  }

  private void handleResult(NotifyListResponse notify) {
    // Items are mapped through CollectionUtils.mapToList with parseMessage.
    this.postResult(notify, CollectionUtils.mapToList(notify.getItems(), true, MsgStatusSyncHandler::parseMessage));
  }

  @Override
  public void handle(BaseResponse response) {
    if (!response.isCodeOk()) {
      this.postResult(response, null);
    } else {
      // A successful response that is not a NotifyListResponse gets no posted result.
      if (response instanceof NotifyListResponse) {
        NotifyListResponse notify = (NotifyListResponse)response;
        this.handleResult(notify);
      }

    }
  }

  /**
   * This public entry point does the same work as the private buildMessage, and handleResult uses
   * it as its mapping function.
   */
  public static IMMessage parseMessage(PropertyMap property) {
    return buildMessage(property);
  }
}
